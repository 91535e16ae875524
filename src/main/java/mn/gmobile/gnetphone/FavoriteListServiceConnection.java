/*
 * Once the engine service is bound, this connection hands it to FavoriteListActivity and loads the
 * numbers named by the launch intent's number and calltype extras. The sipselector extra defaults
 * to false. loadNumbers therefore runs only after backgroundEngine is set.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

final class FavoriteListServiceConnection implements ServiceConnection {

	final FavoriteListActivity activity;
	FavoriteListServiceConnection(FavoriteListActivity favoriteList)
	{
		activity = favoriteList;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		ServiceBinder binder = (ServiceBinder) boundService;
		activity.backgroundEngine = binder.getService();
		activity.bound = true;
		Intent i = activity.getIntent();

		activity.sipSelector = i.getBooleanExtra("sipselector", false);


		String calltype = i.getStringExtra("calltype");
		String number = i.getStringExtra("number");

		activity.loadNumbers(number, calltype);
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		activity.bound = false;
	}
}
