/*
 * Hands the engine service to NewSipAccounts once the binding completes, and clears the activity's
 * bound flag if the connection to the service drops.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the bound engine to NewSipAccounts and keeps its bound flag current.
 */
final class NewSipAccountsEngineConnection implements ServiceConnection {
	final NewSipAccounts activity;

	NewSipAccountsEngineConnection(NewSipAccounts a) {
		activity = a;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		// The cast only succeeds for BackgroundEngine's own binder; a binder of any other type
		// would throw ClassCastException here.
		ServiceBinder binder = (ServiceBinder) boundService;
		activity.engine = binder.getService();
		activity.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.bound = false;
	}
}
