/*
 * Robolectric tests that drive a started BackgroundEngine through registration outcomes and check
 * the dialler's message views, the notification icon and text, and whether the registration
 * control lets the engine stop. Most tests start the engine with Host.startEngine into the
 * inherited engine field, add a profile with the EngineCase helpers, and first wait for a
 * RegistrationState. Only then do they wait separately for the screen text to follow. Further
 * tests cover the voicemail spool file, the exit menu item, data reloaded by a newly created
 * engine, and the boot broadcast.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registration against the registrar of stubs/sip-accounts, notifications, exit, boot. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends EngineCase {
	@Test
	public void knownAccountRegistersAndTurnsNotificationGreen() throws Exception {
		engine = Host.startEngine();
		Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, p);

		// REGISTERING is awaited before REGISTERED so that the passing state, its message and its
		// hold on the engine can be checked.
		assertTrue(settles(() -> state(p) == RegistrationState.REGISTERING));
		assertEquals(app.getString(R.string.registering), text(dialler, R.id.singleMessageText));
		assertFalse("a registering profile holds the engine", engine.getRegistrationControl().canStop());

		// The notification checks run only after the dialler text has been seen, so the screen and
		// the notification are checked in the same state.
		assertTrue(reaches(p, RegistrationState.REGISTERED));
		Host.waitFor(() -> text(dialler, R.id.singleMessageText).equals(app.getString(R.string.registered)), 1000);
		assertEquals(app.getString(R.string.registered), text(dialler, R.id.singleMessageText));
		assertEquals(R.drawable.agent_green, shown().icon);
		assertEquals("Alice Registered", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		engine.getRegistrationControl().ProcessEventQueue();
	}

	@Test
	public void wrongPasswordIs403AndRed() {
		engine = Host.startEngine();
		Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		// Same account as the success test but with a bad password, which the registrar answers
		// with 403.
		Profile p = profile("Alice", "alice", "sip.example.org", "wrong");
		add(engine, p);

		assertTrue(reaches(p, RegistrationState.REGISTER_ERROR));
		Host.waitFor(() -> text(dialler, R.id.multiMessageText).length() > 0, 1000);
		assertEquals(app.getString(R.string.registerError), text(dialler, R.id.singleMessageText));
		// The second message view holds the SIP status text, looked up by code through
		// CallControl.getErrorText.
		assertEquals(CallControl.getErrorText(403), text(dialler, R.id.multiMessageText));
		assertEquals(R.drawable.agent_red, shown().icon);
		assertEquals("Alice Not registered", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void unknownUserIs404() {
		engine = Host.startEngine();
		Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		// A user the registrar does not know is answered with 404 instead of 403.
		Profile p = profile("Nobody", "nobody", "sip.example.org", "x");
		add(engine, p);

		assertTrue(reaches(p, RegistrationState.REGISTER_ERROR));
		Host.waitFor(() -> text(dialler, R.id.multiMessageText).length() > 0, 1000);
		assertEquals(CallControl.getErrorText(404), text(dialler, R.id.multiMessageText));
	}

	@Test
	public void networkLossShowsNetworkDownAndItsReturnRegistersAgain() {
		engine = Host.startEngine();
		Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, p);
		assertTrue(reaches(p, RegistrationState.REGISTERED));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored later; setting it to null and
		// broadcasting CONNECTIVITY_ACTION makes the app see no network.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(reaches(p, RegistrationState.NETWORK_UNAVAILABLE));
		Host.waitFor(() -> text(dialler, R.id.singleMessageText).equals(app.getString(R.string.networkDown)), 1000);
		assertEquals(app.getString(R.string.networkDown), text(dialler, R.id.singleMessageText));
		// While the profile is NETWORK_UNAVAILABLE, nothing keeps the engine from stopping, unlike
		// the REGISTERING case above.
		assertTrue("no registration holds the engine", engine.getRegistrationControl().canStop());

		// Restoring the saved network and broadcasting again must bring the profile back to
		// REGISTERED without re-adding it.
		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(reaches(p, RegistrationState.REGISTERED));
	}

	@Test
	public void registrarSilenceEndsInTimeout408() throws Exception {
		engine = Host.startEngine();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, p);
		assertTrue(settles(() -> state(p) == RegistrationState.REGISTERING));
		// what the 7 s network timer posts when no answer came
		engine.postEngineEvent(new NetworkTimerEvent(p.ProfileId));
		assertTrue(settles(() -> state(p) == RegistrationState.REGISTER_ERROR));
	}

	@Test
	public void voicemailNoticeThenRegistrationNoticeBack() throws IOException {
		engine = Host.startEngine();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, p);
		assertTrue(reaches(p, RegistrationState.REGISTERED));

		// The spool path is relative to the test's working directory; the engine is expected to
		// consume and delete the voicemail file.
		File spool = new File("target/spool");
		spool.mkdirs();
		File voicemail = new File(spool, "voicemail");
		try (FileWriter w = new FileWriter(voicemail)) {
			// The line holds new count, old count and profile id: "3 1" becomes "3 New messages"
			// and "1 Old messages" in the notification text.
			w.write("3 1 " + p.ProfileId + "\n");
		}
		// The wait covers both the file being consumed and the icon switching, since either can
		// come first.
		assertTrue(Host.waitFor(() -> !voicemail.exists() && shown().icon == R.drawable.voicemailwhite, 3000));
		assertEquals("Alice\r\n3 New messages\r\n1 Old messages",
				shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		try (FileWriter w = new FileWriter(voicemail)) {
			// Counts of zero make the notification fall back to the green registration notice.
			w.write("0 0 " + p.ProfileId + "\n");
		}
		assertTrue(Host.waitFor(() -> !voicemail.exists() && shown().icon == R.drawable.agent_green, 3000));
		assertEquals("Alice Registered", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void exitUnregistersFinishesScreensAndStopsEngine() {
		engine = Host.startEngine();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		add(engine, p);
		assertTrue(reaches(p, RegistrationState.REGISTERED));
		SessionTalkActivity main = Robolectric.buildActivity(SessionTalkActivity.class).setup().get();
		NewSipAccounts accounts = Robolectric.buildActivity(NewSipAccounts.class).setup().get();
		// Exit is clicked only once the main screen has bound the engine.
		assertTrue(Host.waitFor(() -> main.serviceBound, 3000));

		shadowOf(main).clickMenuItem(R.id.exit);
		// Exit clears IncomingCalls on the profile and unregisters it. Both open screens finish,
		// and the engine stops itself within 4 s.
		assertFalse(p.IncomingCalls);
		assertTrue(reaches(p, RegistrationState.NOT_REGISTERED));
		assertTrue(engine.getRegistrationControl().canStop());
		assertTrue(main.isFinishing());
		assertTrue(accounts.isFinishing());
		assertTrue(Host.waitFor(() -> shadowOf(engine).isStoppedBySelf(), 4000));
	}

	@Test
	public void persistedDataIsReadByTheNextEngine() {
		engine = Host.startEngine();
		SharedSettings s = SharedSettings.getInstance();
		Profile p = profile("Alice", "alice", "sip.example.org", "alicepass");
		s.getProfiles().add(p);
		engine.syncProfiles();
		ImageInfo favourite = new ImageInfo();
		favourite.number = "555";
		s.getFavorites().put(3, favourite);
		engine.syncFavorites();
		CallSummary party = new CallSummary();
		s.getCallHistory().add(party);
		engine.syncCallHistory();
		s.getUserPrefs().vibrate = false;
		engine.syncUserPrefs();

		// The stored settings are cleared, and the user prefs set to null, so the new engine's
		// create can only fill them from storage.
		clearSettings();
		s.setUserPrefs(null);
		Robolectric.buildService(BackgroundEngine.class).create();
		assertEquals(1, s.getProfiles().size());
		assertEquals("alicepass", s.getProfiles().get(0).Password);
		// Although only slot 3 was set, the reloaded favourites hold 12 entries, with unset slot 4
		// null.
		assertEquals(12, s.getFavorites().size());
		assertEquals("555", ((ImageInfo) s.getFavorites().get(3)).number);
		assertNull(s.getFavorites().get(4));
		assertEquals(1, s.getCallHistory().size());
		assertFalse(s.getUserPrefs().vibrate);
		assertTrue("stored profiles register at start", reaches(s.getProfiles().get(0), RegistrationState.REGISTERED));
	}

	@Test
	public void bootStartsEngine() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper lets the boot receiver run before the started service is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(BackgroundEngine.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
