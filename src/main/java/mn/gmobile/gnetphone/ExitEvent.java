package mn.gmobile.gnetphone;

/**
 * Engine event asking for exit, for the given profile.
 */
public final class ExitEvent extends EngineEvent {

	ExitEvent(int profileId)
	{
        super(EventId.EXIT, profileId);
	}
}
