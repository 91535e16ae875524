/*
 * Robolectric tests for the user preferences screen and what its values drive. Before each test
 * the engine is started and given a fresh UserPrefsSettings. Tests then open UserPrefs, wait for
 * its service binding and change preferences. Pausing the screen must copy the values into the
 * shared prefs, store them through ProfileDatabase and take or drop the engine's wifi lock.
 * Further tests check that the call image row picks, scales and stores an image later shown on the
 * call screen, and that call states set the audio mode and ring or vibrate as the prefs say.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

/** The preferences screen, its storage, the wifi lock, and the call image row. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
	BackgroundEngine engine;

	@Before
	public void start() {
		engine = Host.startEngine();
		// A new UserPrefsSettings per test keeps values set by an earlier test out; playRingtone
		// and echoCancellation start checked in it.
		SharedSettings.getInstance().setUserPrefs(new UserPrefsSettings());
	}

	static CheckBoxPreference box(UserPrefs s, String key) {
		return (CheckBoxPreference) s.findPreference(key);
	}

	int activeWifiLocks() {
		// The lock count is read from the WifiManager of the engine's own context.
		return shadowOf((WifiManager) engine.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount();
	}

	/**
	 * Reads the prefs as the engine stored them in ProfileDatabase, closing the database even when
	 * the load throws.
	 */
	UserPrefsSettings stored() throws Exception {
		ProfileDatabase db = new ProfileDatabase(engine);
		db.openReadable();
		try {
			return (UserPrefsSettings) db.loadUserPrefs();
		} finally {
			db.closeDatabase();
		}
	}

	ActivityController<UserPrefs> open() {
		ActivityController<UserPrefs> c = Robolectric.buildActivity(UserPrefs.class).setup();
		assertTrue(Host.waitFor(() -> c.get().serviceBound, 3000));
		return c;
	}

	@Test
	public void preferencesShowTheStoredValuesAndLeavingStoresThem() throws Exception {
		// The prefs are changed before the screen opens, so the screen must show these values
		// rather than defaults.
		UserPrefsSettings prefs = SharedSettings.getInstance().getUserPrefs();
		prefs.vibrate = false;
		prefs.audioMode = "MODE_IN_CALL";
		ActivityController<UserPrefs> c = open();
		UserPrefs s = c.get();
		assertFalse(box(s, "vibrate").isChecked());
		assertTrue(box(s, "playRingtone").isChecked());
		assertTrue(box(s, "echoCancellation").isChecked());
		assertEquals("MODE_IN_CALL", ((ListPreference) s.findPreference("audioMode")).getValue());

		box(s, "awake").setChecked(true);
		box(s, "singletouch").setChecked(true);
		box(s, "playRingtone").setChecked(false);
		((ListPreference) s.findPreference("audioMode")).setValue("MODE_NORMAL");
		// Pausing the screen is what saves: the shared prefs, the wifi lock (awake is now on) and
		// the database all change at this point.
		c.pause();

		assertTrue(prefs.awake && prefs.singletouch && !prefs.playRingtone);
		assertEquals(1, activeWifiLocks());
		UserPrefsSettings back = stored();
		// vibrate was turned off before opening and never touched on screen, yet it must be stored
		// too.
		assertTrue(back.awake && back.singletouch && !back.playRingtone && !back.vibrate);
		assertEquals("MODE_NORMAL", back.audioMode);
	}

	@Test
	public void turningAwakeOffDropsTheWifiLock() {
		SharedSettings.getInstance().getUserPrefs().awake = true;
		// The lock is taken directly on the engine so that unchecking awake has a lock to release.
		engine.acquireWifiLockIfAwake();
		assertEquals(1, activeWifiLocks());
		ActivityController<UserPrefs> c = open();
		assertTrue(box(c.get(), "awake").isChecked());
		box(c.get(), "awake").setChecked(false);
		c.pause();
		assertEquals(0, activeWifiLocks());
	}

	/** The call image row as the screen's list shows it, and its position there. */
	static int imageRow(UserPrefs s) {
		// The root adapter's positions are the list positions, so the index found here can be
		// passed to performItemClick.
		ListAdapter rows = s.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof CallImagePreference) {
				return i;
			}
		}
		throw new AssertionError("no call image row");
	}

	static ImageView thumbnail(UserPrefs s) {
		ListView list = s.getListView();
		Preference row = (Preference) s.getPreferenceScreen().getRootAdapter().getItem(imageRow(s));
		// A row view is built anew each call, so the thumbnail reflects the image stored at that
		// moment.
		return row.getView(null, list).findViewById(R.id.img);
	}

	@Test
	public void callImageRowPicksStoresAndShowsTheImage() throws Exception {
		UserPrefs s = open().get();
		// With no image stored the row shows no_photo_displayed.
		assertEquals(R.drawable.no_photo_displayed, shadowOf(thumbnail(s).getDrawable()).getCreatedFromResId());

		int pos = imageRow(s);
		s.getListView().performItemClick(null, pos, pos);
		ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		File picked = new File(s.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 640x480 pick is stored as a 320x240 large image, half each side, and a thumbnail
			// 64 wide.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult delivers the picked file URI to the screen as if the picker had returned
		// it.
		shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Bitmap large = BitmapFactory.decodeStream(s.openFileInput("largebitmap.png"));
		Bitmap small = BitmapFactory.decodeStream(s.openFileInput("smallbitmap.png"));
		assertEquals(320, large.getWidth());
		assertEquals(240, large.getHeight());
		assertEquals(64, small.getWidth());
		BitmapDrawable shown = (BitmapDrawable) thumbnail(s).getDrawable();
		assertNotNull(shown);
		assertEquals(64, shown.getBitmap().getWidth());

		// a caller without a photo gets the stored image on the call screen
		CallDisplayInfo call = new CallDisplayInfo();
		// Call 5 is made the current incoming call with no caller photo, so the call screen falls
		// back to the stored large image, 320 wide.
		call.state = CallAction.INCOMINGCALL;
		engine.getCallControl().getCalls().put(5, call);
		engine.getCallControl().setCurrentCall(5);
		CallScreen screen = CallsTest.open(new Intent(s, CallScreen.class).putExtra("incoming_call", true));
		ImageView caller = screen.findViewById(R.id.callerImage);
		assertEquals(320, ((BitmapDrawable) caller.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cancelledPickStoresNothing() {
		UserPrefs s = open().get();
		// pickImage starts the picker directly, without clicking the row.
		s.pickImage();
		ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		// A cancelled result with null data must leave neither image file behind.
		shadowOf(s).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(new File(s.getFilesDir(), "largebitmap.png").exists());
		assertFalse(new File(s.getFilesDir(), "smallbitmap.png").exists());
	}

	@Test
	public void answeredCallTakesTheChosenAudioMode() {
		String[] choices = { "MODE_NORMAL", "MODE_IN_CALL", "MODE_IN_COMMUNICATION", "AUTO_DETECT" };
		// AUTO_DETECT ends up as MODE_IN_COMMUNICATION in this test.
		int[] modes = { AudioManager.MODE_NORMAL, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION,
				AudioManager.MODE_IN_COMMUNICATION };
		CallControl calls = engine.getCallControl();
		for (int i = 0; i < choices.length; i++) {
			SharedSettings.getInstance().getUserPrefs().audioMode = choices[i];
			// The mode is reset to MODE_RINGTONE first, so a changed mode proves onEnter set it;
			// each pass uses its own call id from 40.
			engine.GetAudioManager().setMode(AudioManager.MODE_RINGTONE);
			calls.getCalls().put(40 + i, new CallDisplayInfo());
			new ActiveCallState().onEnter(calls, 40 + i);
			assertEquals(choices[i], modes[i], engine.GetAudioManager().getMode());
		}
	}

	@Test
	public void ringingPlaysAndVibratesAsThePreferencesSay() {
		UserPrefsSettings prefs = SharedSettings.getInstance().getUserPrefs();
		CallControl calls = engine.getCallControl();
		ShadowVibrator vibrator = shadowOf(engine.getVibrator());
		// Each case is {playRingtone, vibrate}: first only vibration, then only the ringtone.
		boolean[][] cases = { { false, true }, { true, false } };
		for (int i = 0; i < cases.length; i++) {
			prefs.playRingtone = cases[i][0];
			prefs.vibrate = cases[i][1];
			// The ringer and vibrator are reset so that one case's ringing does not leak into the
			// next.
			engine.setRingerActive(false);
			engine.getVibrator().cancel();
			calls.getCalls().put(60 + i, new CallDisplayInfo());
			new RingingCallState().transitionTo(calls, 60 + i, new Events.CallStateChange(60 + i, CallAction.RINGING, 180, ""));
			// A playing ringtone shows as the audio mode MODE_RINGTONE.
			assertEquals(prefs.playRingtone, engine.GetAudioManager().getMode() == AudioManager.MODE_RINGTONE);
			assertEquals(prefs.vibrate, vibrator.isVibrating());
			calls.getCalls().remove(60 + i);
		}
		// The vibration pattern is wait 0 ms, vibrate 200 ms, pause 500 ms.
		assertArrayEquals(new long[] { 0, 200, 500 }, vibrator.getPattern());
	}
}
