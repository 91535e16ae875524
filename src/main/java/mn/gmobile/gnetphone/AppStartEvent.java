package mn.gmobile.gnetphone;

/**
 * Engine event signalling application start.
 */
public final class AppStartEvent extends EngineEvent {

	AppStartEvent(int code)
	{
        super(EventId.APPSTART, code);
	}
}
