package mn.gmobile.gnetphone;

/**
 * A new call from the network: who calls and on which profile.
 */
public final class IncomingCallEvent extends CallEvent {
	private final String displayName;
	private final String remoteUri;
	private final String remoteNumber;
	private final int profileId;

	IncomingCallEvent(int callId, int profile, String uri, String display, String number) {
		super(EventId.INCOMING_CALL, callId);
		profileId = profile;
		remoteUri = uri;
		displayName = display;
		remoteNumber = number;
	}

	final String getDisplayName() {
		return displayName;
	}

	final String getRemoteUri() {
		return remoteUri;
	}

	/** The engine's call id as text, kept in CallDisplayInfo.callId. */
	final String getCallId() {
		return String.valueOf(getSessionId());
	}

	final String getCallerName() {
		return displayName;
	}

	final String getRemoteNumber() {
		return remoteNumber;
	}

	/** The profile the call came in on. */
	final int getProfileId() {
		return profileId;
	}
}
