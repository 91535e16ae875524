/*
 * Hands the bound engine service to DialRuleActivity and tracks whether it is bound. On connect it
 * stores the service taken from the ServiceBinder and sets isServiceBound. On disconnect it clears
 * only the flag, so backgroundEngine keeps its last value.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DialRuleServiceConnection implements ServiceConnection {
	
	final DialRuleActivity activity;
	DialRuleServiceConnection(DialRuleActivity dialRuleActivity)
	{
		activity = dialRuleActivity;
	}


	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		ServiceBinder binder = (ServiceBinder) boundService;
		activity.backgroundEngine = binder.getService();
		activity.isServiceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		activity.isServiceBound = false;


	}
}
