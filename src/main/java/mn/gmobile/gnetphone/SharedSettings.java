package mn.gmobile.gnetphone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide singleton holding profiles and display state; getInstance is not synchronized.
 */
public class SharedSettings {
	private boolean mainScreenClosed = true;

	private static SharedSettings instance;
	private ArrayList<Profile> profiles = new ArrayList<Profile>();
	HashMap<Integer, AccountInfo> displayState = new HashMap<Integer, AccountInfo>();
	UserPrefsSettings userPrefs = new UserPrefsSettings();
	private ArrayList callHistory = new ArrayList();
	private HashMap favorites = new HashMap();
	public boolean changed;
	public static boolean serviceStarted = false;
	public static boolean settingsLoaded = false;

	private SharedSettings() {
	}

	/**
	 * Lazily creates the instance on first use; the state lives only as long as the process.
	 */
	public static SharedSettings getInstance() {
		if (instance == null) {
			instance = new SharedSettings();
		}
		return instance;
	}

	public void SetDisplayState(HashMap<Integer, AccountInfo> state) {
		displayState = state;
	}

	// Loop until the matching profile is found
	public final Profile findProfile(int profileId) {
		Iterator<Profile> it = profiles.iterator();

		while (it.hasNext()) {
			Profile curr = it.next();
			if (curr.ProfileId == profileId) {
				return curr;
			}
		}

		return null;
	}

	/**
	 * Sets the call history.
	 * 
	 * @param callHistory
	 *            the callHistory to set
	 */
	public final void setCallHistory(ArrayList callHistory) {
		this.callHistory = callHistory;
	}

	/**
	 * Sets the favorites map.
	 * 
	 * @param favorites
	 *            the favorites to set
	 */
	public final void setFavorites(HashMap favorites) {
		this.favorites = favorites;
	}

	/**
	 * Sets the user prefs.
	 * 
	 * @param userPrefs
	 *            the userPrefs to set
	 */
	public final void setUserPrefs(UserPrefsSettings userPrefs) {
		this.userPrefs = userPrefs;
	}

	/**
	 * @param mainScreenClosed
	 *            the mainScreenClosed to set
	 */
	public final void setMainScreenClosed(boolean mainScreenClosed) {
		this.mainScreenClosed = mainScreenClosed;
	}

	/**
	 * Sets the profiles.
	 * 
	 * @param profiles
	 *            the profiles to set
	 */
	public final void setProfiles(ArrayList<Profile> profiles) {
		this.profiles = profiles;
	}

	/**
	 * @return the mainScreenClosed
	 */
	public final boolean isMainScreenClosed() {
		return mainScreenClosed;
	}

	/**
	 * Returns the last profile marked active; if none is, the first profile is marked active and
	 * returned. With an empty list it returns null.
	 */
	public final Profile getActiveProfile() {
		Iterator<Profile> it = profiles.iterator();
		Profile res = null;

		while (it.hasNext()) {
			Profile curr = it.next();
			if (curr.active) {
				res = curr;
			}
		}

		if (res == null && profiles.size() > 0) {
			res = profiles.get(0);
			res.active = true;
		}

		return res;
	}

	/**
	 * Gets the favorites map.
	 * 
	 * @return the favorites
	 */
	public final HashMap getFavorites() {
		return favorites;
	}

	/**
	 * Gets the call history.
	 * 
	 * @return the callHistory
	 */
	public final ArrayList getCallHistory() {
		return callHistory;
	}

	/**
	 * Gets the user prefs.
	 * 
	 * @return the userPrefs
	 */
	public final UserPrefsSettings getUserPrefs() {
		return userPrefs;
	}

	/**
	 * Gets the profiles.
	 * 
	 * @return the profiles
	 */
	public final ArrayList<Profile> getProfiles() {
		return profiles;
	}

	/**
	 * @return the displayState
	 */
	public final HashMap<Integer, AccountInfo> getDisplayState() {
		return displayState;
	}
}
