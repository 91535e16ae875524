package mn.gmobile.gnetphone;

import android.content.Intent;

/**
 * Opens the favourite number list for the selected number and call type, then clears
 * reloadOnResume.
 */
final class FavoritesLaunchRunnable implements Runnable {
	final Favorites favorites;
	FavoritesLaunchRunnable(Favorites f)
	{
		favorites = f;
	}

	@Override
	public final void run() {

		Intent i = new Intent(favorites, FavoriteListActivity.class);
		i.putExtra("number", Favorites.dialNumber);
		i.putExtra("calltype", Favorites.callType);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		favorites.startActivity(i);
		Favorites.reloadOnResume = false;
	}
}
