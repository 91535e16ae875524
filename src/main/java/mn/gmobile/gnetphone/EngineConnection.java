package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the call screen to the engine: the engine shows its calls on this screen, which shows the
 * current call at once.
 */
final class EngineConnection implements ServiceConnection {
	final CallScreen screen;

	EngineConnection(final CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		ServiceBinder binder = (ServiceBinder) boundService;
		screen.engine = binder.getService();
		screen.serviceBound = true;
		screen.engine.setCallScreen(screen);
		CallControl control = screen.engine.getCallControl();
		int callId = control.getCurrentCallId();
		// Runs on the UI thread already, so the update is run here rather than posted and waited for.
		// A call already over closes the screen, as an ended call does.
		new CallScreenUpdater(screen, callId, control.getCalls().get(callId), true).run();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		if (screen.engine.getCallScreen() == screen)
			screen.engine.setCallScreen(null);
		screen.serviceBound = false;
	}
}
