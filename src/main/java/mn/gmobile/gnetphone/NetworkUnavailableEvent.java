/*
 * Engine event reporting the network as unavailable for the given profile.
 */
package mn.gmobile.gnetphone;

public final class NetworkUnavailableEvent extends EngineEvent {

	NetworkUnavailableEvent(int profileId)
	{
        super(EventId.NETWORK_UNAVAIL, profileId);
	}

}
