/*
 * Runnable that clears the static Dialler.callPending flag when it runs.
 */
package mn.gmobile.gnetphone;

final class DiallerCallingResetRunnable implements Runnable {
	final Dialler dialler;
	DiallerCallingResetRunnable(Dialler d)
	{
		dialler = d;
	}
	@Override
	public final void run() {
		Dialler.callPending = false;
	}
}
