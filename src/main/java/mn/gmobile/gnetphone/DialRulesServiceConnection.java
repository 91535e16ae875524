/*
 * On connect, stores the engine service in DialRulesList, marks it bound and then refreshes the
 * rule list. On disconnect, only the bound flag is cleared.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DialRulesServiceConnection implements ServiceConnection {

	final DialRulesList list;
	DialRulesServiceConnection(DialRulesList b)
	{
		list = b;
	}


	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		ServiceBinder binder = (ServiceBinder) boundService;
		list.backgroundEngine = binder.getService();
		list.bound = true;
		list.refreshRuleList();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		list.bound = false;
	}
}
