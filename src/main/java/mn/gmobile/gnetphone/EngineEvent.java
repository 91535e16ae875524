package mn.gmobile.gnetphone;

/**
 * An event for a profile's registration state machine, handed to RegistrationControl.dispatchEvent
 * on the engine thread.
 */
public class EngineEvent {
	private final EventId eventId;
	private final int profileId;

	EngineEvent(EventId id, int profile) {
		eventId = id;
		profileId = profile;
	}

	public final EventId getEventId() {
		return eventId;
	}

	public final int getProfileId() {
		return profileId;
	}
}
