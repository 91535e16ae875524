package mn.gmobile.gnetphone;

/**
 * Call event ending the current DTMF tone.
 */
public final class DtmfStopEvent extends CallEvent {
	DtmfStopEvent(int code)
	{
        super(EventId.DTMF_STOP, code);
	}
}
