package mn.gmobile.gnetphone;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges the calls and the native SIP engine: each call id owns one CallStateHandler, the
 * engine's call callbacks become call events, and the SIP actions go to the engine's natives.
 * Events and callbacks run on the engine thread; the screens read the calls map from the UI
 * thread.
 */
public class CallControl {
	/** The last CallControl made; the static helpers act through it. */
	private static CallControl instance;
	/** The REFER target of the last OUTGOING_2ND_CALL_BY_REFER event, for placeSecondCallByRefer. */
	private static ReferInfo referInfo;
	private final BackgroundEngine engine;
	private final Map<Integer, CallDisplayInfo> calls = new ConcurrentHashMap<Integer, CallDisplayInfo>();
	private final Map<Integer, CallStateHandler> stateMachines = new ConcurrentHashMap<Integer, CallStateHandler>();
	/** Call id -> the consult call it is being transferred to. */
	private final Map<Integer, Integer> linkedCalls = new ConcurrentHashMap<Integer, Integer>();
	private volatile int currentCallId = -1;
	private int nextCallId = 1;
	private int dialAccount = -1;
	private boolean merged = false;
	private boolean callEnded = false;
	private int missedCalls = 0;
	int lastDtmfCall = -1;
	int lastDtmfDigit = -1;
	private ResipTimer callTimer;

	CallControl(BackgroundEngine eng) {
		engine = eng;
		instance = this;
	}

	// ////////////// NATIVE ENGINE //////////////////
	native boolean MakeCall(int callId, int profileId, String number);

	native void AcceptCall(int callId);

	native void DeclineCall(int callId);

	native void TerminateCall(int callId);

	native void HoldCall(int callId);

	native void UnholdCall(int callId);

	native void SetMute(int callId, boolean mute);

	native void SendDtmf(int callId, int digit);

	native void StopDtmf(int callId);

	native void MergeCall(int callId);

	native void SplitCall(int callId);

	native void TransferCall(int callId, String destination, int consultCallId, int mode);

	native void SetEchoCancellation(boolean on);

	native void StopCallMedia(int callId);

	native void ActivateCall(int callId);

	/**
	 * Called by the native engine with a call's new state (a CallAction ordinal) and the SIP
	 * response code and text. ALERTING and REPLACEDCALL bring the remote party in the text.
	 */
	public void CallStateCallback(int callId, int state, int cause, String causeText) {
		CallAction action = CallAction.values()[state];
		if (action == CallAction.ALERTING || action == CallAction.REPLACEDCALL) {
			CallDisplayInfo info = calls.get(callId);
			String uri = info != null ? info.remoteNumber : "";
			engine.postEngineCommand(new Events.CallStateChangeAlert(callId, action, causeText, uri));
		} else {
			engine.postEngineCommand(new Events.CallStateChange(callId, action, cause, causeText));
		}
	}

	/** Called by the native engine for a new call on a profile. */
	public void IncomingCallCallback(int callId, int profileId, String remoteUri, String displayName,
			String remoteNumber) {
		engine.postEngineCommand(new IncomingCallEvent(callId, profileId, remoteUri, displayName,
				remoteNumber));
	}

	/**
	 * A new call id gets IdleState on its first event; events for ids with no state machine (calls
	 * already ended) are dropped. Each new state's onEnter may return a further state, so
	 * transitions chain until one returns null.
	 */
	public final void dispatchEvent(CallEvent e) {
		int callId = e.getSessionId();
		CallStateHandler state = stateMachines.get(callId);
		if (state == null) {
			if (e.getEventId() != EventId.OUTGOING_CALL && e.getEventId() != EventId.INCOMING_CALL
					&& e.getEventId() != EventId.OUTGOING_2ND_CALL_BY_REFER)
				return;
			state = new IdleState();
			stateMachines.put(callId, state);
		}
		if (e.getEventId() == EventId.OUTGOING_2ND_CALL_BY_REFER)
			referInfo = ((Events.OutgoingSecondCallByReferEvent) e).getTarget();

		CallStateHandler next = state.transitionTo(this, callId, e);
		// The map is updated before onEnter runs, so EndCallState can drop the call there.
		while (next != null) {
			stateMachines.put(callId, next);
			next = next.onEnter(this, callId);
		}
	}

	// ////////////// SIP ACTIONS //////////////////
	/** Calls on the dial account, or on the active profile when none is set. */
	public final void makeCall(String number, int callId) {
		int profileId = dialAccount;
		Profile active = SharedSettings.getInstance().getActiveProfile();
		if (profileId == -1 && active != null)
			profileId = active.ProfileId;
		MakeCall(callId, profileId, number);
	}

	public final void acceptCall(int callId) {
		AcceptCall(callId);
	}

