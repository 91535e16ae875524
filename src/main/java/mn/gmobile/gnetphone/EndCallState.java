package mn.gmobile.gnetphone;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;

/**
 * The last state of a call: it records the call in the call history, raises the missed-call
 * notification for a call nobody answered, tells the screens and drops the call.
 */
public final class EndCallState implements CallStateHandler
{
	@Override
	public final CallStateHandler onEnter(CallControl engine, int callId)
	{
		BackgroundEngine service = engine.getService();
		CallDisplayInfo callInfo = engine.getCalls().get(callId);
		if (callInfo != null)
		{
			CallDetail detail = new CallDetail();
			detail.number = callInfo.remoteNumber;
			detail.name = callInfo.callerName;
			detail.label = callInfo.tag;
			detail.displayName = callInfo.shownName;
			detail.sipUri = callInfo.sipUri;
			detail.callType = callInfo.callType;
			detail.startDate = callInfo.startDate != null ? callInfo.startDate : new Date();
			detail.endDate = callInfo.endDate != null ? callInfo.endDate : new Date();
			detail.profileId = callInfo.profileId;
			detail.contactId = callInfo.contactId;

			// One CallSummary per party, its newest call first. The party called last moves to the
			// end of the list, where the dialler looks for the last outgoing number.
			ArrayList callHistory = SharedSettings.getInstance().getCallHistory();
			CallSummary party = null;
			for (Object o : callHistory)
			{
				CallSummary summary = (CallSummary) o;
				if (summary.entries != null && !summary.entries.isEmpty()
						&& summary.entries.get(0).number != null
						&& summary.entries.get(0).number.equals(detail.number))
					party = summary;
			}
			if (party == null)
			{
				party = new CallSummary();
				party.entries = new ArrayList<CallDetail>();
			}
			else
				callHistory.remove(party);
			party.entries.add(0, detail);
			callHistory.add(party);
			service.syncCallHistory();

			if (callInfo.callType == CallType.MISSED)
				service.notifyMissedCalls(engine.addMissedCall());
		}
		engine.removeCall(callId);

		// Ringing stops once no call is left ringing.
		boolean ringing = false;
		for (CallDisplayInfo other : engine.getCalls().values())
		{
			if (other.state == CallAction.INCOMINGCALL)
				ringing = true;
		}
		if (!ringing)
		{
			service.getVibrator().cancel();
			service.stopRinging();
		}
		// With no call left the audio is back to normal, the call screen closes and the session
		// screen drops its call bar.
		if (engine.getCalls().isEmpty())
		{
			service.setAudioMode(AudioMode.NORMAL);
			service.sendBroadcast(new Intent(CallScreen.DISMISS_INCALL_INTENT));
		}
		service.sendBroadcast(new Intent(SessionTalkActivity.CALL_ENDED));
		return null;
	}

	@Override
	public final CallStateHandler transitionTo(CallControl engine, int callId, CallEvent event)
	{
		// The call is gone once this state is entered.
		return null;
	}
}
