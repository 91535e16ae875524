package mn.gmobile.gnetphone;

/**
 * Callback of a profile's network timer: tells its state machine that the time is up.
 */
final class NetworkTimeoutRunnable implements Runnable {
	final RegistrationControl control;
	final int profileId;

	NetworkTimeoutRunnable(RegistrationControl c, int p) {
		control = c;
		profileId = p;
	}

	@Override
	public final void run() {
		control.getEngine().postEngineEvent(new NetworkTimerEvent(profileId));
	}
}
