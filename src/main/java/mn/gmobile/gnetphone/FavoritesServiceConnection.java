/*
 * On connect, stores the bound engine service in Favorites and sets serviceBound. On disconnect
 * only the flag is cleared, so engine keeps its last reference.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class FavoritesServiceConnection implements ServiceConnection {

	final Favorites favorites;
	FavoritesServiceConnection(Favorites df)
	{
		favorites = df;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		ServiceBinder binder = (ServiceBinder) boundService;
		favorites.engine = binder.getService();
		favorites.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0)
	{
		favorites.serviceBound = false;
	}
}
