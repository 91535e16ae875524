/*
 * Call event holding the number to dial for the given call id.
 */
package mn.gmobile.gnetphone;

public final class OutgoingCallEvent extends CallEvent {
	String number;
	
	OutgoingCallEvent(String phone, int callId)
	{
        super(EventId.OUTGOING_CALL, callId);
        number = phone;
	}
}
