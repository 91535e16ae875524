package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Places an outgoing call from any screen: the active account's dial rules rewrite the number,
 * the call becomes current, the call screen opens and the engine dials.
 */
public final class MakeCall {
	private MakeCall() {
	}

	/**
	 * The first rule whose match starts the number applies: the number loses the rule's remove
	 * prefix when it starts with it, then gains the add prefix.
	 */
	static String applyDialRules(Profile profile, String number) {
		if (profile == null || profile.Rules == null)
			return number;
		for (DialRule rule : profile.Rules) {
			if (rule.ruleMatch == null || rule.ruleMatch.length() == 0 || !number.startsWith(rule.ruleMatch))
				continue;
			if (rule.ruleRemovePrefix != null && number.startsWith(rule.ruleRemovePrefix))
				number = number.substring(rule.ruleRemovePrefix.length());
			if (rule.ruleAddPrefix != null)
				number = rule.ruleAddPrefix + number;
			break;
		}
		return number;
	}

	/**
	 * name and type (the number's label) are those of the contact called, or null; contactId is
	 * -1 without one. Does nothing without an active account.
	 */
	public static void placeCall(String name, String type, int contactId, String number,
			Context context, BackgroundEngine engine) {
		Profile profile = SharedSettings.getInstance().getActiveProfile();
		if (profile == null || number == null)
			return;
		String dialled = applyDialRules(profile, number.trim());
		CallControl control = engine.getCallControl();
		int callId = control.newCallId();

		CallDisplayInfo callInfo = new CallDisplayInfo();
		callInfo.callId = String.valueOf(callId);
		callInfo.remoteNumber = dialled;
		callInfo.shownName = name != null ? name : dialled;
		callInfo.callerName = name;
		callInfo.tag = type;
		callInfo.sipUri = "sip:" + dialled + "@" + profile.Domain;
		callInfo.contactId = contactId;
		callInfo.profileId = profile.ProfileId;
		callInfo.state = CallAction.CALLING;
		callInfo.callType = CallType.OUTGOING;
		callInfo.statusText = context.getString(R.string.calling);
		callInfo.errorText = "";
		callInfo.startDate = new Date();
		control.getCalls().put(callId, callInfo);
		control.setCurrentCallId(callId);

		Intent i = new Intent(context, CallScreen.class);
		i.putExtra("dial", true);
		context.startActivity(i);
		engine.postEngineCommand(new OutgoingCallEvent(dialled, callId));
	}
}
