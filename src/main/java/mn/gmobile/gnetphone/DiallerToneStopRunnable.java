/*
 * Runnable that stops whatever tone Dialler's toneGenerator is playing.
 */
package mn.gmobile.gnetphone;

final class DiallerToneStopRunnable implements Runnable {
	final Dialler dialler;
	DiallerToneStopRunnable(Dialler d)
	{
		dialler = d;
	}
	@Override
	public final void run() {
		dialler.toneGenerator.stopTone();
	}
}
