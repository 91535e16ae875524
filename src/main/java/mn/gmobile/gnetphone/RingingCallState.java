/*
 * Handles an incoming call from its first ring until it is answered, rejected, forwarded or ended.
 * The RINGING state change does the alerting work: it takes a Wi-Fi lock on SDK 12 and above,
 * stamps the status text and start time, opens a call screen, starts ringtone and vibration as the
 * user's preferences allow, and applies echo cancellation. Accept and decline only pass the
 * request to the engine and keep this handler; the established or ended state change that follows
 * picks the next one. Exceptions report CALL_ENDED and move to EndCallState.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;

import java.util.Date;

public final class RingingCallState implements CallStateHandler 
{
	@Override
	public final CallStateHandler onEnter(CallControl engine, int call) {
		return null;
	}
	

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int current,	CallEvent event) 
	{
		try
		{
		
		// The record is the one IdleState stored; if it is missing, the RINGING branch throws and
		// the catch ends the call.
		CallDisplayInfo callInfo = engine.getCalls().get(current);
		SharedSettings settings = SharedSettings.getInstance();
		UserPrefsSettings userPrefs = settings.getUserPrefs();

		if (event.getEventId() == EventId.CALL_STATE) 
		{
			Events.CallStateChange callStateChange = (Events.CallStateChange) event;	
			if (callStateChange.getState() == CallAction.RINGING) 
			{
				//is transitioning to ringing state
				
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
					engine.getService().acquireWifiLock();
				
				callInfo.statusText = engine.getService().getResources().getString(R.string.waiting);
				callInfo.startDate = new Date();

				// With the main screen closed the session screen opens, clearing its task; otherwise
				// the call screen opens in incoming mode.
				if (settings.isMainScreenClosed()) 
				{
					Intent calls = new Intent(GMobile.getInstance().getApplicationContext(), SessionTalkActivity.class);
					calls.putExtra("launchcall", true);
					calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					calls.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					GMobile.getInstance().getApplicationContext().startActivity(calls);
				} 
				else 
				{
					Intent i = new Intent(GMobile.getInstance().getApplicationContext(), CallScreen.class);
					i.putExtra("dial", false);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("incoming_call", true);
					GMobile.getInstance().getApplicationContext().startActivity(i);
				}				
				if (userPrefs.playRingtone) 
				{
					// The ringer flag is set only while fewer than two calls exist. With one call
					// the size is 1 and the flag is set; with a second call the size is 2 and only
					// the ringtone starts.
					if (engine.getCalls().size() < 2)
						engine.getService().setRingerActive(true);
					engine.getService().startRinging();
				}
				if (userPrefs.vibrate) 
				{
					// The pattern waits 0 ms, vibrates 200 ms and pauses 500 ms. Repeat index 0
					// loops it from the start until ActiveCallState cancels it.
					long[] pattern = new long[]{0, 200, 500};
					engine.getService().getVibrator().vibrate(pattern, 0);
				}
				
				engine.setEchoCancellation(userPrefs.echoCancellation);
				
				engine.notifyState(CallAction.INCOMINGCALL, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.FORWARDING) 
			{
				// A forwarded call is recorded as missed with a start time and is ended at once.
				callInfo.callType = CallType.MISSED;
				callInfo.startDate = new Date();
				callInfo.isActive = true;
				engine.notifyState(CallAction.CALL_ENDED, current);
				return new EndCallState();
			}
			else if (callStateChange.getState() == CallAction.INACTIVE) 
			{
				engine.notifyState(CallAction.INACTIVE, current);
				return new ActiveCallState();
			} 
			else if (callStateChange.getState() == CallAction.REMOTEHOLD) 
			{
				// remote hold received in ringing state
				engine.notifyState(CallAction.REMOTEHOLD, current);
				return new ActiveCallState();
			} 
			else if (callStateChange.getState() == CallAction.ESTABLISHED) 
			{
				engine.notifyState(CallAction.ESTABLISHED, current);
				return new ActiveCallState();
			} 
			else if (callStateChange.getState() == CallAction.CALL_ENDING) 
			{
				// CALL_ENDING moves on without notifying listeners; EndingCallState's onEnter
				// stops the media.
				return new EndingCallState();
			} 
			else if (callStateChange.getState() == CallAction.CALL_ENDED	|| callStateChange.getState() == CallAction.REJECTING) 
			{				
				engine.notifyState(CallAction.CALL_ENDED, current);
				return new EndCallState();
			}
		}
		else if (event.getEventId() == EventId.CALL_STATE_ALERT) 
		{
			Events.CallStateChangeAlert alertStateChange = (Events.CallStateChangeAlert) event;
			if (alertStateChange.getState() == CallAction.ESTABLISHED) 
			{
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
					engine.getService().acquireWifiLock();

				engine.notifyState(CallAction.ESTABLISHED, current);
				return new ActiveCallState();
			}
		} 
		else if (event.getEventId() == EventId.ACCEPT_CALL) 
		{
			// Accepting keeps this handler; the ESTABLISHED state change that follows moves the
			// call to ActiveCallState.
			engine.acceptCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.DECLINE_CALL) 
		{
			engine.declineCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.END_CALL) 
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
