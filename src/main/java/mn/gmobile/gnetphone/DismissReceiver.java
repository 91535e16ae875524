package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The last call ended: the call screen leaves the engine and closes.
 */
final class DismissReceiver extends BroadcastReceiver {
	final CallScreen screen;

	DismissReceiver(final CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (screen.engine != null && screen.engine.getCallScreen() == screen)
			screen.engine.setCallScreen(null);
		screen.finish();
	}
}
