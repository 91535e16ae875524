package mn.gmobile.gnetphone;

/**
 * Asks for a call to be transferred to a destination; with a consult call and the attended
 * mode the destination is the party of that call.
 */
public final class Events$TransferCall extends CallEvent {
	private final String destination;
	private final int consultCall;
	private final boolean attended;

	Events$TransferCall(String dest, int consultCallId, boolean attendedMode, int callId) {
		super(EventId.TRANSFER_CALL, callId);
		destination = dest;
		consultCall = consultCallId;
		attended = attendedMode;
	}

	final String getDestination() {
		return destination;
	}

	final int getConsultCall() {
		return consultCall;
	}

	final boolean getTransferMode() {
		return attended;
	}
}
