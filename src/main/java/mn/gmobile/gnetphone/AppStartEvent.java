/*
 * Engine event for application start, carrying the profile id it is tied to.
 */
package mn.gmobile.gnetphone;

public final class AppStartEvent extends EngineEvent {

	AppStartEvent(int profileId)
	{
        super(EventId.APPSTART, profileId);
	}
}
