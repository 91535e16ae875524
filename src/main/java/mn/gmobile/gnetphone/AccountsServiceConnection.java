package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

/**
 * Gives the bound engine to TopLevelAccounts, registers the screen with the engine so
 * registration changes refresh it, and fills the list.
 */
final class AccountsServiceConnection implements ServiceConnection {
	final TopLevelAccounts accounts;

	AccountsServiceConnection(TopLevelAccounts a) {
		accounts = a;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		ServiceBinder binder = (ServiceBinder) boundService;
		accounts.engine = binder.getService();
		accounts.serviceBound = true;
		accounts.engine.setTopLevelAccounts(accounts);
		accounts.findViewById(R.id.accounts_list_progress).setVisibility(View.GONE);
		accounts.refreshAccounts();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		accounts.engine.setTopLevelAccounts(null);
		accounts.serviceBound = false;
	}
}
