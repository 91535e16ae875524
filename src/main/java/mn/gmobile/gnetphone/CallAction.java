package mn.gmobile.gnetphone;

/**
 * Call states the native engine reports and the screens show. The native engine passes the
 * ordinal, so the order is fixed.
 */
public enum CallAction {
	INACTIVE,
	CALLING,
	RINGING,
	ALERTING,
	INCOMINGCALL,
	ESTABLISHED,
	LOCALHOLD,
	REMOTEHOLD,
	REFERRING,
	REFER_PROGRESSING,
	REFERRED,
	REFER_FAILED,
	REPLACEDCALL,
	FORWARDING,
	REJECTING,
	CALL_ENDING,
	CALL_ENDED
}
