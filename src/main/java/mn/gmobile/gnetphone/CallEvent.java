package mn.gmobile.gnetphone;

/**
 * An event for one call's state machine, handed to CallControl.dispatchEvent on the engine
 * thread.
 */
public class CallEvent {
	private final EventId eventId;
	private final int sessionId;

	CallEvent(EventId id, int callId) {
		eventId = id;
		sessionId = callId;
	}

	public final EventId getEventId() {
		return eventId;
	}

	/** The id of the call the event is for. */
	public final int getSessionId() {
		return sessionId;
	}
}
