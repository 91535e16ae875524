/*
 * Takes the engine binding callbacks: on connect it casts the binder to ServiceBinder and stores
 * its service on the shared UserPrefs before setting serviceBound. Disconnect only clears
 * serviceBound and leaves engine set.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stores the bound engine service on UserPrefs and tracks the bound state.
 */
final class UserPrefsServiceConnection implements ServiceConnection {

	final UserPrefs prefs;
	UserPrefsServiceConnection(UserPrefs p)
	{
		prefs = p;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		// A binder of any other type throws ClassCastException here.
		ServiceBinder binder = (ServiceBinder) boundService;
		prefs.engine = binder.getService();
		prefs.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		prefs.serviceBound = false;
	}
}
