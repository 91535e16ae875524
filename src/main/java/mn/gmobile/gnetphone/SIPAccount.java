/*
 * Preference screen that edits one SIP account held in the static currentProfile. Values
 * round-trip through the default SharedPreferences. savePreferences copies the profile into them
 * on create and resume, and loadPreferences copies edits back on pause, on back press and before
 * dial rules open. On back, an account with all four text fields filled is added to or replaced in
 * the SharedSettings profile list and the bound BackgroundEngine is synced; an incomplete one
 * brings up a yes/no dialog. The engine service is bound in onStart and unbound in onStop, and a
 * receiver listens for the app stop action while the activity exists.
 */
package mn.gmobile.gnetphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("deprecation")
public class SIPAccount extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final int DIALOG_YES_NO_MESSAGE = 1;
    private static final String SIP_TAG = "SIP Detail screen";
    EditTextPreference mUsername;
    EditTextPreference mPassword;
    BackgroundEngine engine;
    boolean serviceBound = false;
    boolean backPending = false;
    private boolean newAccount = false;
    /**
     * The profile being edited, shared statically with DialRulesList. It must be set before
     * onCreate, because savePreferences reads it right away.
     */
    public static Profile currentProfile;
    private BroadcastReceiver stopReceiver = new StopAppReceiver(this);
    private ServiceConnection serviceConnection = new BackgroundServiceConnection(
            this);
    private ArrayList test;

    @SuppressWarnings("deprecation")
    private static void setWifiCodec(String codec, boolean state) {
        if (state == false) {
            if (currentProfile.WifiCodecs.contains(codec)) {
                currentProfile.WifiCodecs.remove(codec);
            }
        } else {
            if (!currentProfile.WifiCodecs.contains(codec)) {
                currentProfile.WifiCodecs.add(codec);
            }
        }

    }

    /**
     * Clears every key in the default preferences, then writes the profile's four text fields and
     * one boolean per codec. Wi-Fi codecs use the plain name as key and 3G codecs use the name
     * plus 3G, so g722 on 3G is stored as g7223G. commit writes synchronously, so anything built
     * right after sees these values.
     */
    private void savePreferences() {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(SIPAccount.this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.putString("username", currentProfile.Username);
        edit.putString("password", currentProfile.Password);
        edit.putString("accountname", currentProfile.AccountName);
        edit.putString("domain", currentProfile.Domain);
        if (currentProfile.WifiCodecs.contains("g722")) {
            edit.putBoolean("g722", true);
        } else {
            edit.putBoolean("g722", false);
        }
        if (currentProfile.WifiCodecs.contains("g711u")) {
            edit.putBoolean("g711u", true);
        } else {
            edit.putBoolean("g711u", false);
        }
        if (currentProfile.WifiCodecs.contains("g711a")) {
            edit.putBoolean("g711a", true);
        } else {
            edit.putBoolean("g711a", false);
        }
        if (currentProfile.WifiCodecs.contains("gsm")) {
            edit.putBoolean("gsm", true);
        } else {
            edit.putBoolean("gsm", false);
        }
        if (currentProfile.WifiCodecs.contains("ilbc")) {
            edit.putBoolean("ilbc", true);
        } else {
            edit.putBoolean("ilbc", false);
        }
        
        

        if (currentProfile.Codecs3G.contains("g711u")) {
            edit.putBoolean("g711u3G", true);
        } else {
            edit.putBoolean("g711u3G", false);
        }
        if (currentProfile.Codecs3G.contains("g711a")) {
            edit.putBoolean("g711a3G", true);
        } else {
            edit.putBoolean("g711a3G", false);
        }
        if (currentProfile.Codecs3G.contains("g722")) {
            edit.putBoolean("g7223G", true);
        } else {
            edit.putBoolean("g7223G", false);
        }
        if (currentProfile.Codecs3G.contains("ilbc")) {
            edit.putBoolean("ilbc3G", true);
        } else {
            edit.putBoolean("ilbc3G", false);
        }
        if (currentProfile.Codecs3G.contains("gsm")) {
            edit.putBoolean("gsm3G", true);
        } else {
            edit.putBoolean("gsm3G", false);
        }
        edit.commit();
    }

    @SuppressWarnings("deprecation")
    private static void setCodec3G(String codec, boolean state) {
        if (state == false) {
            if (currentProfile.Codecs3G.contains(codec)) {
                currentProfile.Codecs3G.remove(codec);
            }
        } else {
            if (!currentProfile.Codecs3G.contains(codec)) {
                currentProfile.Codecs3G.add(codec);
            }
        }

    }

    /**
     * The reverse of savePreferences. A missing text key becomes an empty string, and a missing
     * codec key counts as off, so that codec is removed from the profile. buildAor runs last,
     * after every field is in place.
     */
    private void loadPreferences() {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        currentProfile.Username = prefs.getString("username", "");
        currentProfile.Password = prefs.getString("password", "");
        currentProfile.AccountName = prefs.getString("accountname", "");
        currentProfile.Domain = prefs.getString("domain", "");
       setWifiCodec("g722",prefs.getBoolean("g722", false));
       setWifiCodec("g711u",prefs.getBoolean("g711u", false));
       setWifiCodec("g711a",prefs.getBoolean("g711a", false));
       setWifiCodec("gsm",prefs.getBoolean("gsm", false));
       setWifiCodec("ilbc",prefs.getBoolean("ilbc", false));
       
       setCodec3G("g711u",prefs.getBoolean("g711u3G", false));
       setCodec3G("g711a",prefs.getBoolean("g711a3G", false));
       setCodec3G("g722",prefs.getBoolean("g7223G",false));
       setCodec3G("gsm",prefs.getBoolean("gsm3G",false));
       setCodec3G("ilbc",prefs.getBoolean("ilbc3G",false));
       
        
        currentProfile.buildAor();
    }

    /**
     * Loads the screen's edits first, so the dial rules screen receives the current profile
     * through its static field.
     */
    public final void openDialRules() {
        loadPreferences();
        Intent i = new Intent(SIPAccount.this, DialRulesList.class);
        DialRulesList.currentProfile = currentProfile;
        startActivity(i);

    }

    @Override
    public void onBackPressed() {

        try {
            loadPreferences();
            if (!currentProfile.Username.equals("")
                    && !currentProfile.Password.equals("")
                    && !currentProfile.AccountName.equals("")
                    && !currentProfile.Domain.equals("")) {
                // The save needs the bound engine; a back press before the bind is replayed by
                // the service connection.
                if (engine == null) {
                    backPending = true;
                    return;
                }

                SharedSettings settings = SharedSettings.getInstance();
                int index = 0;
                if (newAccount == true) {
                    settings.getProfiles().add(currentProfile);
                    setResult(2);
                } else {
                    Iterator<Profile> iter = settings.getProfiles().iterator();
                    while (iter.hasNext()) {
                        Profile p = iter.next();
                        if (p.ProfileId == currentProfile.ProfileId) {
                            index = settings.getProfiles().indexOf(p);
                            settings.getProfiles().set(index, currentProfile);
                        }
                    }
                }
                // Example: a first account added to an empty list gives size 1, so it is made
                // active.
                if (settings.getProfiles().size() == 1) {
                    currentProfile.active = true;
                }

                engine.syncProfiles();

                if (newAccount == true) {
                    engine.markProfileExists(currentProfile.ProfileId);
                } else {
                    // Existing accounts are removed from the engine after syncing, so it
                    // registers them again with the new settings.
                    engine.removeProfile(currentProfile.ProfileId);
                }

                super.onBackPressed();
            } else {
                showDialog(DIALOG_YES_NO_MESSAGE);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savePreferences runs before addPreferencesFromResource, so the preference widgets built
        // next show this profile's stored values.
        super.onCreate(savedInstanceState);

        Intent currentIntent = this.getIntent();
        newAccount = currentIntent.getBooleanExtra("newaccount", false);
        savePreferences();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        addPreferencesFromResource(R.xml.sip_preferences);
        mUsername = (EditTextPreference) findPreference("username");
        mUsername.setSummary(prefs.getString("username", ""));
        mPassword = (EditTextPreference) findPreference("password");
        if (mPassword.getText() != null) {
            // The summary shows one star per password character; for example, a 6-character
            // password shows as six stars.
            String passwordStars = "";
            int passwordLength = mPassword.getText().length();
            for (int i = 0; i < passwordLength; i++) {
                passwordStars += "*";
            }
            mPassword.setSummary(passwordStars);
        }
        // The stop-app receiver registered here is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
        this.registerReceiver(stopReceiver, intentFilter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog yesnoDialog = null;
        switch (id) {
        case DIALOG_YES_NO_MESSAGE:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(2131492928)
                    .setTitle(2131492930)
                    .setCancelable(false)
                    .setPositiveButton("Yes", new YesClickListener(this))
                    .setNegativeButton("No", new NoClickListener(this));
            yesnoDialog = builder.create();
            break;
        default:
            break;
        }
        return yesnoDialog;
    }

    @Override
    protected void onDestroy() {
        // Result 2 is set here as well as in onStop and for a new account on back press.
        setResult(2);
        this.unregisterReceiver(stopReceiver);
        stopReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for key changes
        loadPreferences();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        savePreferences();
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Keeps the summaries in step with edits: the username is shown as typed and the password
        // as stars.
        if (key.equals("username")) {
            mUsername.setSummary(sharedPreferences.getString("username", ""));
        } else if (key.equals("password")) {

            mPassword = (EditTextPreference) findPreference("password");
            if (mPassword.getText() != null) {
                String passwordStars = "";
                int passwordLength = mPassword.getText().length();
                for (int i = 0; i < passwordLength; i++) {
                    passwordStars += "*";
                }
                mPassword.setSummary(passwordStars);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds through the application context; onStop unbinds with that same context, as
        // unbinding requires.
        Intent intent = new Intent(this, BackgroundEngine.class);
        getApplicationContext().bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        try {
            // serviceBound is set by BackgroundServiceConnection on connect; unbinding
            // without a bind would throw.
            if (serviceBound) {
                getApplicationContext().unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception ex) {

        }
        setResult(2);
        super.onStop();
    }
}
