package mn.gmobile.gnetphone;

/**
 * A REFER asks for a new call: the target names whom to call and the call id to use.
 */
public final class Events$OutgoingSecondCallByReferEvent extends CallEvent {
	private final ReferInfo target;

	Events$OutgoingSecondCallByReferEvent(ReferInfo referTarget) {
		super(EventId.OUTGOING_2ND_CALL_BY_REFER, referTarget.CallId());
		target = referTarget;
	}

	final ReferInfo getTarget() {
		return target;
	}
}
