/*
 * Runs the phone engine as a long-lived foreground Android service whose work happens on a
 * background HandlerThread driven by an EngineHandler. On creation it loads favorites, user
 * preferences, profiles and call history from ProfileDatabase into the SharedSettings singleton,
 * builds the registration state machines, shows the foreground notification and queues one
 * AppStart event per profile. Other components post events (what 198), timer ticks (what 199) and
 * commands (what 0) to that handler. The sync methods write SharedSettings back to the database.
 * Every notification uses one id, so each notify replaces the one shown before. onDestroy releases
 * locks and receivers, then ends the process.
 */
package mn.gmobile.gnetphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BackgroundEngine extends Service {
    private static final String SERVICE_TAG = "Service";
    @SuppressWarnings("unused")
    private PowerManager powerManager;
    /**
     * Assigned in onCreate only after startForeground, so the notify methods work only once
     * onCreate has got that far.
     */
    private NotificationManager notificationManager;
    private Looper looper;
    /**
     * Bound to the background thread's looper; every event, timer tick and command posted by this
     * class is handled there, one at a time and in posting order.
     */
    private EngineHandler engineHandler;
    private NetworkConnectivityListener connectivityListener;
    private ProfileDatabase profileDatabase;
    /**
     * Handed to every client by onBind; ServiceBinder holds this service.
     */
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Both controls are built during field initialisation with this service, before onCreate runs.
     */
    CallControl callControl = new CallControl(this);
    RegistrationControl registrationControl = new RegistrationControl(this);

    private Notification registrationNotification;
    private Notification missedCallNotification;
    private Notification voicemailNotification;
    private Notification infoNotification;
    /**
     * Shared by startForeground and all four notifications, so a missed-call, voicemail or info
     * notification takes the place of the registration notification until it is redrawn.
     */
    private static int notificationId = 1234;

    @SuppressWarnings("unused")
    private Handler uiHandler = null;
    /**
     * The three UI references stay null until their setters are called, so callers of the getters
     * must allow for null.
     */
    private CallScreen callScreen = null;
    private Dialler dialler = null;
    private TopLevelAccounts topLevelAccounts = null;
    private AudioManager audioManager = null;
    private Vibrator vibrator = null;
    private Ringtone ringtone = null;
    /**
     * Replaced by a fresh player on every startRinging and set to null by stopRinging.
     */
    private MediaPlayer mediaPlayer = null;

    final String appName = "Kestrel Voice";
    /**
     * Keys written into the "gmobile" private preferences file.
     */
    final String profileExistsKey = "profileExists";
    final String welcomeScreenShownKey = "welcomeScreenShown";

    /**
     * Registered in onCreate for the stop action and unregistered in onDestroy.
     */
    private BroadcastReceiver stopReceiver = new EngineStopReceiver(this);

    SharedPreferences preferences;

    /**
     * Stops the service once the registration control allows it, polling for
     * up to four seconds.
     */
    static void stopWhenReady(BackgroundEngine engine) {
        // First check: if stopping is already allowed, wait one second and stop. If that sleep is
        // interrupted, the code falls through to the polling loop.
        boolean stopped = false;
        if (engine.registrationControl.canStop()) {
            try {
                Thread.sleep(1000L);
                engine.stopSelf();
                stopped = true;
            } catch (Exception e) {
            }
        }
        if (stopped) {
            return;
        }
        try {
            int attempt = 0;
            // Polls canStop once a second up to four times; setting attempt to 4 leaves the loop
            // early. stopSelf is called after the loop whether or not canStop ever became true.
            while (attempt <= 3) {
                Thread.sleep(1000L);
                if (engine.registrationControl.canStop()) {
                    attempt = 4;
                    continue;
                }
                attempt++;
            }
            engine.stopSelf();
        } catch (Exception e) {
            engine.stopSelf();
        }
    }

    /**
     * What Notification.setLatestEventInfo set before it left the SDK: title, text and the intent
     * a tap opens.
     */
    private static void setLatestEventInfo(Notification notification, CharSequence title, CharSequence text, PendingIntent contentIntent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = contentIntent;
    }

    /**
     * Null until onCreate has set it.
     */
    public AudioManager GetAudioManager() {
        return this.audioManager;
    }

    /**
     * Body is supplied by native code through JNI.
     */
    public native void InitAndroidObjects();

    // //////////// TIMER CONTROL //////////////////
    static int timerMessageWhat = 199;
    /**
     * Timer ticks use what 199 and engine events 198; postEngineCommand leaves what at 0, which is
     * how the handler can tell the three kinds apart.
     */
    static int eventMessageWhat = 198;

    /**
     * Carries no payload; the handler acts on the what code alone.
     */
    public void SendTimerMsg() {
        Message sMsg = engineHandler.obtainMessage();
        sMsg.what = BackgroundEngine.timerMessageWhat;
        engineHandler.sendMessage(sMsg);
    }

    // //////////// TIMER END //////////////////

    public void StartListeningNetwork() {
        // onCreate already starts listening, so this is for restarting after StopListeningNetwork.
        connectivityListener.startListening(getApplicationContext());
    }

    public void StopListeningNetwork() {
        connectivityListener.stopListening();
    }

    /**
     * Load the favorites map from the database, padding it to 12 slots.
     */
    private void loadFavorites() {

        // Reads from the database into the singleton; the finally block enforces exactly 12 slots
        // even when loading fails.
        SharedSettings ins = SharedSettings.getInstance();
        try {
            profileDatabase.openReadable();
            HashMap favorites = (HashMap) profileDatabase.loadFavorites();
            ins.setFavorites(favorites);
        } catch (Exception x) {
            x.printStackTrace();
        } finally {
            HashMap favorites = ins.getFavorites();
            // Any size other than 12 discards all entries. For example, 5 loaded favorites become
            // 12 keys 0 to 11 that all map to null, while a map with exactly 12 entries is kept as
            // loaded.
            if (favorites.size() != 12) {
                favorites.clear();
                for (int i = 0; i < 12; ++i) {
                    Integer integ = new Integer(i);
                    favorites.put(integ, null);
                }
            }
            profileDatabase.closeDatabase();
        }

    }

    /**
     * Store the call history in the database.
     */
    public final void syncCallHistory() {

        // Database errors are swallowed, and the finally block closes the database on every path.
        try {
            profileDatabase.openWritable(); // open db in write mode
            SharedSettings ins = SharedSettings.getInstance();
            profileDatabase.saveCallHistory(ins.getCallHistory());
        } catch (Exception e) {
        } finally {
            profileDatabase.closeDatabase();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * This is the actual background (main) thread of the application. It gets
     * created here.
     */
    @Override
    public void onCreate() {

        try {
            // The "gmobile" private preferences file holds the profile-exists and welcome-screen
            // flags.
            preferences = this.getApplicationContext().getSharedPreferences("gmobile", MODE_PRIVATE);

            // The thread has to be started before getLooper is called, because the looper exists
            // only once the thread runs.
            HandlerThread thread = new HandlerThread("BackgroundEngine", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            profileDatabase = new ProfileDatabase(this);

            looper = thread.getLooper();
            engineHandler = new EngineHandler(this, looper);
            connectivityListener = new NetworkConnectivityListener(this);
            // The listener is started and then given the engine handler, so connectivity changes
            // are delivered on the background thread.
            connectivityListener.startListening(getApplicationContext());
            connectivityListener.registerHandler(engineHandler);
            IntentFilter filter = new IntentFilter();
            filter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
            registerReceiver(stopReceiver, filter);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            mediaPlayer = new MediaPlayer();

            // Tables are created before any of the loads below, so a first run reads empty tables.
            profileDatabase.openWritable();
            profileDatabase.createTables();
            profileDatabase.closeDatabase();

            // Copy database in memory
            loadFavorites();

            // Each load opens and closes the database on its own. Failed preference and profile
            // loads fall back to defaults, so later steps always have a user preferences object
            // and a profile list.
            try {
                profileDatabase.openReadable();
                UserPrefsSettings userPrefs = (UserPrefsSettings) profileDatabase.loadUserPrefs();
                SharedSettings.getInstance().setUserPrefs(userPrefs);
            } catch (Exception e) {
                SharedSettings.getInstance().setUserPrefs(new UserPrefsSettings());
            } finally {
                profileDatabase.closeDatabase();
            }

            try {
                profileDatabase.openReadable();
                ArrayList<Profile> profileList = (ArrayList<Profile>) profileDatabase.loadProfiles();
                SharedSettings.getInstance().setProfiles(profileList);
            } catch (Exception e) {
                ArrayList<Profile> profileList = new ArrayList<Profile>();
                SharedSettings.getInstance().setProfiles(profileList);
                e.printStackTrace();
            } finally {
                profileDatabase.closeDatabase();
            }

            try {
                profileDatabase.openReadable();
                // When this load fails nothing is set, so the singleton keeps whatever call
                // history it already held.
                ArrayList callHistory = (ArrayList) profileDatabase.loadCallHistory();
                SharedSettings.getInstance().setCallHistory(callHistory);
            } catch (Exception e) {
            } finally {
                profileDatabase.closeDatabase();
            }

            // ---------------------- INIT DATA RECEIVED FROM DB ----------------
            SharedSettings ins = SharedSettings.getInstance();
            // Kept for the Wi-Fi lock decision after the notifications are built.
            UserPrefsSettings userPrefs = ins.getUserPrefs();

            // Init registration state machines

            registrationControl.initStateMachines(ins.getProfiles());

            // Start foreground
            Intent notificationIntent = new Intent(this, SessionTalkActivity.class);

            // CLEAR_TOP with SINGLE_TOP brings an existing SessionTalkActivity to the front
            // instead of stacking a new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            // Starts red and "Not Registered" until updateRegistrationNotification redraws it from
            // the display state.
            registrationNotification = new Notification(R.drawable.agent_red, "", System.currentTimeMillis());

            setLatestEventInfo(registrationNotification, appName, "Not Registered", contentIntent);
            // NO_CLEAR keeps the user from dismissing it; startForeground then ties the service to
            // this notification.
            registrationNotification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(notificationId, registrationNotification);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
            missedCallNotification = new Notification(R.drawable.apps, " Missed Call", System.currentTimeMillis());
            // Plain assignment replaces every flag with ONLY_ALERT_ONCE, so repeated notify calls
            // do not sound again.
            missedCallNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            setLatestEventInfo(missedCallNotification, appName, " Missed Call", contentIntent);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String notifText = getResources().getString(R.string.addAccounts);
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
            infoNotification = new Notification(R.drawable.favicon, notifText, System.currentTimeMillis());
            infoNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            setLatestEventInfo(infoNotification, appName, notifText, contentIntent);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notifText = "Voicemail";
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
            voicemailNotification = new Notification(R.drawable.voicemailwhite, notifText, System.currentTimeMillis());
            voicemailNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            setLatestEventInfo(voicemailNotification, appName, notifText, contentIntent);

            for (Iterator<Profile> i = ins.getProfiles().iterator(); i.hasNext();) {
                Profile profile = i.next();
                Message msg = engineHandler.obtainMessage();
                msg.obj = new AppStartEvent(profile.ProfileId);
                msg.what = BackgroundEngine.eventMessageWhat;
                // One AppStart event is queued per stored profile, once the notifications it
                // updates exist.
                engineHandler.sendMessage(msg);

            }

            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off for as long as the
            // service lives; onDestroy releases it.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
            wakeLock.acquire();

            // Acquire wifi lock if awake is set
            if (userPrefs.awake) {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
                wifiLock.acquire();

            }

            // Set only when every step above succeeded; any exception is swallowed by the catch
            // below and leaves the flag and later fields unset.
            SharedSettings.serviceStarted = true;

        } catch (Exception ex) {
        }
    }

    private PowerManager.WakeLock wakeLock = null;
    private WifiManager.WifiLock wifiLock = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    /**
     * Stops network listening, releases the locks and removes the foreground
     * notification.
     */
    @Override
    public void onDestroy() {

        try {
            this.connectivityListener.stopListening();
            // Listening stops and the handler is detached before the looper quits, so no
            // connectivity message reaches a dead thread.
            this.connectivityListener.unregisterHandler(engineHandler);
            stopForeground(true);
            // Setting the field to null after unregistering makes a second unregister fail inside
            // this try rather than unregister twice.
            this.unregisterReceiver(stopReceiver);
            stopReceiver = null;

            // release lock here
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }

            if (wakeLock != null) {
                // The wake lock is released and cleared only while it is held; a lock that is not
                // held keeps its field.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }

            SharedSettings.serviceStarted = false;

            // The shared id is cancelled as well, because a non-foreground notification may have
            // replaced the foreground one.
            int nid = BackgroundEngine.notificationId;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(nid);

            stopForeground(true);

            SharedPreferences.Editor editor = preferences.edit();
            // The welcome-screen flag is reset to false on both the normal and the error path.
            editor.putBoolean(welcomeScreenShownKey, false);

            editor.commit();

            // Stop the looper
            this.looper.quit();

        } catch (Exception e) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(welcomeScreenShownKey, false);
            editor.commit();

        }

        // The process is terminated after cleanup, so any static state such as SharedSettings
        // starts fresh on the next start.
        System.exit(0);
    }

    /**
     * Empty strings count as zero, and any parse failure resets both counts to 0, which redraws
     * the registration notification instead.
     */
    public void UpdateVoicemailNotif(String newMsgCount, String oldMsgCount, String phone) {

        String contentText = null;

        int cNewMsgCount = 0;
        int cOldMsgCount = 0;

        try {
            if (newMsgCount.equals("") && oldMsgCount.equals("")) {
                cNewMsgCount = 0;
                cOldMsgCount = 0;
            }
            else if (oldMsgCount.equals("")) {
                cNewMsgCount = Integer.parseInt(newMsgCount);
                cOldMsgCount = 0;
            }
            else if (newMsgCount.equals("")) {
                Integer.parseInt(oldMsgCount);
                cNewMsgCount = 0;
                cOldMsgCount = 0;
            }
            else {
                cNewMsgCount = Integer.parseInt(newMsgCount);
                cOldMsgCount = Integer.parseInt(oldMsgCount);
            }
        } catch (Exception e) {
            cNewMsgCount = 0;
            cOldMsgCount = 0;
        }

        // With no new messages, the registration notification is redrawn under the shared id and
        // so replaces any shown voicemail notice.
        if (cNewMsgCount == 0)
        {
            updateRegistrationNotification();
        }
        else {
            // The raw strings are shown, not the parsed numbers. For example, new "3" and old ""
            // give phone, CRLF, "3 New messages", while new "2" and old "5" add a second line, "5
            // Old messages".
            if (cNewMsgCount > 0 && cOldMsgCount > 0) {
                contentText = phone + '\r' + '\n' + newMsgCount + " New messages" + '\r' + '\n' + oldMsgCount + " Old messages";
            }
            else if (cNewMsgCount > 0 && cOldMsgCount == 0) {
                contentText = phone + '\r' + '\n' + newMsgCount + " New messages";
            }

            voicemailNotification.tickerText = "New Voicemail";
            voicemailNotification.when = System.currentTimeMillis();
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
            setLatestEventInfo(voicemailNotification, appName, contentText, contentIntent);

            // Uses the shared id, so this replaces the registration notification on screen.
            notificationManager.notify(notificationId, voicemailNotification);
        }
    }

    public void StopEngine() {
        // stopSelf leads to onDestroy, which ends the process.
        stopSelf();
    }

    public void SaveRules() {
    }

    /**
     * Store the favorites map in the database.
     */
    public final void syncFavorites() {

        // Same pattern as the other sync methods: open for writing, save from the singleton,
        // always close, and swallow errors.
        try {
            profileDatabase.openWritable(); // open db in write mode
            SharedSettings ins = SharedSettings.getInstance();
            profileDatabase.saveFavorites(ins.getFavorites());
        } catch (Exception e) {
        } finally {
            profileDatabase.closeDatabase();
        }
    }

    public final void startRinging() {

        // A null or empty ringtone preference falls back to the system default ringtone URI.
        String ringSound = SharedSettings.getInstance().getUserPrefs().ringtone;
        if (ringSound == null || ringSound.equals("")) {
            ringSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString();
        }

        try {

            Uri rUri = Uri.parse(ringSound);

            // A new player is created on every ring; the previous one is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // With fewer than two active calls the ring plays on the ring stream; with two or more
            // it plays on the voice-call stream.
            if (callControl.getActiveCalls().size() < 2) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }
            else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

            }

            // prepare runs synchronously on the calling thread. Any failure is swallowed, so the
            // call then rings silently.
            mediaPlayer.setDataSource(this.getApplicationContext(), rUri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();

            mediaPlayer.start();

        } catch (Exception e) {
        }

    }

    public final void stopRinging() {

        // The player is stopped if it is playing, and released either way.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void notifyMissedCalls(int missedCalls) {

        String notifText = null;

        // The count is prefixed to the localized missed-call text; for example, 3 gives "3 "
        // followed by that string.
        if (missedCalls == 1) {
            notifText = missedCalls + " " + getResources().getString(R.string.newMissedCall);
        }
        else {
            notifText = missedCalls + " " + getResources().getString(R.string.newMissedCall);
        }

        missedCallNotification.tickerText = notifText;
        missedCallNotification.when = System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
        setLatestEventInfo(missedCallNotification, appName, notifText, contentIntent);

        // Uses the shared id, so it replaces whatever notification was shown under it.
        notificationManager.notify(notificationId, missedCallNotification);
    }

    public final NetworkConnectivityListener getConnectivityListener() {
        return this.connectivityListener;
    }

    public final RegistrationControl getRegistrationControl() {
        return this.registrationControl;
    }

    public final CallControl getCallControl() {
        return this.callControl;
    }

    public final Vibrator getVibrator() {
        return this.vibrator;
    }

    public final void sendAppStartEvent(int profileId) {
        // The event is queued to the background handler and processed after everything already
        // posted.
        Message msg = engineHandler.obtainMessage();
        msg.obj = new AppStartEvent(profileId);
        msg.what = BackgroundEngine.eventMessageWhat;
        engineHandler.sendMessage(msg);
    }

    public final void sendProfileChangedEvent(int profileId) {
        // Queued like sendAppStartEvent, but carries a ProfileChangedEvent for the given profile.
        Message msg = engineHandler.obtainMessage();
        msg.obj = new ProfileChangedEvent(profileId);
        msg.what = BackgroundEngine.eventMessageWhat;
        engineHandler.sendMessage(msg);
    }

    public final void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public final void setCallScreen(CallScreen callScreen) {
        this.callScreen = callScreen;
    }

    public final void setDialler(Dialler phone) {
        this.dialler = phone;
    }

    public final void setTopLevelAccounts(TopLevelAccounts tla) {
        this.topLevelAccounts = tla;
    }

    public final void postEngineEvent(EngineEvent ue) {
        // Any engine event goes through the same what code, 198, as the AppStart and
        // ProfileChanged events.
        Message msg = engineHandler.obtainMessage();
        msg.obj = ue;
        msg.what = BackgroundEngine.eventMessageWhat;
        engineHandler.sendMessage(msg);
    }

    public final void postEngineCommand(CallEvent ce) {
        // what stays at the default 0, which sets commands apart from events (198) and timer ticks
        // (199).
        Message sMsg = engineHandler.obtainMessage();
        sMsg.obj = ce;
        engineHandler.sendMessage(sMsg);
    }

    public final Handler getUiHandler() {
        return this.uiHandler;
    }

    public final CallScreen getCallScreen() {
        return this.callScreen;
    }

    public final Dialler getDialler() {
        return this.dialler;
    }

    public final TopLevelAccounts getTopLevelAccounts() {
        return this.topLevelAccounts;
    }

    public final void setSpeakerphoneOn(boolean isOn) {
        // Fails if called before onCreate has set audioManager.
        this.audioManager.setSpeakerphoneOn(isOn);
    }

    public final void markProfileExists(int profileId) {

        // Adds a registration state for the profile, then records in preferences that at least one
        // profile exists.
        this.registrationControl.addProfileState(profileId);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(profileExistsKey, true); // value to store
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();

    }

    /**
     * The ringing states: audio mode RINGING while a call rings, NORMAL after.
     */
    public final void setRingerActive(boolean active) {
        setAudioMode(active ? AudioMode.RINGING : AudioMode.NORMAL);
    }

    public final void setAudioMode(AudioMode mode) {

        // setMode is called only when the requested mode differs from the current one. An
        // AudioMode other than the four checked here changes nothing.
        int currentMode = this.audioManager.getMode();
        if (mode == AudioMode.INCALL) {
            if (currentMode != AudioManager.MODE_IN_CALL) {
                this.audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
        else if (mode == AudioMode.COMMUNICATION) {
            if (currentMode != AudioManager.MODE_IN_COMMUNICATION) {
                this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        else if (mode == AudioMode.NORMAL) {
            if (currentMode != AudioManager.MODE_NORMAL) {
                this.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        else if (mode == AudioMode.RINGING) {
            if (currentMode != AudioManager.MODE_RINGTONE) {
                this.audioManager.setMode(AudioManager.MODE_RINGTONE);
            }
        }
    }

    public final void removeProfile(int profileId) {
        // Removes only the profile's registration state; the stored profile list is written
        // separately by syncProfiles.
        this.registrationControl.removeProfileState(profileId);
    }

    public final void syncProfiles() {

        try {
            // Writes the singleton's profile list to the database; errors are swallowed and the
            // database is always closed.
            profileDatabase.openWritable(); // open db in write mode
            SharedSettings ins = SharedSettings.getInstance();
            profileDatabase.saveProfiles(ins.getProfiles());
        } catch (Exception e) {
        } finally {
            profileDatabase.closeDatabase();
        }
    }

    public final void syncUserPrefs() {
        try {
            // Writes the singleton's user preferences to the database; errors are swallowed and
            // the database is always closed.
            profileDatabase.openWritable(); // open db in write mode
            SharedSettings ins = SharedSettings.getInstance();
            profileDatabase.saveUserPrefs(ins.getUserPrefs());
        } catch (Exception e) {
        } finally {
            profileDatabase.closeDatabase();
        }
    }

    public final void acquireWifiLock() {

        // A held lock is released and discarded. A lock that is not held is kept and reused below,
        // whatever mode it was created with.
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }

        if (wifiLock == null) {

            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // A new lock is created in high-performance mode.
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "mylock1");

        }

        // Acquired only if not already held.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    /**
     * Always clear previous lock
     */
    public final void acquireWifiLockIfAwake() {

        // As in acquireWifiLock, only a held lock is released and dropped. When awake is off, no
        // lock is taken afterwards.
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }

        // With awake on, a missing lock is recreated in full mode and then acquired if not held.
        if (SharedSettings.getInstance().getUserPrefs().awake) {
            if (wifiLock == null) {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
            }

            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        }
    }

    public final void showInfoNotification() {
        // Redraws the shared-id notification with the localized add-accounts text and the current
        // time.
        String notifText = getResources().getString(R.string.addAccounts);
        int nid = BackgroundEngine.notificationId;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SessionTalkActivity.class), 0);
        infoNotification.when = System.currentTimeMillis();
        setLatestEventInfo(infoNotification, appName, notifText, contentIntent);
        notificationManager.notify(nid, infoNotification);
    }

    public final void updateRegistrationNotification() {

        String contentText = null;

        SharedSettings ins = SharedSettings.getInstance();
        // totalCount and the two counters are used below to pick exactly one message and icon.
        int totalCount = ins.getProfiles().size();

        int registeredCount = 0;
        int unregisteredCount = 0;
        ArrayList<String> regAccounts = new ArrayList<String>();
        ArrayList<String> notRegAccounts = new ArrayList<String>();
        Profile profile = null;

        for (Iterator<Profile> i = ins.getProfiles().iterator(); i.hasNext();) {
            profile = i.next();
            // Each profile must have an entry in the display state, otherwise this lookup
            // yields null and the state check throws.
            AccountInfo accountInfo = ins.getDisplayState().get(profile.ProfileId);

            if (accountInfo.state == RegistrationState.REGISTERED) {
                regAccounts.add(profile.AccountName);
                ++registeredCount;
            }
            else {
                notRegAccounts.add(profile.AccountName);
                ++unregisteredCount;
            }
        }

        contentText = getResources().getString(R.string.notRegistered2);

        // The first matching branch wins. For example, 3 profiles with 1 unregistered give "<name>
        // not registered" in red; 1 registered profile gives "<name> registered" in green; 2 of 2
        // registered give all-OK; 3 unregistered give all-failed, which is checked before the
        // more-than-one-failed case, so that case covers mixed results such as 2 failed and 1
        // registered.
        if (totalCount == 0) {

            contentText = getResources().getString(2131492970);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_red;
        }
        else if (unregisteredCount == 1) {
            contentText = notRegAccounts.get(0) + " " + getResources().getString(R.string.notRegistered2);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_red;
        }
        else if (registeredCount == 1 && unregisteredCount == 0) {
            contentText = regAccounts.get(0) + " " + getResources().getString(R.string.registered);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_green;
        }
        else if (registeredCount == totalCount) {

            contentText = getResources().getString(R.string.registrationAllOK);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_green;
        }
        else if (unregisteredCount == totalCount) {

            contentText = getResources().getString(R.string.registrationAllFailed);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_red;
        }
        else if (unregisteredCount > 1) {

            contentText = getResources().getString(R.string.registrationsFailed);
            registrationNotification.tickerText = contentText;
            registrationNotification.icon = R.drawable.agent_red;
        }

        Intent notificationIntent = new Intent(this, SessionTalkActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        registrationNotification.when = System.currentTimeMillis();
        // The tap reopens SessionTalkActivity with the same single-top flags used when the service
        // started.
        setLatestEventInfo(registrationNotification, appName, contentText, contentIntent);

        // Reposting under the shared id also brings the registration view back after a missed-call
        // or voicemail notice.
        notificationManager.notify(notificationId, registrationNotification);
    }
}
