package mn.gmobile.gnetphone;

import java.io.Serializable;

/**
 * The user's call preferences; serialized into the database (PreferencesColumn), so changing
 * fields or the serialVersionUID breaks preferences that were already stored.
 */
public class UserPrefsSettings implements Serializable {
	static final long serialVersionUID = 1L;

	/** Ringtone uri; empty means the system's default ringtone. */
	public String ringtone = "";
	/** Keep wifi awake (wifi lock) while the app runs. */
	public boolean awake = false;
	public boolean playRingtone = true;
	public boolean vibrate = true;
	public boolean echoCancellation = true;
	/** "AUTO_DETECT", "MODE_NORMAL", "MODE_IN_CALL" or "MODE_IN_COMMUNICATION". */
	public String audioMode = "AUTO_DETECT";
	/** Show the contact's photo on the call screen when there is one. */
	public boolean contactImage = true;
	/** Tapping a favourite calls it at once. */
	public boolean singletouch = false;
}
