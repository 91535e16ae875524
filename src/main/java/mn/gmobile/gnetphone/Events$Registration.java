package mn.gmobile.gnetphone;

/**
 * A registration result from the native engine for one profile: the new state and, for an error,
 * the SIP response code (Dialler.noErrorCode when there is none).
 */
public final class Events$Registration extends EngineEvent {
	private final RegistrationState state;
	private final int cause;

	Events$Registration(int profileId, RegistrationState regState) {
		this(profileId, regState, Dialler.noErrorCode);
	}

	Events$Registration(int profileId, RegistrationState regState, int code) {
		super(EventId.REGISTRATION, profileId);
		state = regState;
		cause = code;
	}

	final RegistrationState getState() {
		return state;
	}

	final int getCause() {
		return cause;
	}
}
