package mn.gmobile.gnetphone;

import android.content.Intent;

/**
 * Opens the favourite number list for the selected number and call type, then clears
 * launchPending.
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
		i.putExtra("number", Favorites.selectedNumber);
		i.putExtra("calltype", Favorites.selectedCallType);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		favorites.startActivity(i);
		Favorites.launchPending = false;
	}
}
