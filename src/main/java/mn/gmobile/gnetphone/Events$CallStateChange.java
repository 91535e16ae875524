package mn.gmobile.gnetphone;

/**
 * A call's new state from the native engine, with the SIP response code and its text (0 and ""
 * when there is none).
 */
public final class Events$CallStateChange extends CallEvent {
	private final CallAction state;
	private final int cause;
	private final String causeText;

	Events$CallStateChange(int callId, CallAction callState, int code, String text) {
		super(EventId.CALL_STATE, callId);
		state = callState;
		cause = code;
		causeText = text;
	}

	final CallAction getState() {
		return state;
	}

	final int getCause() {
		return cause;
	}

	final String getCauseText() {
		return causeText;
	}
}
