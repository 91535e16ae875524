/*
 * Call event carrying one DTMF digit for the call with the given id.
 */
package mn.gmobile.gnetphone;

public final class DtmfDigitEvent extends CallEvent {
	private int digit;
	
	DtmfDigitEvent(int aDigit, int callId)
	{
        super(EventId.DTMF_DIGIT, callId);
        digit = aDigit;
	}
	
	final int getDigit()
	{
		return digit;
	}
}
