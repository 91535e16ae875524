package mn.gmobile.gnetphone;

/**
 * Registration state of one profile, as shown by the dialler, the account lists and the
 * notification.
 */
public enum RegistrationState {
	NETWORK_UNAVAILABLE,
	NOT_REGISTERED,
	REGISTERING,
	REREGISTER,
	REGISTERED,
	REGISTER_ERROR,
	UNREGISTERING
}
