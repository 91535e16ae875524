package mn.gmobile.gnetphone;

/**
 * The remote party of a call was replaced through a REFER: who the call is with now.
 */
public final class Events$ReferEvent extends CallEvent {
	private final String sipUri;
	private final String callerId;

	Events$ReferEvent(int callId, String uri, String caller) {
		super(EventId.REFER_CALL, callId);
		sipUri = uri;
		callerId = caller;
	}

	final String getSipUri() {
		return sipUri;
	}

	final String getCallerId() {
		return callerId;
	}
}
