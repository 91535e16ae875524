/*
 * Handles a call once it is connected. onEnter marks the call established, silences ringing and
 * vibration, picks an audio mode from user preferences and the device, and then activates the
 * call. transitionTo turns each event into either a listener notification with a null return,
 * which keeps this handler, or a move to EndingCallState, EndCallState or, on shutdown, IdleState.
 * An ALERTING alert is only cached in fields; it is applied to the call's shown name and number
 * when the next ESTABLISHED state change arrives. In both methods any exception is reported as
 * CALL_ENDED and moves the call to EndCallState.
 */
package mn.gmobile.gnetphone;

import android.media.AudioManager;
import android.os.Build;

public final class ActiveCallState implements CallStateHandler 
{
	/**
	 * alertName and alertNumber hold the display name and SIP URI from the last ALERTING event,
	 * and alerting says they are still waiting to be applied.
	 */
	private String alertName;
	private String alertNumber;
	private boolean alerting = false;
	private boolean referring = false;
	@Override
	public final CallStateHandler onEnter(CallControl engine, int current) 
	{
		try{
			// The call id must already be in the engine's call map; a missing entry throws and the
			// catch ends the call.
			engine.getCalls().get(current).state = CallAction.ESTABLISHED;
			engine.onCallEstablished();
			
			// Stops the ringer flag, the repeating vibration and the ringtone that
			// RingingCallState starts for an incoming call.
			engine.getService().setRingerActive(false);
			engine.getService().getVibrator().cancel();
			engine.getService().stopRinging();
			UserPrefsSettings userPrefs = SharedSettings.getInstance().getUserPrefs();
			// AUTO_DETECT chooses by brand and SDK, and the branch order matters, because a
			// Samsung on SDK 8 would also match the second test. Samsung on SDK 8 gets raw mode 4,
			// Samsung below SDK 11 gets NORMAL, any device at SDK 11 or higher gets COMMUNICATION,
			// and the rest get INCALL. For example, a Samsung on SDK 10 gets NORMAL and another
			// brand on SDK 9 gets INCALL. A preference string matching none of the four values
			// sets no mode at all.
			if (userPrefs.audioMode.equals("AUTO_DETECT")) 
			{
				// Samsung devices on SDK 8 get audio mode 4 set directly
				if ((Build.BRAND.equals("Samsung") ||  Build.BRAND.equals("samsung")) && Integer.parseInt(Build.VERSION.SDK) == Build.VERSION_CODES.FROYO) {
					AudioManager audioM = engine.getService().GetAudioManager(); 
					audioM.setMode(4);
				}
				else if (((Build.BRAND.equals("Samsung") ||  Build.BRAND.equals("samsung")) && (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB))) {
					engine.getService().setAudioMode(AudioMode.NORMAL);
				}
				else if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB)	{
					engine.getService().setAudioMode(AudioMode.COMMUNICATION);
				}
				else{
					engine.getService().setAudioMode(AudioMode.INCALL);
				}
			} else if (userPrefs.audioMode.equals("MODE_NORMAL")) 
			{
				engine.getService().setAudioMode(AudioMode.NORMAL);
			} else if (userPrefs.audioMode.equals("MODE_IN_CALL")) 
			{
				engine.getService().setAudioMode(AudioMode.INCALL);
			} else if (userPrefs.audioMode.equals("MODE_IN_COMMUNICATION")) 
			{
				engine.getService().setAudioMode(AudioMode.COMMUNICATION);					
			}
			
			// The call is activated only after the audio mode has been set.
			engine.activateCall(current);
			return null;		
		}
		catch(Exception ex)
		{
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
		}
	}

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int current, CallEvent event) {
		try{
		// The record is fetched before the event is dispatched, so a missing call id ends the call
		// for any event type, even HOLD.
		CallDisplayInfo callInfo = engine.getCalls().get(current);

		if (event.getEventId() == EventId.CALL_STATE) {
			Events.CallStateChange callStateChange = (Events.CallStateChange) event;
			int cause = callStateChange.getCause();

			// Media is stopped before the move to EndingCallState, whose onEnter stops it again.
			if (callStateChange.getState() == CallAction.CALL_ENDING) 
			{
				engine.stopCallMedia(current);
				return new EndingCallState();
			}
			else if (callStateChange.getState() == CallAction.ESTABLISHED) 
			{
				// Applies a cached alert. The shown name is the alert's display name if it is
				// non-empty, otherwise its SIP URI, and remoteNumber always takes the URI. The
				// flag is cleared so a later ESTABLISHED change leaves the name alone.
				if (alerting) 
				{
					if (!this.alertName.equals("")) 
					{
						callInfo.shownName = this.alertName;
					} else 
					{
						callInfo.shownName = this.alertNumber;
					}
					callInfo.remoteNumber = this.alertNumber;
					this.alerting = false;
				}
				engine.notifyState(CallAction.ESTABLISHED, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.LOCALHOLD) 
			{
				engine.notifyState(CallAction.LOCALHOLD, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.REMOTEHOLD) 
			{
				engine.notifyState(CallAction.REMOTEHOLD, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.CALL_ENDED) 
			{
				engine.stopCallMedia(current);
				engine.notifyStateWithCause(CallAction.CALL_ENDED, current, cause);
				return new EndCallState();
			}
			else if (callStateChange.getState() == CallAction.REFERRING) 
			{
				//explicit call transfer
				referring = true;
				engine.notifyState(CallAction.REFERRING, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.INACTIVE) 
			{
				engine.notifyState(CallAction.INACTIVE, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.REFER_PROGRESSING) 
			{
				//call transfer progressing
				engine.notifyState(CallAction.REFER_PROGRESSING, current);
				return null;
			}
			else if (callStateChange.getState() == CallAction.REFERRED) 
			{			
				//call transfer complete
				engine.notifyState(CallAction.REFERRED, current);
				// Once the transfer completes, this call is hung up, and so is the call linked to
				// it.
				engine.hangUp(current);
				
				// findLinkedCall returns -1 when no call is linked, and in that case only this
				// call is hung up.
				int otherCall = engine.findLinkedCall(current);
				
				if(otherCall != -1)
				{
					engine.hangUp(otherCall);
				}
				
				engine.notifyState(CallAction.CALL_ENDED, current);
				return new EndCallState();
			}
			else if (callStateChange.getState() == CallAction.REFER_FAILED) 
			{			
				//call transfer failed
				engine.notifyStateWithCause(CallAction.REFER_FAILED, current, cause);
				return null;
			}
		}
		else if (event.getEventId() == EventId.CALL_STATE_ALERT) 
		{
			Events.CallStateChangeAlert alertStateChange = (Events.CallStateChangeAlert) event;
			// ALERTING changes nothing on screen here; the cached values wait for the next
			// ESTABLISHED state change.
			if (alertStateChange.getState() == CallAction.ALERTING) {
				this.alerting = true;
				this.alertName = alertStateChange.getDisplayName();
				this.alertNumber = alertStateChange.getSipUri();
				return null;
			} else if (alertStateChange.getState() == CallAction.REPLACEDCALL) {
				String displayName = alertStateChange.getDisplayName();
				String sipURI = alertStateChange.getSipUri();
				// A non-empty display name is shown, otherwise the SIP URI. remoteNumber always holds
				// the URI.
				if (!displayName.equals("")) {
					callInfo.shownName = displayName;
				} else {
					callInfo.shownName = sipURI;
				}
				callInfo.remoteNumber = sipURI;
				engine.notifyState(CallAction.ESTABLISHED, current);
				return null;
			}
		
		} else if (event.getEventId() == EventId.TRANSFER_CALL) 
		{
			Events.TransferCall transfer = (Events.TransferCall) event;
			engine.transferCall(transfer.getDestination(), current, transfer.getConsultCall(), transfer.getTransferMode());
			return null;
		} 
		else if (event.getEventId() == EventId.REFER_CALL) 
		{
			callInfo = engine.getCalls().get(current);
			Events.ReferEvent refer = (Events.ReferEvent) event;
			
			String sipuri = refer.getSipUri();
			String callerid = refer.getCallerId();
			// The SIP URI is shown if non-empty, otherwise the caller id. remoteNumber always holds
			// the caller id.
			if (!sipuri.equals("")) 
			{
				callInfo.shownName = sipuri;
			} 
			else 
			{
				callInfo.shownName = callerid;
			}
			callInfo.remoteNumber = callerid;
			engine.notifyState(CallAction.ESTABLISHED, current);
			return null;
		} 
		else if (event.getEventId() == EventId.HOLD) 
		{
			engine.holdCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.UNHOLD) 
		{
			engine.unholdCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.MUTE) 
		{
			engine.setMute(true, current);
			return null;
		} 
		else if (event.getEventId() == EventId.UNMUTE) 
		{
			engine.setMute(false, current);
			return null;
		} 
		else if (event.getEventId() == EventId.DTMF_DIGIT) 
		{
			int digit =  ((DtmfDigitEvent)event).getDigit();
			engine.sendDtmf(current, digit);			
			return null;		
		}
		else if (event.getEventId() == EventId.DTMF_STOP) {
			engine.stopDtmf(current);
			return null;
		}
		else if (event.getEventId() == EventId.MERGE_CALL) 
		{
			engine.mergeCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.SPLIT_CALL) 
		{
			engine.splitCall(current);
			return null;
		} 
		else if (event.getEventId() == EventId.END_CALL) 
		{
			engine.hangUp(current);
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
		}
		else if (event.getEventId() == EventId.DTMF_INFO) 
		{
			// This is a static call and is not tied to the current call id.
			CallControl.sendDtmfInfo();
			return null;
		}
		else if (event.getEventId() == EventId.SHUTDOWN) {
			// SHUTDOWN moves to IdleState without hanging up or notifying listeners.
			return new IdleState();
		}
		// Unmatched events, and state changes with unlisted states, keep the call in this handler.
		return null;
		}
		catch(Exception ex)
		{
			engine.notifyState(CallAction.CALL_ENDED, current);
			return new EndCallState();
			}
	}
}
