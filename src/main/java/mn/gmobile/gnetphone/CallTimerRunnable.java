package mn.gmobile.gnetphone;

/**
 * The call timer's tick: counts a second on the connected calls.
 */
final class CallTimerRunnable implements Runnable {
	final CallControl control;

	CallTimerRunnable(final CallControl control) {
		this.control = control;
	}

	@Override
	public final void run() {
		control.tickCallTimer();
	}
}
