package mn.gmobile.gnetphone;

/**
 * Connects the profile to the SIP stack and asks the registrar; waits up to the network timer for
 * the answer.
 */
public final class RegisteringState implements StateHandler {
	/** SIP "Request Timeout", shown when the registrar does not answer in time. */
	static final int TIMEOUT_CODE = 408;

	@Override
	public final StateHandler enter(RegistrationControl control, int profileId) {
		control.detectLocalIp();
		control.startConnection(profileId);
		if (!control.registerIfIncoming(profileId)) {
			// Incoming calls are off (as on Exit): the profile stays unregistered.
			control.setAccountState(profileId, RegistrationState.NOT_REGISTERED);
			control.notifyObserver(RegistrationState.NOT_REGISTERED, profileId);
			return new NotRegisteredState();
		}
		// The timer first: the screens told next may not all be up yet while the engine starts.
		control.startNetworkTimer(profileId);
		control.setAccountState(profileId, RegistrationState.REGISTERING);
		control.notifyObserver(RegistrationState.REGISTERING, profileId);
		return null;
	}

	@Override
	public final StateHandler handleEvent(RegistrationControl control,
			int profileId, EngineEvent event) {
		EventId id = event.getEventId();
		if (id == EventId.REGISTRATION) {
			RegistrationState state = ((Events.Registration) event).getState();
			if (state == RegistrationState.NOT_REGISTERED) {
				// The removal of the profile's previous registration, not an answer to this one.
				return null;
			}
			if (state == RegistrationState.REGISTERED
					|| state == RegistrationState.REGISTER_ERROR) {
				control.stopNetworkTimer(profileId);
			}
			return NotRegisteredState.result(control, profileId, (Events.Registration) event);
		}
		if (id == EventId.NETWORK_TIMER) {
			control.stopNetworkTimer(profileId);
			control.setAccountState(profileId, RegistrationState.REGISTER_ERROR);
			control.notifyObserverError(RegistrationState.REGISTER_ERROR, profileId, TIMEOUT_CODE);
			return new NotRegisteredState();
		}
		if (id == EventId.NETWORK_UNAVAIL) {
			control.stopNetworkTimer(profileId);
			return NotRegisteredState.networkDown(control, profileId);
		}
		if (id == EventId.PROFILE_CHANGED) {
			control.stopNetworkTimer(profileId);
			return new RegisteringState();
		}
		if (id == EventId.UNREGISTER || id == EventId.EXIT) {
			control.stopNetworkTimer(profileId);
			return NotRegisteredState.unregister(control, profileId);
		}
		return null;
	}
}
