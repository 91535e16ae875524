/*
 * Engine event tagged NETWORK_TIMER, carrying the given profile id.
 */
package mn.gmobile.gnetphone;

public final class NetworkTimerEvent extends EngineEvent {

	NetworkTimerEvent(int profileId)
	{
        super(EventId.NETWORK_TIMER, profileId);
	}
}
