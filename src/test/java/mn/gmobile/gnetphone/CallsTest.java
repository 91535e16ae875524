/*
 * Robolectric tests that place and receive calls through the dialler and CallScreen views, then
 * read call state from the engine's CallControl and call history from SharedSettings. registered()
 * starts the engine, registers Alice and binds the dialler, and dial() types digits on the dialler
 * keys, presses call and opens the CallScreen that was started. An incoming call begins with a
 * line written to target/spool/incoming, after which the test waits for the activity the
 * application starts. Static flags on CallScreen and Dialler and the shared preferences are reset
 * before each test so that one test's leftovers cannot steer another.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The dialler, outgoing calls and dial rules, the call screen, incoming and second calls. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends EngineCase {
	/**
	 * Indexed by digit, so KEYS[c - '0'] maps '0' to '9' onto their buttons; key() sends '*' and
	 * '#' to star and hash, and any other character indexes out of range.
	 */
	static final int[] KEYS = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
			R.id.seven, R.id.eight, R.id.nine };
	CallControl calls;
	Dialler dialler;

	@Before
	public void clearCallFlags() {
		CallScreen.acceptPending = false;
		CallScreen.declinePending = false;
		Dialler.callPending = false;
		SharedSettings.getInstance().changed = false;
		// A fresh UserPrefsSettings puts playRingtone and vibrate back to their default of true,
		// which the incoming-call test relies on.
		SharedSettings.getInstance().setUserPrefs(new UserPrefsSettings());
		ShadowToneGenerator.reset();
	}

	/** The engine with Alice registered at the stand-in registrar, and the dialler bound to it. */
	void registered() {
		engine = Host.startEngine();
		Profile alice = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, alice);
		assertTrue(reaches(alice, RegistrationState.REGISTERED));
		calls = engine.getCallControl();
		openDialler();
	}

	void openDialler() {
		dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		// The dialler binds to the engine asynchronously, and its bound flag must be true within 2
		// s before any key is pressed.
		assertTrue(Host.waitFor(() -> dialler.bound, 2000));
	}

	View key(char c) {
		return dialler.findViewById(c == '*' ? R.id.star : c == '#' ? R.id.hash : KEYS[c - '0']);
	}

	/** Types the number on the dialler's keys, presses call and opens the call screen it asks for. */
	CallScreen dial(String number) {
		return open(call(number));
	}

	/** As dial, but returns the call screen's intent unopened. */
	Intent call(String number) {
		// Waits until an earlier call request has cleared Dialler.callPending, then long-clicks
		// delete to empty the field so digits from a previous dial do not stay in front of the new
		// number.
		assertTrue(Host.waitFor(() -> !Dialler.callPending, 4000));
		dialler.findViewById(R.id.delete).performLongClick();
		for (char c : number.toCharArray())
			key(c).performClick();
		dialler.findViewById(R.id.callButton).performClick();
		Intent i = shadowOf(dialler).getNextStartedActivity();
		assertEquals(CallScreen.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("dial", false));
		// The call must already be in CALLING with the calling text before the screen opens, so
		// pressing call creates it in CallControl and opening CallScreen does not.
		assertEquals(CallAction.CALLING, current().state);
		assertEquals(app.getString(R.string.calling), current().statusText);
		return i;
	}

	static CallScreen open(Intent i) {
		CallScreen s = Robolectric.buildActivity(CallScreen.class, i).setup().get();
		// The screen is ready only once it has bound to the engine, within 2 s.
		assertTrue(Host.waitFor(() -> s.serviceBound, 2000));
		return s;
	}

	CallDisplayInfo current() {
		// May be null, e.g. before the call exists or after it ends, which is why reachesCall
		// checks for null before reading state.
		return calls.getCalls().get(calls.getCurrentCallId());
	}

	boolean reachesCall(CallAction state) {
		return Host.waitFor(() -> current() != null && current().state == state, 5000);
	}

	static String label(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	boolean shows(Activity a, int id, String text) {
		return Host.waitFor(() -> label(a, id).equals(text), 3000);
	}

	boolean ended() {
		// A call counts as ended only when CallControl holds no calls at all, so while two calls
		// are up both must end.
		return Host.waitFor(() -> calls.getCalls().isEmpty(), 5000);
	}

	/** The newest call of the party called last. */
	static CallDetail lastCall() {
		// The raw list is cast per element to CallSummary, and an empty history throws
		// IndexOutOfBoundsException.
		ArrayList list = SharedSettings.getInstance().getCallHistory();
		return ((CallSummary) list.get(list.size() - 1)).entries.get(0);
	}

	static void spool(String line) throws IOException {
		File dir = new File("target/spool");
		dir.mkdirs();
		// Overwrites the file on each call, so it only ever holds the latest single line.
		try (FileWriter w = new FileWriter(new File(dir, "incoming"))) {
			w.write(line + "\n");
		}
	}

	/** The activity the engine starts from the application, e.g. for a ringing call. */
	Intent started() {
		// The one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals; the wait allows up to 5 s.
		Intent[] i = new Intent[1];
		assertTrue(Host.waitFor(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		return i[0];
	}

	static void touch(View v) {
		// A down and an up 50 ms apart at (0, 0) make one tap, delivered through
		// dispatchTouchEvent rather than performClick.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static DialRule rule(String match, String remove, String add) {
		// Builds a rule that matches a number, removes one prefix and adds another, e.g.
		// rule("00", "00", "+").
		DialRule r = new DialRule();
		r.ruleMatch = match;
		r.ruleRemovePrefix = remove;
		r.ruleAddPrefix = add;
		return r;
	}

	@Test
	public void diallerKeysPlayTonesAndEdit() {
		engine = Host.startEngine();
		openDialler();
		for (char c : "12*#0".toCharArray())
			key(c).performClick();
		// Star and hash enter the field as the characters * and #.
		assertEquals("12*#0", dialler.numberField.getText().toString());
		// Tones are recorded in press order: 1, 2, star as DTMF_S, hash as DTMF_P, then 0.
		int[] tones = { ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_S,
				ToneGenerator.TONE_DTMF_P, ToneGenerator.TONE_DTMF_0 };
		for (int n = 0; n < tones.length; n++)
			assertEquals(tones[n], ShadowToneGenerator.getPlayedTones().get(n).type());

		// A long press on 0 appends + at the cursor, which is at the end, giving 12*#0+.
		assertTrue(key('0').performLongClick());
		assertEquals("12*#0+", dialler.numberField.getText().toString());
		// With the cursor after "12", delete removes the character before it, the 2, leaving
		// 1*#0+.
		dialler.numberField.setSelection(2);
		dialler.findViewById(R.id.delete).performClick();
		assertEquals("deletes before the cursor", "1*#0+", dialler.numberField.getText().toString());
		dialler.findViewById(R.id.delete).performLongClick();
		assertEquals("", dialler.numberField.getText().toString());
	}

	@Test
	public void callButtonNeedsAnAccountAndRecallsTheLastOutgoingNumber() {
		engine = Host.startEngine();
		openDialler();
		dialler.findViewById(R.id.callButton).performClick();
		// With no profile in SharedSettings, call shows a toast and starts nothing.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SIP Account required"));

		SharedSettings.getInstance().getProfiles().add(profile("Alice", "alice", "sip.example.org", "alicepass"));
		CallDetail older = new CallDetail(), newer = new CallDetail(), incoming = new CallDetail();
		older.number = "2001";
		older.callType = CallType.OUTGOING;
		newer.number = "2003";
		newer.callType = CallType.OUTGOING;
		incoming.number = "2002";
		incoming.callType = CallType.INCOMING;
		ArrayList<CallSummary> pending = new ArrayList<CallSummary>();
		for (CallDetail c : Arrays.asList(older, newer, incoming)) {
			CallSummary s = new CallSummary();
			s.entries = new ArrayList<CallDetail>(Arrays.asList(c));
			pending.add(s);
		}
		SharedSettings.getInstance().setCallHistory(pending);
		// Drains any activity already started, so the null check below sees only this click.
		shadowOf(dialler).getNextStartedActivity();
		// With an empty field, call fills in the newest OUTGOING number: 2003 is later than 2001,
		// and the INCOMING 2002 after it is skipped.
		dialler.findViewById(R.id.callButton).performClick();
		assertEquals("2003", dialler.numberField.getText().toString());
		assertNull("fills the field, calls nobody", shadowOf(dialler).getNextStartedActivity());
	}

	@Test
	public void answeredCallConnectsWithTimerAndEndsInHistory() {
		registered();
		CallScreen s = dial("2001");
		// Before it connects, the elapsedTime view shows the dialled number; later the name view
		// shows the running timer, 00:02 after about two seconds.
		assertEquals("2001", label(s, R.id.elapsedTime));
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		assertTrue(shows(s, R.id.txtstatus, app.getString(R.string.established)));
		assertTrue("the timer counts", shows(s, R.id.name, "00:02"));

		// invite_call hangs up, after which the call leaves CallControl and the screen finishes
		// itself.
		s.findViewById(R.id.invite_call).performClick();
		assertTrue(ended());
		assertTrue(Host.waitFor(s::isFinishing, 2000));
		assertEquals("2001", lastCall().number);
		assertEquals(CallType.OUTGOING, lastCall().callType);
		// The history keeps the SIP URI, built from the dialled number and the account's domain
		// sip.example.org.
		assertEquals("sip:2001@sip.example.org", lastCall().sipUri);
	}

	@Test
	public void callScreenHoldsTheProximityLockOnlyWhileStarted() {
		registered();
		// The proximity wake-lock level is marked supported before the screen is built, so
		// CallScreen can create the lock the asserts read.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
				.setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
		ActivityController<CallScreen> c = Robolectric.buildActivity(CallScreen.class, call("2001")).setup();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Pausing and stopping releases the lock, and restarting takes it again.
		c.pause().stop();
		assertFalse("another screen in front", ShadowPowerManager.getLatestWakeLock().isHeld());
		c.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(Host.waitFor(() -> c.get().serviceBound, 2000));
		c.get().findViewById(R.id.invite_call).performClick();
		assertTrue(ended());
	}

	@Test
	public void busyEndsWith486AndUnknownWith404() {
		registered();
		CallScreen busy = dial("2003");
		assertTrue(ended());
		// The screen's status shows the final SIP status line the call ended with.
		assertEquals("486 Busy Here", label(busy, R.id.txtstatus));
		assertTrue(Host.waitFor(busy::isFinishing, 2000));
		assertEquals("2003", lastCall().number);

		CallScreen unknown = dial("9999");
		assertTrue(ended());
		assertEquals("404 Not Found", label(unknown, R.id.txtstatus));
		assertEquals("9999", lastCall().number);
		assertEquals(CallType.OUTGOING, lastCall().callType);
		// The history holds one CallSummary for each of the two numbers.
		assertEquals(2, SharedSettings.getInstance().getCallHistory().size());

		// call() returns the intent unopened, and the call ends before the screen is built, so a
		// screen opened for a finished call must close itself.
		Intent late = call("9998");
		assertTrue(ended());
		CallScreen over = open(late);
		assertTrue("a call over before the screen binds closes it", Host.waitFor(over::isFinishing, 2000));
	}

	@Test
	public void dialRuleRewritesTheNumberBeforeItIsDialled() {
		registered();
		// Rule 00 removes 00 and adds +, so 0097611 is dialled, shown and answered as +97611.
		SharedSettings.getInstance().getActiveProfile().Rules.add(rule("00", "00", "+"));
		CallScreen s = dial("0097611");
		assertEquals("+97611", current().remoteNumber);
		assertEquals("+97611", label(s, R.id.elapsedTime));
		assertTrue("the directory answers +97611", reachesCall(CallAction.ESTABLISHED));
	}

	@Test
	public void firstMatchingDialRuleApplies() {
		Profile p = new Profile();
		p.Rules.add(rule("9", "9", ""));
		p.Rules.add(rule("00", "00", "+"));
		p.Rules.add(rule("0", "", "976"));
		p.Rules.add(rule("5", "6", "1"));
		// The first rule in list order whose match fits the number's start applies: 0097611 skips
		// 9 and hits 00, which is removed and replaced by +; 912345 hits 9, which is removed.
		assertEquals("+97611", MakeCall.applyDialRules(p, "0097611"));
		assertEquals("12345", MakeCall.applyDialRules(p, "912345"));
		// 01234 fails 9 and 00 and hits 0, which removes nothing and adds 976, giving 97601234.
		assertEquals("add only", "97601234", MakeCall.applyDialRules(p, "01234"));
		// 5123 matches 5 but does not start with 6, so nothing is removed and 1 is added, giving
		// 15123; 777 matches no rule and passes unchanged.
		assertEquals("remove prefix absent", "15123", MakeCall.applyDialRules(p, "5123"));
		assertEquals("no rule matches", "777", MakeCall.applyDialRules(p, "777"));
	}

	@Test
	public void inCallControlsMuteSpeakerHoldKeypadAndEnd() {
		registered();
		SessionTalkActivity main = Robolectric.buildActivity(SessionTalkActivity.class).setup().get();
		assertTrue(Host.waitFor(() -> main.serviceBound, 2000));
		CallScreen s = dial("2001");
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		assertTrue(shows(s, R.id.txtstatus, app.getString(R.string.established)));

		// The names follow the behaviour asserted below: the speaker id toggles mute, and the mic
		// id toggles the speakerphone on the AudioManager.
		View mute = s.findViewById(R.id.speaker), speaker = s.findViewById(R.id.mic), hold = s.findViewById(R.id.hold);
		mute.performClick();
		assertTrue(mute.isSelected());
		mute.performClick();
		assertFalse(mute.isSelected());
		speaker.performClick();
		assertTrue(speaker.isSelected());
		assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
		speaker.performClick();
		assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

		// Hold puts the call into LOCALHOLD with the onHold text and selects the button; a second
		// press returns it to ESTABLISHED and unselects it.
		hold.performClick();
		assertTrue(reachesCall(CallAction.LOCALHOLD));
		assertTrue(shows(s, R.id.txtstatus, app.getString(R.string.onHold)));
		assertTrue(hold.isSelected());
		hold.performClick();
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		assertTrue(Host.waitFor(() -> !hold.isSelected(), 2000));

		// Dialpad taps append to elapsedTime, giving 5#, and are sent as DTMF, so the last digit
		// sent ends as '#'.
		touch(s.findViewById(R.id.dialpad_5));
		touch(s.findViewById(R.id.dialpad_pound));
		assertEquals("5#", label(s, R.id.elapsedTime));
		assertTrue(Host.waitFor(() -> calls.lastDtmfDigit == '#', 2000));

		// With the dialler field emptied, the main screen's call bar is visible during the call
		// and goes once the call ends.
		dialler.findViewById(R.id.delete).performLongClick();
		assertEquals(View.VISIBLE, SessionTalkActivity.callBarButton.getVisibility());
		s.findViewById(R.id.invite_call).performClick();
		assertTrue(ended());
		assertTrue(Host.waitFor(s::isFinishing, 2000));
		assertTrue("the call bar goes", Host.waitFor(() -> SessionTalkActivity.callBarButton.getVisibility() == View.GONE, 3000));
	}

	@Test
	public void incomingCallRingsShowsTheContactAndIsAccepted() throws IOException {
		Host.installContacts();
		// The contact's number 2002 equals the caller's, so the screen shows the contact name
		// Bobby instead of the name in the spool line.
		ContactsTest.addContact("Bobby", "2002");
		registered();
		// With the main screen marked open, the application starts CallScreen directly with
		// incoming_call set.
		SharedSettings.getInstance().setMainScreenClosed(false);
		spool("2002 Bob 30");
		Intent i = started();
		assertEquals(CallScreen.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("incoming_call", false));
		CallScreen s = open(i);
		assertTrue(reachesCall(CallAction.INCOMINGCALL));
		assertTrue(shows(s, R.id.elapsedTime, "Bobby"));
		assertEquals(View.VISIBLE, s.incomingCluster.getVisibility());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// With the default preferences the phone vibrates, and the audio mode is switched to
		// MODE_RINGTONE.
		assertTrue("rings as the preferences say", shadowOf(vibrator).isVibrating());
		assertEquals(AudioManager.MODE_RINGTONE, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());

		// Accepting moves the call to ESTABLISHED, hides the incoming buttons and stops the
		// vibration.
		s.findViewById(R.id.accept_button).performClick();
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		assertTrue(Host.waitFor(() -> s.incomingCluster.getVisibility() == View.GONE, 2000));
		assertFalse(shadowOf(vibrator).isVibrating());
		s.findViewById(R.id.invite_call).performClick();
		assertTrue(ended());
		assertEquals("2002", lastCall().number);
		assertEquals(CallType.INCOMING, lastCall().callType);
	}

	@Test
	public void declinedCallOpensThroughTheMainScreenAndIsNotMissed() throws IOException {
		registered();
		// With the main screen marked closed, the application starts an activity with launchcall,
		// which is built here as SessionTalkActivity and in turn starts CallScreen.
		SharedSettings.getInstance().setMainScreenClosed(true);
		// Vibration is turned off, so the phone must not vibrate while ringing.
		SharedSettings.getInstance().getUserPrefs().vibrate = false;
		spool("2005 Eve 30");
		Intent i = started();
		assertTrue(i.getBooleanExtra("launchcall", false));
		SessionTalkActivity main = Robolectric.buildActivity(SessionTalkActivity.class, i).setup().get();
		CallScreen s = open(shadowOf(main).getNextStartedActivity());
		assertTrue(shows(s, R.id.elapsedTime, "Eve"));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		s.findViewById(R.id.decline_button).performClick();
		assertTrue(ended());
		assertTrue(Host.waitFor(s::isFinishing, 2000));
		// A declined call is logged as INCOMING, and the notification icon stays agent_green, so
		// declining is not counted as missed.
		assertEquals(CallType.INCOMING, lastCall().callType);
		assertEquals(R.drawable.agent_green, shown().icon);
	}

	@Test
	public void unansweredCallIsMissedAndNotified() throws IOException {
		registered();
		SharedSettings.getInstance().setMainScreenClosed(false);
		spool("2004 Dave 1");
		assertTrue(started().getBooleanExtra("incoming_call", false));
		// The call first appears and then ends with nobody answering; it is logged as MISSED, and
		// the notification text counts one new missed call.
		assertTrue(Host.waitFor(() -> !calls.getCalls().isEmpty(), 3000));
		assertTrue(ended());
		assertEquals("2004", lastCall().number);
		assertEquals(CallType.MISSED, lastCall().callType);
		assertEquals("1 " + app.getString(R.string.newMissedCall),
				shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void secondCallSwapsMergesSplitsAndTransfers() {
		registered();
		CallScreen a = dial("2001");
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		int first = calls.getCurrentCallId();
		// With a single call, add_call finishes the screen to go back to the dialler for a second
		// number.
		a.findViewById(R.id.add_call).performClick();
		assertTrue("back to the dialler for the second call", a.isFinishing());

		CallScreen busy = dial("2003");
		// The busy second call ends, leaving only the first one; add_call must still work as add,
		// not transfer.
		assertTrue(Host.waitFor(() -> calls.getCalls().size() == 1, 5000));
		busy.findViewById(R.id.add_call).performClick();
		assertTrue("add call works again after a busy second call", busy.isFinishing());

		CallScreen b = dial("2002");
		int second = calls.getCurrentCallId();
		assertTrue(reachesCall(CallAction.ESTABLISHED));
		assertEquals(2, calls.getCalls().size());

		// Swap makes the first call current and puts the second on LOCALHOLD, and the first
		// returns to ESTABLISHED.
		b.findViewById(R.id.swap_call).performClick();
		assertEquals(first, calls.getCurrentCallId());
		assertTrue(Host.waitFor(() -> calls.getCalls().get(second).state == CallAction.LOCALHOLD, 3000));
		assertTrue(reachesCall(CallAction.ESTABLISHED));

		// While unmerged, the split_controls view is shown and merges the calls; after merging,
		// merge_controls is shown and splits them again.
		b.findViewById(R.id.split_controls).performClick();
		assertTrue(calls.isMerged());
		assertEquals(View.VISIBLE, b.findViewById(R.id.merge_controls).getVisibility());
		b.findViewById(R.id.merge_controls).performClick();
		assertFalse(calls.isMerged());
		assertEquals(View.VISIBLE, b.findViewById(R.id.split_controls).getVisibility());

		// With two calls up, add_call starts AttendedTransfer instead, carrying the current call
		// (first) and the target (second) in static fields.
		b.findViewById(R.id.add_call).performClick();
		Intent t = shadowOf(b).getNextStartedActivity();
		assertEquals(AttendedTransfer.class.getName(), t.getComponent().getClassName());
		assertEquals(first, AttendedTransfer.currentCallId);
		assertEquals(second, AttendedTransfer.targetCallId);
		AttendedTransfer x = Robolectric.buildActivity(AttendedTransfer.class, t).setup().get();
		assertTrue(Host.waitFor(() -> x.bound, 2000));
		// Row 1 of the transfer list completes the transfer, ending both calls; history then holds
		// three summaries, one each for 2001, 2003 and 2002.
		shadowOf((ListView) x.findViewById(R.id.attendedlist)).performItemClick(1);
		assertTrue(x.isFinishing());
		assertTrue("REFERRED ends both calls", ended());
		assertEquals(3, SharedSettings.getInstance().getCallHistory().size());
	}
}
