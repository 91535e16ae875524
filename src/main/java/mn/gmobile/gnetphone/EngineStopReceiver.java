package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On ACTION_STOP_APP, stops the engine once its registrations allow it; the wait sleeps, so it
 * runs on a thread of its own.
 */
final class EngineStopReceiver extends BroadcastReceiver {
	final BackgroundEngine engine;

	EngineStopReceiver(BackgroundEngine eng) {
		engine = eng;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		new Thread("StopEngine") {
			@Override
			public void run() {
				BackgroundEngine.stopWhenReady(engine);
			}
		}.start();
	}
}
