package mn.gmobile.gnetphone;

/**
 * Engine event asking for exit, carrying the given code.
 */
public final class ExitEvent extends EngineEvent {

	ExitEvent(int code)
	{
        super(EventId.EXIT, code);
	}
}
