package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A call changed while no call screen was registered with the engine: a bound screen takes the
 * engine's calls over and shows the current one.
 */
final class CallStateReceiver extends BroadcastReceiver {
	final CallScreen screen;

	CallStateReceiver(final CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (screen.engine == null)
			return;
		if (screen.engine.getCallScreen() == null)
			screen.engine.setCallScreen(screen);
		CallControl control = screen.engine.getCallControl();
		int callId = control.getCurrentCallId();
		new CallScreenUpdater(screen, callId, control.getCalls().get(callId), false).run();
	}
}
