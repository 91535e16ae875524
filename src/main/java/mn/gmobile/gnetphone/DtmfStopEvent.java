/*
 * Call event that stops DTMF for the call with the given id.
 */
package mn.gmobile.gnetphone;

public final class DtmfStopEvent extends CallEvent {
	DtmfStopEvent(int callId)
	{
        super(EventId.DTMF_STOP, callId);
	}
}
