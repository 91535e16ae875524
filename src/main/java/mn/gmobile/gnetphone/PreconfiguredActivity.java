/*
 * Lets the user fill in the username, password and display name of a preset provider profile
 * passed in through the static pendingProfile. onCreate clears the default SharedPreferences,
 * seeds three keys from that profile and loads the preference screen. While the screen is resumed,
 * a listener copies each edited value into its preference's summary. On back, the values go back
 * into the profile, and if both username and password are set and the engine is bound, the profile
 * is added to the shared list and result 2 is set. The engine is bound in onStart and unbound in
 * onStop.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class PreconfiguredActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	private static final String PRECONFIGURED_TAG = "Preconfigured account screen";
	
	UserPrefsSettings prefs;
	EditTextPreference usernamePref;
	EditTextPreference passwordPref;
	EditTextPreference displayNamePref;
	BackgroundEngine engine=null;
	boolean bound=false;
	/**
	 * Set by onBackPressed when a save has to wait for the engine.
	 */
	boolean backPending=false;
	private BroadcastReceiver stopReceiver=new PreconfiguredStopReceiver(this);
	private ServiceConnection engineConnection=new PreconfiguredEngineConnection(this);
	
	/**
	 * Must be set by the caller before this activity starts, because onCreate reads its fields
	 * straight away.
	 */
	public static Profile pendingProfile;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// An exception anywhere here is swallowed before super.onBackPressed runs, so the screen
		// stays open.
		try {
			// This local shadows the prefs field and reads the three keys seeded in onCreate and
			// changed on the screen.
			SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
			pendingProfile.Username=prefs.getString("preconfiguredusername", "");
			pendingProfile.Password=prefs.getString("preconfiguredpassword", "");
			pendingProfile.Displayname=prefs.getString("preconfigureddisplayname", "");

			// The display name is optional. If either required field is empty, nothing is saved,
			// no result is set here, and the screen just closes.
			if(pendingProfile.Username.equals("")==false && pendingProfile.Password.equals("")==false) {
				// The save needs the bound engine; a back press before the bind is replayed by the
				// service connection.
				if(engine==null) {
					backPending=true;
					return;
				}
				SharedSettings settings=SharedSettings.getInstance();
			
				// Built from the values just read, so the address reflects the edited fields.
				pendingProfile.buildAor();
			
				settings.getProfiles().add(pendingProfile);

				// A size of 1 means the list was empty before this add, so the first account
				// becomes the active one.
				if(settings.getProfiles().size()==1)
					pendingProfile.active=true;

				engine.markProfileExists(pendingProfile.ProfileId);
				engine.syncProfiles();
				// Result 2 makes NewSipAccounts finish as well, so back returns past the picker.
				setResult(2);
			}
			super.onBackPressed();
		} catch (Exception e) {}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs=SharedSettings.getInstance().getUserPrefs();

		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
		Editor prefsEditor=settings.edit();
		// Empties the whole default preferences file before seeding, so the form starts from the
		// pending profile and not from an earlier edit.
		prefsEditor.clear();
		prefsEditor.putString("preconfiguredusername", pendingProfile.Username);
		prefsEditor.putString("preconfiguredpassword",pendingProfile.Password);
		prefsEditor.putString("preconfigureddisplayname", pendingProfile.Displayname);
		// commit writes synchronously, so the seeded values are in place before the preference
		// screen is built from them.
		prefsEditor.commit();

		// The screen's keys must match the three seeded above, and each one is cast to
		// EditTextPreference below.
		this.addPreferencesFromResource(2131034113);

		usernamePref=(EditTextPreference)this.findPreference("preconfiguredusername");
		// Each summary starts out showing the seeded value.
		usernamePref.setSummary(settings.getString("preconfiguredusername", ""));
		passwordPref=(EditTextPreference)this.findPreference("preconfiguredpassword");
		passwordPref.setSummary(settings.getString("preconfiguredpassword", ""));
		displayNamePref=(EditTextPreference)this.findPreference("preconfigureddisplayname");
		displayNamePref.setSummary(settings.getString("preconfigureddisplayname", ""));

		IntentFilter filter=new IntentFilter();
		filter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
		this.registerReceiver(this.stopReceiver,filter);
	}

	@Override
	protected void onDestroy() {
		setResult(2);
		// Matches the registration made in onCreate.
		unregisterReceiver(stopReceiver);
		stopReceiver=null;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
		// The listener is registered only while resumed, so summaries are not updated while
		// paused.
		settings.unregisterOnSharedPreferenceChangeListener(this);    
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
		settings.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
    public void onSharedPreferenceChanged(SharedPreferences settings,String key) {
		// Keys other than these three are ignored.
		if(key.equals("preconfiguredusername"))
			usernamePref.setSummary(settings.getString("preconfiguredusername", ""));
		else if(key.equals("preconfiguredpassword"))
			passwordPref.setSummary(settings.getString("preconfiguredpassword", ""));
		else if(key.equals("preconfigureddisplayname"))
			displayNamePref.setSummary(settings.getString("preconfigureddisplayname", ""));
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent bgEngine=new Intent(this,BackgroundEngine.class);
		this.getApplicationContext().bindService(bgEngine,engineConnection,Context.BIND_AUTO_CREATE);
		
	}
	
	@Override
	protected void onStop() {
		try {
			if(bound) {
				getApplicationContext().unbindService(engineConnection);
				bound=false;
			}
		} catch (Exception e) {}
		// Sets result 2 on every stop, whether or not the back press saved anything.
		setResult(2);
		super.onStop();
	}
	
	public void savePreferences() {
		// engine starts as null, so this needs the service connection to have set it first.
		engine.syncUserPrefs();
	}
}
