/*
 * Puts the bound engine on SIPAccount and keeps its serviceBound flag current for the screen.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the bound engine to SIPAccount and keeps its bound flag current.
 */
final class BackgroundServiceConnection implements ServiceConnection {
	final SIPAccount activity;

	BackgroundServiceConnection(SIPAccount a) {
		activity = a;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		ServiceBinder binder = (ServiceBinder) boundService;
		activity.engine = binder.getService();
		activity.serviceBound = true;
		// A back press left pending before the binding is replayed now that engine is set.
		if (activity.backPending)
			activity.onBackPressed();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// engine keeps its last value; only the flag is cleared.
		activity.serviceBound = false;
	}
}
