/*
 * Bridges the Java side of the phone to a native SIP engine: native methods start and stop the
 * stack and add, register and remove profiles. The *Callback methods turn registration outcomes
 * into Events.Registration posted through BackgroundEngine. Those events come back through
 * dispatchEvent, which runs a per-profile StateHandler machine kept in stateMachines. Registration
 * state is mirrored into the SharedSettings display state, which canStop reads, and the UI is told
 * through notifyObserver. While running, a 50 ms ResipTimer drives the stack via SendTimerMsg, and
 * per-profile 7 s timers report network timeouts.
 */
package mn.gmobile.gnetphone;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class RegistrationControl {
	public static final String DIALLER_INTENT = "mn.gmobile.gnetphone.action.DIALLER_STATE";
	private static final String CONTROL_TAG = "REG_CONTROL";
	private static int instanceCounter = 0;
	BackgroundEngine engine;
	/**
	 * Each item is an EngineEvent; ProcessEventQueue drains it in arrival order.
	 */
	private Queue mEventQueue;
	private ResipTimer mSipTimer;
	/**
	 * sipStarted and shutdown together gate StartSIPConnection in startConnection: the stack
	 * starts only when sipStarted is false and shutdown is true. shutdown starts true so the first
	 * call can start it, and only StopResipTimerFromNative sets it back.
	 */
	private boolean sipStarted = false;
	private boolean shutdown = true;
	private boolean registrationPending = false;
	/**
	 * Guards the 50 ms stack timer so repeated FromNative start or stop calls have no extra
	 * effect.
	 */
	private boolean resipTimerRunning = false;
	private boolean mProcessingEvent;
	private String localIp;
	private String serverAddress;
	private String outboundProxy;
	private CallControl callControl;
	/**
	 * Maps a profile id to its current StateHandler. A null value means the profile is known but
	 * its machine is not yet created. Events for ids missing from this map are dropped.
	 */
	HashMap stateMachines;
	/**
	 * Maps a profile id to the 7 s network timer last started for it.
	 */
	HashMap networkTimers;
	/**
	 * Maps a profile id to the local IP recorded when registerIfIncoming last tried to register
	 * it.
	 */
	HashMap profileAddresses;
	private AudioRecordInterface mAiR;
	private AudioTrackInterface mAif;
	boolean tracingEnabled = false;
	boolean verboseLogging = false;

	/**
	 * Looks the profile up by id, trims both message counts and passes them, with the account
	 * name, to the engine's voicemail notification.
	 */
	public void IncomingNotify(String newMessages, String oldMessages, String body,
			int profile) {
		Profile currentProfile = SharedSettings.getInstance().findProfile(
				profile);
		String newCount = newMessages.trim();
		String oldCount = oldMessages.trim();
		String name = currentProfile.AccountName;
		engine.UpdateVoicemailNotif(newCount, oldCount, name);
	}

	static {
		// Runs when the class is initialized, so the library is loaded before any native method
		// here can be called.
		System.loadLibrary("engine");
	}

	/**
	 * Calling any static method forces class initialization, so calling this runs the library load
	 * above.
	 */
	public static void ensureLoaded() {
	}

	/**
	 * Registers the profile with this id, passing AccountType 1 on Wi-Fi and 0 otherwise. Returns
	 * the native result, or false when no profile has the id.
	 */
	private boolean registerProfileById(int p) {
		ArrayList<Profile> profiles = SharedSettings.getInstance().getProfiles();
		Iterator<Profile> iter = profiles.iterator();

		while (iter.hasNext()) {
			Profile profile = iter.next();
			if (profile.ProfileId == p) {
				if (engine.getConnectivityListener().isWifi()) {
					return RegisterProfile(profile, 1);
				}
				return RegisterProfile(profile, 0);
			}
		}
		return false;
	}

	public native boolean AddProfile(Profile p, int AccountType);

	/**
	 * callControl is read only once, here, so the engine must already hold its CallControl when
	 * this is constructed.
	 */
	RegistrationControl(BackgroundEngine eng) {
		engine = eng;
		stateMachines = new HashMap();
		networkTimers = new HashMap();
		profileAddresses = new HashMap();
		mEventQueue = new LinkedList();
		callControl = engine.getCallControl();
	}

	/**
	 * Drains the queue from the head. An exception from one event is swallowed, so the remaining
	 * events still run. mProcessingEvent is true only while the drain runs.
	 */
	public void ProcessEventQueue() {
		EngineEvent processItem;
		this.mProcessingEvent = true;

		while (mEventQueue.isEmpty() == false) {
			try {
				processItem = (EngineEvent) mEventQueue.element();
				mEventQueue.remove();
				dispatchEvent(processItem);
			} catch (Exception ex) {
			}
		}
		this.mProcessingEvent = false;
	}

	public native void ProcessSIPStack();

	/**
	 * The status argument is not passed on; only RegisterFailureCallback forwards it, as the error
	 * code.
	 */
	public void ReRegisterCallback(int ProfId, int status) {
		Events.Registration event = new Events.Registration(ProfId,
				RegistrationState.REREGISTER);
		engine.postEngineEvent(event);

	}

	public void RegisterFailureCallback(int ProfId, int status) {
		Events.Registration event = new Events.Registration(ProfId,
				RegistrationState.REGISTER_ERROR, status);
		engine.postEngineEvent(event);
	}

	public native boolean RegisterProfile(Profile p, int AccountType);

	public void RegisterRemoveCallback(int ProfId, int status) {
		Events.Registration event = new Events.Registration(ProfId,
				RegistrationState.NOT_REGISTERED);
		engine.postEngineEvent(event);
	}

	/**
	 * The display state entry is set to REGISTERING before the event is posted; a missing entry for
	 * ProfId throws here.
	 */
	public void RegisterRetryCallback(int ProfId, int status) {
		AccountInfo profileInfo = SharedSettings.getInstance()
				.getDisplayState().get(ProfId);
		profileInfo.state = RegistrationState.REGISTERING;

		Events.Registration event = new Events.Registration(ProfId,
				RegistrationState.REGISTERING);
		engine.postEngineEvent(event);
	}

	public void RegisterSuccessCallback(int ProfId, int status) {
		Events.Registration event = new Events.Registration(ProfId,
				RegistrationState.REGISTERED);
		engine.postEngineEvent(event);
	}

	public native void RemoveProfile(int ProfId);

	/**
	 * Each call builds a new 50 ms timer and replaces mSipTimer, which is why
	 * StartResipTimerFromNative refuses a second start.
	 */
	public void ResipTimerStart() {
		mSipTimer = new ResipTimer(50, new SipRunnable(this));
		mSipTimer.startTimer();
	}

	/**
	 * Requires ResipTimerStart to have run, since mSipTimer is null before that.
	 */
	public void ResipTimerStop() {
		mSipTimer.stopTimer();
	}

	public void StartResipTimerFromNative() {
		if (!resipTimerRunning) {

			ResipTimerStart();
			resipTimerRunning = true;
		}
	}

	public native boolean StartSIPConnection(String local, String Proxy,
			String OBProxy, CallControl control, UserPrefsSettings UserPrefs);

	/**
	 * Besides stopping the timer, this marks the connection shut down, which is what allows
	 * startConnection to start the stack again.
	 */
	public void StopResipTimerFromNative() {
		if (resipTimerRunning) {
			ResipTimerStop();
			resipTimerRunning = false;
			this.shutdown = true;
		}
	}

	public native void StopSIPConnection();

	public native void UnregisterProfile(int id);

	public native void UnregisterTerminateProfile(int id);

	public native boolean UpdateNetwork(String local, String Proxy,
			String OBProxy, CallControl control, UserPrefsSettings UserPrefs);

	/**
	 * A new profile gets a null handler; dispatchEvent creates the NotRegisteredState lazily on its first
	 * event.
	 */
	public final void addProfileState(int p) {
		stateMachines.put(p, null);
		SharedSettings settings = SharedSettings.getInstance();
		AccountInfo profileInfo = new AccountInfo();
		profileInfo.state = RegistrationState.NETWORK_UNAVAILABLE;
		settings.getDisplayState().put(p, profileInfo);
		engine.sendAppStartEvent(p);
	}

	/**
	 * Stores copies of both addresses and keeps null as null. startConnection passes them to
	 * UpdateNetwork and StartSIPConnection.
	 */
	final void setServerAddresses(final String server, final String proxy) {
		if (server != null) {
			this.serverAddress = new String(server);
		} else {
			this.serverAddress = null;
		}
		if (proxy != null) {
			this.outboundProxy = new String(proxy);
		} else {
			this.outboundProxy = null;
		}

	}

	/**
	 * Seeds a null machine and a NETWORK_UNAVAILABLE display entry for each profile. Unlike
	 * addProfileState, it sends no app start event. A profile that is already present is reset to
	 * null, discarding its current state.
	 */
	public final void initStateMachines(final ArrayList<Profile> profiles) {
		Iterator<Profile> iter = profiles.iterator();
		while (iter.hasNext()) {
			Profile profile = iter.next();
			// add to our state options hashmap
			stateMachines.put(profile.ProfileId, null);
			SharedSettings settings = SharedSettings.getInstance();
			AccountInfo profileInfo = new AccountInfo();
			profileInfo.state = RegistrationState.NETWORK_UNAVAILABLE;
			settings.getDisplayState().put(profile.ProfileId, profileInfo);

		}
	}

	public final void dispatchEvent(EngineEvent e) {

		int p = e.getProfileId();
		boolean found = false;
		int profileId = -1;

		// Keys were autoboxed from int, so the scan compares intValue against the event's profile
		// id.
		Iterator key = stateMachines.keySet().iterator();
		// check the profile is in our hashmap

		while ((found == false) && key.hasNext()) {
			profileId = ((Integer) key.next()).intValue();
			if (profileId == p) {
				found = true;
			}
		}

		if (found) {
			StateHandler curProfileState = (StateHandler) stateMachines
					.get(profileId);
			if (curProfileState == null) {
				stateMachines.put(profileId, new NotRegisteredState());
				curProfileState = (StateHandler) stateMachines.get(profileId);
			}

			StateHandler nextProfileState = curProfileState.handleEvent(this,
					profileId, e);

			// Each state returned is stored and entered, and enter may return yet another state,
			// so transitions chain until one returns null. Example: handleEvent returns A, A.enter
			// returns B, B.enter returns null; B is left stored.
			while (nextProfileState != null) {
				stateMachines.put(profileId, nextProfileState);
				nextProfileState = ((StateHandler) stateMachines.get(profileId))
						.enter(this, profileId);

			}
		}

	}

	/**
	 * The dialler and account list may be absent and are skipped when null; both are updated on
	 * their UI thread. The registration notification is updated on every call.
	 */
	public final void notifyObserver(RegistrationState state, int profId) {

		if (engine.getDialler() != null) {
			engine.getDialler().postRegState(state, profId);
		}

		if (engine.getTopLevelAccounts() != null) {
			engine.getTopLevelAccounts().runOnUiThread(engine.getTopLevelAccounts()::refreshAccounts);
		}
		engine.updateRegistrationNotification();
	}

	/**
	 * Same as notifyObserver, except the dialler also receives the error code.
	 */
	public final void notifyObserverError(RegistrationState state, int profId,
			int errorCode) {
		if (engine.getDialler() != null) {
			if (engine.getDialler() != null) {
				engine.getDialler().postRegStateWithCode(state, profId,
						errorCode);
			}
		}
		if (engine.getTopLevelAccounts() != null) {
			engine.getTopLevelAccounts().runOnUiThread(engine.getTopLevelAccounts()::refreshAccounts);
		}

		engine.updateRegistrationNotification();

	}

	public final boolean isShutdown() {

		return shutdown;
	}

	public final BackgroundEngine getEngine() {

		return engine;
	}

	public final void removeStateMachine(int id) {
		stateMachines.remove(id);
	}

	/**
	 * An edited profile, or one leaving on Exit: out of the SIP stack, and PROFILE_CHANGED lets its
	 * state machine register it again with its new settings when IncomingCalls is set.
	 */
	public final void removeProfileState(int id) {
		RemoveProfile(id);
		sendReregister(id);
	}

	/**
	 * A deleted profile: its state machine goes, so later events for it are dropped.
	 */
	public final void deleteProfile(int id) {
		removeStateMachine(id);
	}

	/**
	 * True once no profile is registered or on its way to the registrar.
	 */
	public final boolean canStop() {
		// An empty display state also gives true.
		Iterator<AccountInfo> iter = SharedSettings.getInstance().getDisplayState().values().iterator();
		while (iter.hasNext()) {
			RegistrationState state = iter.next().state;
			if (state == RegistrationState.REGISTERED || state == RegistrationState.REGISTERING
					|| state == RegistrationState.REREGISTER) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike RegisterRetryCallback, this creates the display entry when the id has none.
	 */
	final void setAccountState(int id, RegistrationState state) {
		AccountInfo info = SharedSettings.getInstance().getDisplayState().get(id);
		if (info == null) {
			info = new AccountInfo();
			SharedSettings.getInstance().getDisplayState().put(id, info);
		}
		info.state = state;
	}

	/**
	 * Connecting a UDP socket sends no packet; it only makes the OS pick a route, so the local
	 * address read back is the interface facing that destination (system property
	 * gnetphone.gateway, by default 192.168.1.1). On failure both the field and the result are null.
	 */
	public final String detectLocalIp()

	{

		String ipAddress = null;
		// try-with-resources closes the socket on both the success and the failure path.
		try (DatagramSocket s = new DatagramSocket()) {
			s.connect(InetAddress.getByName(System.getProperty("gnetphone.gateway", "192.168.1.1")), 80);
			localIp = s.getLocalAddress().getHostAddress();
			ipAddress = localIp;
		} catch (IOException ex) {
			localIp = null;
		}
		return ipAddress;
	}

	public final void sendReregister(int profileId) {
		// The profile has changed: send a reregister message for that profile
		engine.sendProfileChangedEvent(profileId);

	}

	public String currentIP() {
		return localIp;
	}

	/**
	 * Scans every profile for IncomingCalls, and the last match wins. When it is set, records the
	 * current address for the profile and tries to register; a false result posts REGISTER_ERROR.
	 * Returns true whenever registration was attempted, even if it failed, and false when
	 * IncomingCalls is off or no profile has the id.
	 */
	public final boolean registerIfIncoming(int profile) {

		ArrayList<Profile> profiles = SharedSettings.getInstance().getProfiles();
		Iterator<Profile> iter = profiles.iterator();
		boolean incomingCalls = false;

		while (iter.hasNext()) {
			Profile check = iter.next();
			if (check.ProfileId == profile)
				incomingCalls = check.IncomingCalls;
		}

		if (incomingCalls == true) {

			// localIp is whatever detectLocalIp last found, and may be null.
			String profileAddress = localIp;
			profileAddresses.put(profile, profileAddress);

			if (!registerProfileById(profile)) {
				Events.Registration event = new Events.Registration(profile,
						RegistrationState.REGISTER_ERROR);
				engine.postEngineEvent(event);

			}

			return true;

		} else {
			return false;
		}
	}

	public final void processSipStack() {
		ProcessSIPStack();
	}

	public final void unregisterTerminate(int profile) {
		UnregisterTerminateProfile(profile);
	}

	/**
	 * Pushes the current addresses and prefs to the stack and adds the matching profile
	 * (AccountType 1 on Wi-Fi, 0 otherwise). It then starts the stack at most once. The result is
	 * true if the stack was already started or starts now.
	 */
	public final boolean startConnection(int profile) {
		boolean result;

		SharedSettings settings = SharedSettings.getInstance();
		UserPrefsSettings prefs = settings.getUserPrefs();
		// A missing prefs object is created and stored, so the native calls receive a non-null
		// one.
		if (prefs == null) {
			prefs = new UserPrefsSettings();
			settings.setUserPrefs(prefs);
		}

		UpdateNetwork(localIp, serverAddress, outboundProxy, callControl, prefs);

		ArrayList<Profile> profiles = settings.getProfiles();
		Iterator<Profile> iter = profiles.iterator();

		while (iter.hasNext()) {
			Profile p = iter.next();

			if (p.ProfileId == profile) {
				if (engine.getConnectivityListener().isWifi()) {
					AddProfile(p, 1);
				} else {
					AddProfile(p, 0);
				}
			}
		}

		result = sipStarted;

		// Trace: on the first call sipStarted is false and shutdown is true, so the stack starts
		// and both flags flip. After stopConnection, sipStarted is false but shutdown stays false
		// until StopResipTimerFromNative runs. A call in between returns false without restarting
		// the stack.
		if (sipStarted == false && shutdown) {
			if (StartSIPConnection(localIp, serverAddress, outboundProxy,
					callControl, prefs)) {
				callControl.onConnectionStarted();
				result = true;
				sipStarted = true;
				shutdown = false;
			}
		}

		return result;
	}

	public final void unregisterProfile(int profile) {
		UnregisterProfile(profile);
	}

	/**
	 * Stops the stack only if it was started; shutdown is left as it is.
	 */
	public final void stopConnection(int profile) {
		if (sipStarted) {
			StopSIPConnection();
			sipStarted = false;
		}
	}

	/**
	 * Returns null until registerIfIncoming has stored an address for the profile.
	 */
	public final String getProfileAddress(int profile) {
		return (String) profileAddresses.get(profile);
	}

	/**
	 * Starts a 7000 ms timer that runs NetworkTimeoutRunnable for the profile, and keeps it under
	 * the profile id so stopNetworkTimer can cancel it.
	 */
	public final void startNetworkTimer(int p) {
		ResipTimer networkTimer = new ResipTimer(7000,
				new NetworkTimeoutRunnable(this, p));
		networkTimer.startTimer();
		networkTimers.put(p, networkTimer);
	}

	/**
	 * Requires startNetworkTimer to have run for p; the map entry stays after the timer is
	 * stopped.
	 */
	public final void stopNetworkTimer(int p) {
		ResipTimer networkTimer = (ResipTimer) networkTimers.get(p);
		networkTimer.stopTimer();
	}

	/**
	 * A static nested class, so it holds its owner through an explicit field. Each tick of the 50
	 * ms stack timer asks the engine to send a timer message.
	 */
	static class SipRunnable implements Runnable {

		SipRunnable(RegistrationControl control) {
			this.owner = control;
		}

		public void run() {
			owner.engine.SendTimerMsg();
		}

		final RegistrationControl owner;
	}
}
