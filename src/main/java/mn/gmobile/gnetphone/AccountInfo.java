package mn.gmobile.gnetphone;

/**
 * What the screens show of a profile: its registration state, kept in SharedSettings' display
 * state under the profile id.
 */
public class AccountInfo {
	public RegistrationState state = RegistrationState.NETWORK_UNAVAILABLE;
}
