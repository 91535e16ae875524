/*
 * Waits for a call that is being torn down to finish. onEnter stops its media, and only a
 * CALL_ENDED state change, a local END_CALL or a shutdown moves on. Every other state change and
 * event is ignored.
 */
package mn.gmobile.gnetphone;

public final class EndingCallState implements CallStateHandler {

	@Override
	public final CallStateHandler onEnter(CallControl engine, int current) 
	{
		engine.stopCallMedia(current);
		return null;
	}

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int current, CallEvent event) {
		try{
			if (event.getEventId() == EventId.CALL_STATE) 
			{
				Events.CallStateChange callStateChange = (Events.CallStateChange) event;
				if (callStateChange.getState() == CallAction.CALL_ENDED) {
					// Unlike the dialing handler, this notification carries no cause.
					engine.notifyState(CallAction.CALL_ENDED, current);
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
			return null;
		}
		catch(Exception ex)
		{
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
		}	
	}
}
