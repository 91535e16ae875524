/*
 * Handles an outgoing call after it has been placed and before it connects. An established,
 * remote-hold or inactive state change notifies listeners and moves to ActiveCallState. Ending and
 * ended state changes pass the remote cause along in their notification. A local END_CALL
 * terminates the call and goes straight to EndCallState, and any exception is reported as
 * CALL_ENDED. onEnter does nothing.
 */
package mn.gmobile.gnetphone;

public final class DialingCallState implements CallStateHandler 
{
	@Override
	public final CallStateHandler onEnter(CallControl engine, int callId) 
	{
		return null;
	}

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int current,CallEvent event) {
		try
		{
		if (event.getEventId() == EventId.CALL_STATE) 
		{
			Events.CallStateChange callStateChange = (Events.CallStateChange) event;
			int cause = callStateChange.getCause();
			
			if (callStateChange.getState() == CallAction.ESTABLISHED) 
			{
				engine.notifyState(CallAction.ESTABLISHED, current);
				return new ActiveCallState();
			}
			else if (callStateChange.getState() == CallAction.REMOTEHOLD) 
			{
				engine.notifyState(CallAction.REMOTEHOLD, current);
				return new ActiveCallState();
			}
			else if (callStateChange.getState() == CallAction.INACTIVE) 
			{
				engine.notifyState(CallAction.INACTIVE, current);
				return new ActiveCallState();
			}
			else if (callStateChange.getState() == CallAction.CALL_ENDING) {
				engine.notifyStateWithCause(CallAction.CALL_ENDING, current,cause);
				return new EndingCallState();
			}
			else if (callStateChange.getState() == CallAction.CALL_ENDED) {
				engine.notifyStateWithCause(CallAction.CALL_ENDED, current,cause);
				return new EndCallState();
			}
		} else if (event.getEventId() == EventId.END_CALL) 
		{
			engine.terminateCall(current);
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
		} 
		else if (event.getEventId() == EventId.SHUTDOWN) 
		{
			return new IdleState();
		}
		// Other events, and other states, keep the call dialing.
		return null;
		}
		catch(Exception ex)
		{
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
		}
	}
}
