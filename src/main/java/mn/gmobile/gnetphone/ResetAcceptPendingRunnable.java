/*
 * Clears the static accept-pending flag on CallScreen when run.
 */
package mn.gmobile.gnetphone;

final class ResetAcceptPendingRunnable implements Runnable {
	final CallScreen screen;

	ResetAcceptPendingRunnable(final CallScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		CallScreen.acceptPending = false;
	}
}
