package mn.gmobile.gnetphone;

/**
 * The call commands the call screen posts to the engine, one class per action, each for one
 * call id.
 */
public final class Events {
	private Events() {
	}

	static final class MuteEvent extends CallEvent {
		MuteEvent(int callId) {
			super(EventId.MUTE, callId);
		}
	}

	static final class UnMuteEvent extends CallEvent {
		UnMuteEvent(int callId) {
			super(EventId.UNMUTE, callId);
		}
	}

	static final class HoldEvent extends CallEvent {
		HoldEvent(int callId) {
			super(EventId.HOLD, callId);
		}
	}

	static final class UnHoldEvent extends CallEvent {
		UnHoldEvent(int callId) {
			super(EventId.UNHOLD, callId);
		}
	}

	static final class MergeCallEvent extends CallEvent {
		MergeCallEvent(int callId) {
			super(EventId.MERGE_CALL, callId);
		}
	}

	static final class SplitCallEvent extends CallEvent {
		SplitCallEvent(int callId) {
			super(EventId.SPLIT_CALL, callId);
		}
	}

	static final class EndCallEvent extends CallEvent {
		EndCallEvent(int callId) {
			super(EventId.END_CALL, callId);
		}
	}

	static final class AcceptCallEvent extends CallEvent {
		AcceptCallEvent(int callId) {
			super(EventId.ACCEPT_CALL, callId);
		}
	}

	static final class DeclineCallEvent extends CallEvent {
		DeclineCallEvent(int callId) {
			super(EventId.DECLINE_CALL, callId);
		}
	}

	/**
	 * A registration result from the native engine for one profile: the new state and, for an error,
	 * the SIP response code (Dialler.noErrorCode when there is none).
	 */
	public static final class Registration extends EngineEvent {
		private final RegistrationState state;
		private final int cause;

		Registration(int profileId, RegistrationState regState) {
			this(profileId, regState, Dialler.noErrorCode);
		}

		Registration(int profileId, RegistrationState regState, int code) {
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

	/**
	 * A call state that brings the remote party's name and SIP URI (ALERTING, REPLACEDCALL).
	 */
	public static final class CallStateChangeAlert extends CallEvent {
		private final CallAction state;
		private final String displayName;
		private final String sipUri;

		CallStateChangeAlert(int callId, CallAction callState, String name, String uri) {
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

	/**
	 * A call's new state from the native engine, with the SIP response code and its text (0 and ""
	 * when there is none).
	 */
	public static final class CallStateChange extends CallEvent {
		private final CallAction state;
		private final int cause;
		private final String causeText;

		CallStateChange(int callId, CallAction callState, int code, String text) {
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

	/**
	 * Asks for a call to be transferred to a destination; with a consult call and the attended
	 * mode the destination is the party of that call.
	 */
	public static final class TransferCall extends CallEvent {
		private final String destination;
		private final int consultCall;
		private final boolean attended;

		TransferCall(String dest, int consultCallId, boolean attendedMode, int callId) {
			super(EventId.TRANSFER_CALL, callId);
			destination = dest;
			consultCall = consultCallId;
			attended = attendedMode;
		}

		final String getDestination() {
			return destination;
		}

		final int getConsultCall() {
			return consultCall;
		}

		final boolean getTransferMode() {
			return attended;
		}
	}

	/**
	 * The remote party of a call was replaced through a REFER: who the call is with now.
	 */
	public static final class ReferEvent extends CallEvent {
		private final String sipUri;
		private final String callerId;

		ReferEvent(int callId, String uri, String caller) {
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

	/**
	 * A REFER asks for a new call: the target names whom to call and the call id to use.
	 */
	public static final class OutgoingSecondCallByReferEvent extends CallEvent {
		private final ReferInfo target;

		OutgoingSecondCallByReferEvent(ReferInfo referTarget) {
			super(EventId.OUTGOING_2ND_CALL_BY_REFER, referTarget.CallId());
			target = referTarget;
		}

		final ReferInfo getTarget() {
			return target;
		}
	}
}
