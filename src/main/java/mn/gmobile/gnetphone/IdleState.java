/*
 * Starts a call on this id when none is in progress. Outgoing events place the call and move to
 * DialingCallState. An incoming call builds the call's display record, preferring a matching
 * contact's name, id and photo, stores it in the engine's call map and moves to RingingCallState.
 * Any exception is reported as CALL_ENDED and moves to EndCallState.
 */
package mn.gmobile.gnetphone;

public final class IdleState implements CallStateHandler
{
	@Override
	public final CallStateHandler onEnter(CallControl engine, int callId) 
	{
		return null;
	}

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int callId, CallEvent event) {
		try
		{
		// nextState stays null for unmatched events, which keeps this handler.
		CallStateHandler nextState = null;
		if (event.getEventId() == EventId.OUTGOING_CALL) 
		{
			// acquireWifiLock is called only on SDK 12 and above.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
				engine.getService().acquireWifiLock();
			// create outgoing call
			engine.makeCall(((OutgoingCallEvent) event).number, callId);
			nextState = new DialingCallState();
		} else if (event.getEventId() == EventId.OUTGOING_2ND_CALL_BY_REFER) {
			// create outgoing call

			CallControl.placeSecondCallByRefer();
			nextState = new DialingCallState();
		} 
		else if (event.getEventId() == EventId.INCOMING_CALL) 
		{
			IncomingCallEvent callEvent = ((IncomingCallEvent) event);
			String displayName = callEvent.getDisplayName();
			String remoteURI = callEvent.getRemoteUri(); 
			String callId2 = callEvent.getCallId();
			String callerName = callEvent.getCallerName();
			String remoteNumber = callEvent.getRemoteNumber();
				
			// An empty display name falls back to the remote number, and a matching contact's
			// non-null name overrides both. For example, an empty display name with no contact
			// name shows the remote number.
			if(displayName.equals(""))
				displayName = remoteNumber;
			
			CallDisplayInfo callInfo = new CallDisplayInfo();
			callInfo.shownName = displayName;
			
			ContactInfo contact = LookupContact.find(remoteNumber, remoteURI);
			if(contact != null)
			{
				if(contact.name != null)
					callInfo.shownName = contact.name;
				if(contact.contactId != null)
					callInfo.contactId = Integer.parseInt(contact.contactId);
				if(contact.photoUri != null)
					callInfo.photoUri = contact.photoUri;

			}
			
			callInfo.remoteNumber = remoteNumber;
			callInfo.state = CallAction.INCOMINGCALL;
			callInfo.callId = callId2;
			callInfo.callerName = callerName;
			callInfo.callType = CallType.MISSED; //assume missed call
			callInfo.sipUri = remoteURI;
			callInfo.profileId = callEvent.getProfileId();
			callInfo.subject = engine.getService().getResources().getString(R.string.im_hidden);
			callInfo.contact = remoteNumber;
			
			callInfo.totalCalls = -1;
			callInfo.retryCount = -1;
			
			engine.setCurrentCall(callId);
			
			
			// RingingCallState reads this record from the call map on every event, so it must be
			// stored before the handoff and before onIncomingCall runs.
			engine.getCalls().put(callId, callInfo);
			
			engine.onIncomingCall(callId);
			return new RingingCallState();
		} 
		else if (event.getEventId() == EventId.END_CALL) 
		{
			engine.terminateCall(callId);
			engine.notifyState(CallAction.CALL_ENDED, callId);
			return new EndCallState();
		} 
		else if (event.getEventId() == EventId.SHUTDOWN) 
		{
			return new IdleState();
		}
		return nextState;
		}
		catch(Exception ex)
		{
			engine.notifyState(CallAction.CALL_ENDED, callId);
			return new EndCallState();
		}
	}
}
