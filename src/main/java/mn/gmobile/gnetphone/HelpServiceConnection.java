/*
 * Keeps Help's engine reference and bound flag in step with the binding.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stores the bound engine service on Help and tracks the bound state.
 */
final class HelpServiceConnection implements ServiceConnection {

	final Help help;
	HelpServiceConnection(Help h)
	{
		help = h;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		// The cast throws ClassCastException if the bound service returns any binder other than a
		// ServiceBinder.
		ServiceBinder binder = (ServiceBinder) boundService;
		help.engine = binder.getService();
		help.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		// Only the flag is cleared; help.engine keeps the last service.
		help.serviceBound = false;
	}
}
