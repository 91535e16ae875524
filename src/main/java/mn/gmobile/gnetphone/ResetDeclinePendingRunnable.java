/*
 * Clears the static decline-pending flag on CallScreen when run.
 */
package mn.gmobile.gnetphone;

final class ResetDeclinePendingRunnable implements Runnable {
	final CallScreen screen;

	ResetDeclinePendingRunnable(final CallScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		CallScreen.declinePending = false;
	}
}
