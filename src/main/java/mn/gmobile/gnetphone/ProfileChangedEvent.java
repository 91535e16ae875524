/*
 * Engine event signalling a change to the profile with the given id.
 */
package mn.gmobile.gnetphone;

public final class ProfileChangedEvent extends EngineEvent {

	ProfileChangedEvent(int profileId)
	{
        super(EventId.PROFILE_CHANGED, profileId);
	}
}
