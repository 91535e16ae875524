package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.BaseAdapter;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Edits the stored UserPrefsSettings through the default SharedPreferences: savePreferences copies
 * them into the screen's keys, and loadPreferences copies the keys back; leaving the screen stores
 * them (syncUserPrefs) and takes or drops the wifi lock as "awake" says.
 */
@SuppressWarnings("deprecation")
public class UserPrefs extends PreferenceActivity {
	static final int PICK_IMAGE = 1;
	/** Longest side of the image CallScreen shows, and of the row's thumbnail. */
	static final int LARGE_SIZE = 320;
	static final int SMALL_SIZE = 64;

	BackgroundEngine engine;
	boolean serviceBound = false;
	private ServiceConnection serviceConnection = new UserPrefsServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys are filled from the stored settings before the XML preferences read them.
		savePreferences();
		addPreferencesFromResource(R.xml.userpreferences);
	}

	private static UserPrefsSettings settings() {
		SharedSettings shared = SharedSettings.getInstance();
		if (shared.getUserPrefs() == null)
			shared.setUserPrefs(new UserPrefsSettings());
		return shared.getUserPrefs();
	}

	private void savePreferences() {
		UserPrefsSettings prefs = settings();
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// Other screens keep their own keys in the same file, so it is cleared first.
		edit.clear();
		edit.putString("ringtone", prefs.ringtone);
		edit.putBoolean("playRingtone", prefs.playRingtone);
		edit.putBoolean("vibrate", prefs.vibrate);
		edit.putBoolean("awake", prefs.awake);
		edit.putString("audioMode", prefs.audioMode);
		edit.putBoolean("echoCancellation", prefs.echoCancellation);
		edit.putBoolean("contactImage", prefs.contactImage);
		edit.putBoolean("singletouch", prefs.singletouch);
		edit.commit();
	}

	private void loadPreferences() {
		UserPrefsSettings prefs = settings();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.ringtone = sp.getString("ringtone", prefs.ringtone);
		prefs.playRingtone = sp.getBoolean("playRingtone", prefs.playRingtone);
		prefs.vibrate = sp.getBoolean("vibrate", prefs.vibrate);
		prefs.awake = sp.getBoolean("awake", prefs.awake);
		prefs.audioMode = sp.getString("audioMode", prefs.audioMode);
		prefs.echoCancellation = sp.getBoolean("echoCancellation", prefs.echoCancellation);
		prefs.contactImage = sp.getBoolean("contactImage", prefs.contactImage);
		prefs.singletouch = sp.getBoolean("singletouch", prefs.singletouch);
	}

	@Override
	protected void onPause() {
		super.onPause();
		loadPreferences();
		if (serviceBound) {
			engine.syncUserPrefs();
			engine.acquireWifiLockIfAwake();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, BackgroundEngine.class);
		getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		try {
			if (serviceBound) {
				getApplicationContext().unbindService(serviceConnection);
				serviceBound = false;
			}
		} catch (Exception ex) {
		}
		super.onStop();
	}

	/** Called by CallImagePreference: lets the user pick the image shown for callers without a photo. */
	public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap picked = BitmapFactory.decodeStream(in);
			in.close();
			if (picked == null)
				return;
			storeBitmap(picked, LARGE_SIZE, "largebitmap.png");
			storeBitmap(picked, SMALL_SIZE, "smallbitmap.png");
			// The call image row reads the new thumbnail when it is bound again.
			((BaseAdapter) getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/** Stores a copy whose longest side is at most size pixels as a PNG in the app's files. */
	private void storeBitmap(Bitmap picked, int size, String name) throws Exception {
		int w = picked.getWidth(), h = picked.getHeight();
		float scale = Math.min(1f, (float) size / Math.max(w, h));
		Bitmap copy = Bitmap.createScaledBitmap(picked, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
		FileOutputStream out = openFileOutput(name, MODE_PRIVATE);
		try {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
