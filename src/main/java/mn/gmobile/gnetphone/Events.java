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
}
