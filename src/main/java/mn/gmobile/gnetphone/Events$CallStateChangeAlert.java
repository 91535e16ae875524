package mn.gmobile.gnetphone;

/**
 * A call state that brings the remote party's name and SIP URI (ALERTING, REPLACEDCALL).
 */
public final class Events$CallStateChangeAlert extends CallEvent {
	private final CallAction state;
	private final String displayName;
	private final String sipUri;

	Events$CallStateChangeAlert(int callId, CallAction callState, String name, String uri) {
		super(EventId.CALL_STATE_ALERT, callId);
		state = callState;
		displayName = name;
		sipUri = uri;
	}

	final CallAction getState() {
		return state;
	}

	final String getDisplayName() {
		return displayName;
	}

	final String getSipUri() {
		return sipUri;
	}
}
