package mn.gmobile.gnetphone;

/**
 * First state of every profile: not registered. Start, a network that comes up or a changed
 * profile start a registration when the network is up.
 */
public final class NotRegisteredState implements StateHandler {

	@Override
	public final StateHandler enter(RegistrationControl control, int profileId) {
		return null;
	}

	@Override
	public final StateHandler handleEvent(RegistrationControl control,
			int profileId, EngineEvent event) {
		EventId id = event.getEventId();
		if (id == EventId.APPSTART || id == EventId.NETWORK_CONNECTED
				|| id == EventId.PROFILE_CHANGED) {
			if (control.getEngine().getConnectivityListener().isConnected()) {
				return new RegisteringState();
			}
			return networkDown(control, profileId);
		} else if (id == EventId.NETWORK_UNAVAIL) {
			return networkDown(control, profileId);
		} else if (id == EventId.REGISTRATION) {
			return result(control, profileId, (Events.Registration) event);
		}
		return null;
	}

	static StateHandler networkDown(RegistrationControl control, int profileId) {
		control.setAccountState(profileId, RegistrationState.NETWORK_UNAVAILABLE);
		control.notifyObserver(RegistrationState.NETWORK_UNAVAILABLE, profileId);
		return new NotRegisteredState();
	}

	/**
	 * UNREGISTER and EXIT: the registrar is told at once and the profile counts as not
	 * registered, so the engine may stop.
	 */
	static StateHandler unregister(RegistrationControl control, int profileId) {
		control.unregisterProfile(profileId);
		control.setAccountState(profileId, RegistrationState.NOT_REGISTERED);
		control.notifyObserver(RegistrationState.NOT_REGISTERED, profileId);
		return new NotRegisteredState();
	}

	/**
	 * Shows a result of the native engine and picks the state it leads to; an error carries the
	 * SIP code for the screens.
	 */
	static StateHandler result(RegistrationControl control, int profileId,
			Events.Registration registration) {
		RegistrationState state = registration.getState();
		control.setAccountState(profileId, state);
		if (state == RegistrationState.REGISTER_ERROR) {
			control.notifyObserverError(state, profileId, registration.getCause());
			return new NotRegisteredState();
		}
		control.notifyObserver(state, profileId);
		if (state == RegistrationState.REGISTERED) {
			return new RegisteredState();
		} else if (state == RegistrationState.NOT_REGISTERED) {
			return new NotRegisteredState();
		}
		return null;
	}
}