	/** A declined call was seen, so it is recorded as incoming, not missed. */
	public final void declineCall(int callId) {
		CallDisplayInfo info = calls.get(callId);
		if (info != null)
			info.callType = CallType.INCOMING;
		DeclineCall(callId);
	}

	public final void terminateCall(int callId) {
		TerminateCall(callId);
	}

	public final void hangUp(int callId) {
		TerminateCall(callId);
	}

	public final void holdCall(int callId) {
		HoldCall(callId);
	}

	public final void unholdCall(int callId) {
		UnholdCall(callId);
	}

	public final void setMute(boolean mute, int callId) {
		SetMute(callId, mute);
	}

	/** Digits 0-9 go to the engine as their characters; '*' and '#' already are. */
	public final void sendDtmf(int callId, int digit) {
		if (digit < 0)
			return;
		if (digit <= 9)
			digit = '0' + digit;
		lastDtmfCall = callId;
		lastDtmfDigit = digit;
		SendDtmf(callId, digit);
	}

	public final void stopDtmf(int callId) {
		StopDtmf(callId);
	}

	public final void mergeCall(int callId) {
		MergeCall(callId);
	}

	public final void splitCall(int callId) {
		SplitCall(callId);
	}

	/** The consult call is linked to the transferred one, so both end once it is REFERRED. */
	public final void transferCall(String destination, int callId, int consultCall, boolean attended) {
		if (consultCall != -1)
			linkedCalls.put(callId, consultCall);
		TransferCall(callId, destination, consultCall, attended ? 1 : 0);
	}

	public final void setEchoCancellation(boolean on) {
		SetEchoCancellation(on);
	}

	public final void stopCallMedia(int callId) {
		StopCallMedia(callId);
	}

	public final void activateCall(int callId) {
		ActivateCall(callId);
	}

	/** Calls the target of the last REFER asking for a new call, on that REFER's call id. */
	static void placeSecondCallByRefer() {
		if (instance != null && referInfo != null)
			instance.makeCall(referInfo.ReferTo(), referInfo.CallId());
	}

	/** Sends the last DTMF digit again on its call. */
	static void sendDtmfInfo() {
		if (instance != null && instance.lastDtmfCall != -1)
			instance.SendDtmf(instance.lastDtmfCall, instance.lastDtmfDigit);
	}

	/** The SIP response code with its reason phrase, as the screens show it. */
	static String getErrorText(int code) {
		String text;
		switch (code) {
		case 400: text = "Bad Request"; break;
		case 401: text = "Unauthorized"; break;
		case 403: text = "Forbidden"; break;
		case 404: text = "Not Found"; break;
		case 407: text = "Proxy Authentication Required"; break;
		case 408: text = "Request Timeout"; break;
		case 480: text = "Temporarily Unavailable"; break;
		case 486: text = "Busy Here"; break;
		case 487: text = "Request Terminated"; break;
		case 488: text = "Not Acceptable Here"; break;
		case 500: text = "Server Internal Error"; break;
		case 503: text = "Service Unavailable"; break;
		case 603: text = "Decline"; break;
		default: text = "Error"; break;
		}
		return code + " " + text;
	}

	// ////////////// OBSERVERS //////////////////
	/**
	 * Sets the call's state and status text and shows it on the call screen; while a call is
	 * established the call timer runs.
	 */
	public final void notifyState(CallAction state, int callId) {
		CallDisplayInfo info = calls.get(callId);
		if (info != null)
			info.errorText = "";
		showState(state, callId, info);
	}

	/** As notifyState, with the SIP response shown in place of the status text. */
	public final void notifyStateWithCause(CallAction state, int callId, int cause) {
		CallDisplayInfo info = calls.get(callId);
		if (info != null)
			info.errorText = cause >= 300 ? getErrorText(cause) : "";
		showState(state, callId, info);
	}

	private void showState(CallAction state, int callId, CallDisplayInfo info) {
		if (info == null)
			return;
		info.state = state;
		int text = stateText(state);
		if (text != 0)
			info.statusText = engine.getString(text);
		if (state == CallAction.ESTABLISHED) {
			info.nonZeroCallDuration = true;
			startCallTimer();
		} else if (state == CallAction.CALL_ENDED) {
			callEnded = true;
			info.endDate = new Date();
		}
		CallScreen screen = engine.getCallScreen();
		if (screen != null)
			screen.updateCallDisplay(callId, info, false);
		else
			engine.sendBroadcast(new Intent(CallScreen.INCALL_INTENT));
	}

	/** The status text of a state; INCOMINGCALL keeps the text the ringing state set. */
	private static int stateText(CallAction state) {
		switch (state) {
		case CALLING: return R.string.calling;
		case ESTABLISHED: return R.string.established;
		case LOCALHOLD: return R.string.onHold;
		case REMOTEHOLD: return R.string.remotehold;
		case INACTIVE: return R.string.inactive;
		case FORWARDING: return R.string.forwarding;
		case CALL_ENDING:
		case CALL_ENDED: return R.string.call_ended;
		default: return 0;
		}
	}

