package mn.gmobile.gnetphone;

import android.content.Intent;

/**
 * Keeps the welcome image of SplashActivity up for SplashActivity.delaySeconds seconds, then opens
 * the main screen on the UI thread and closes the splash screen.
 */
final class SplashDelayThread extends Thread {
	final SplashActivity activity;

	SplashDelayThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(SplashActivity.delaySeconds * 1000L);
		} catch (InterruptedException e) {
			// Interrupted: open the main screen now.
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, SessionTalkActivity.class));
				activity.finish();
			}
		});
	}
}
