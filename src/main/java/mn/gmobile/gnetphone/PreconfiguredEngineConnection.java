/*
 * Hands the engine service to PreconfiguredActivity when binding completes and clears its bound
 * flag on disconnect; a back press the activity marked as pending is replayed once the engine is
 * available.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the bound engine to PreconfiguredActivity and keeps its bound flag current.
 */
final class PreconfiguredEngineConnection implements ServiceConnection {
	final PreconfiguredActivity activity;

	PreconfiguredEngineConnection(PreconfiguredActivity a) {
		activity = a;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		ServiceBinder binder = (ServiceBinder) boundService;
		activity.engine = binder.getService();
		activity.bound = true;
		// Engine and bound are set before this check, so a replayed onBackPressed finds a bound
		// engine to work with.
		if (activity.backPending)
			activity.onBackPressed();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.bound = false;
	}
}
