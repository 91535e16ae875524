package mn.gmobile.gnetphone;

/**
 * The registrar has accepted the profile. A changed profile, or a network that comes back with a
 * new local address, registers it again.
 */
public final class RegisteredState implements StateHandler {

	@Override
	public final StateHandler enter(RegistrationControl control, int profileId) {
		return null;
	}

	@Override
	public final StateHandler handleEvent(RegistrationControl control,
			int profileId, EngineEvent event) {
		EventId id = event.getEventId();
		if (id == EventId.REGISTRATION) {
			return NotRegisteredState.result(control, profileId, (Events.Registration) event);
		}
		if (id == EventId.NETWORK_UNAVAIL) {
			return NotRegisteredState.networkDown(control, profileId);
		}
		if (id == EventId.NETWORK_CONNECTED) {
			String address = control.detectLocalIp();
			if (address != null && address.equals(control.getProfileAddress(profileId))) {
				return null;
			}
			return new RegisteringState();
		}
		if (id == EventId.PROFILE_CHANGED) {
			// removeProfileState has taken the profile out of the stack already.
			return new RegisteringState();
		}
		if (id == EventId.UNREGISTER || id == EventId.EXIT) {
			return NotRegisteredState.unregister(control, profileId);
		}
		return null;
	}
}
