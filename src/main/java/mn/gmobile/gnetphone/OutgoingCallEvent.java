package mn.gmobile.gnetphone;

/**
 * Call event carrying the number to dial.
 */
public final class OutgoingCallEvent extends CallEvent {
	String number;
	
	OutgoingCallEvent(String phone, int code)
	{
        super(EventId.OUTGOING_CALL, code);
        number = phone;
	}
}