	private void startCallTimer() {
		if (callTimer == null)
			callTimer = new ResipTimer(1000, new CallTimerRunnable(this));
		callTimer.startTimer();
	}

	/**
	 * Once a second: each connected call counts a second (its duration hours, minutes and
	 * seconds) and the current one is shown on the call screen. Stops when no call is connected.
	 */
	final void tickCallTimer() {
		boolean connected = false;
		for (CallDisplayInfo info : calls.values()) {
			if (!info.nonZeroCallDuration || info.state == CallAction.CALL_ENDED)
				continue;
			connected = true;
			if (++info.durationSeconds == 60) {
				info.durationSeconds = 0;
				if (++info.durationMinutes == 60) {
					info.durationMinutes = 0;
					info.durationHours++;
				}
			}
		}
		CallDisplayInfo current = calls.get(currentCallId);
		CallScreen screen = engine.getCallScreen();
		if (screen != null && current != null && current.nonZeroCallDuration) {
			Message msg = screen.handler.obtainMessage();
			msg.obj = current;
			screen.handler.sendMessage(msg);
		}
		if (!connected)
			callTimer.stopTimer();
	}

	/** The new call rings: it counts as missed until it is answered. */
	public final void onIncomingCall(int callId) {
		CallDisplayInfo info = calls.get(callId);
		if (info != null)
			info.isMissed = true;
	}

	/**
	 * Established calls are answered, not missed, and are in call (isInCall, which the call
	 * screen's add-call and end controls read); a pending add-call is done.
	 */
	public final void onCallEstablished() {
		for (CallDisplayInfo info : calls.values()) {
			if (info.state != CallAction.ESTABLISHED)
				continue;
			if (info.callType == CallType.MISSED)
				info.callType = CallType.INCOMING;
			info.isMissed = false;
			info.isInCall = true;
		}
		SharedSettings.getInstance().changed = false;
	}

	/** The SIP stack is up: it gets the echo cancellation preference. */
	public final void onConnectionStarted() {
		UserPrefsSettings prefs = SharedSettings.getInstance().getUserPrefs();
		if (prefs != null)
			SetEchoCancellation(prefs.echoCancellation);
	}

	/**
	 * Drops an ended call and its state machine; the other call becomes current. A pending add-call
	 * is over too, so a second call that never connects leaves add-call working.
	 */
	final void removeCall(int callId) {
		SharedSettings.getInstance().changed = false;
		calls.remove(callId);
		stateMachines.remove(callId);
		linkedCalls.remove(callId);
		if (currentCallId == callId) {
			Iterator<Integer> it = calls.keySet().iterator();
			currentCallId = it.hasNext() ? it.next() : -1;
		}
		if (calls.size() < 2)
			merged = false;
	}

	final synchronized int newCallId() {
		return nextCallId++;
	}

	final int addMissedCall() {
		return ++missedCalls;
	}

	// ////////////// CALLS //////////////////
	public final Map<Integer, CallDisplayInfo> getCalls() {
		return calls;
	}

	/** The calls not yet ended. */
	public final ArrayList<CallDisplayInfo> getActiveCalls() {
		ArrayList<CallDisplayInfo> active = new ArrayList<CallDisplayInfo>();
		for (CallDisplayInfo info : calls.values()) {
			if (info.state != CallAction.CALL_ENDED)
				active.add(info);
		}
		return active;
	}

	public final BackgroundEngine getService() {
		return engine;
	}

	public final int getCurrentCallId() {
		return currentCallId;
	}

	public final void setCurrentCallId(int callId) {
		currentCallId = callId;
	}

	public final void setCurrentCall(int callId) {
		currentCallId = callId;
	}

	/** The other call than callId, or -1 when there is none. */
	public final int getAlternateCallId(int callId) {
		for (Integer id : calls.keySet()) {
			if (id != callId)
				return id;
		}
		return -1;
	}

	/** The consult call of a transfer of callId, or -1. */
	public final int findLinkedCall(int callId) {
		Integer linked = linkedCalls.get(callId);
		return linked != null ? linked : -1;
	}

	public final boolean isMerged() {
		return merged;
	}

	public final void setMerged(boolean merge) {
		merged = merge;
	}

	/** True while the current call is on hold here. */
	public final boolean HoldState() {
		CallDisplayInfo info = calls.get(currentCallId);
		return info != null && info.state == CallAction.LOCALHOLD;
	}

	public final boolean isSpeakerOn() {
		return engine.GetAudioManager() != null && engine.GetAudioManager().isSpeakerphoneOn();
	}

	public final void setCallEnded(boolean ended) {
		callEnded = ended;
	}

	/** The profile outgoing calls use. */
	public final void setDialAccount(int profileId) {
		dialAccount = profileId;
	}
}
