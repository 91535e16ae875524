/*
 * Assigns the tapped number to the favourite slot being edited. It copies the row's number and
 * type into currentFavorite and updates the slot's on-screen labels. It then stores the favourite
 * under the slot key in the shared favourites map, redraws the number list and closes the number
 * dialog.
 */
package mn.gmobile.gnetphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

final class FavoritesItemClickListener implements AdapterView.OnItemClickListener {

	final Favorites favorites;
	FavoritesItemClickListener(Favorites df)
	{
		favorites = df;
	}


	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {


		HashMap slots;
		SharedSettings shared = SharedSettings.getInstance();
		slots = shared.getFavorites();

		TextView numView = (TextView) v
				.findViewById(R.id.favoritenumber);
		TextView typeView = (TextView) v.findViewById(R.id.favoritetype);
		int vid = Favorites.getSlotViewId(favorites.currentSlot);
		ImageView imageView = (ImageView)  favorites.findViewById(vid);

		favorites.currentFavorite.number = numView
				.getText().toString();
		favorites.currentFavorite.numberType = typeView
				.getText().toString();

		ViewGroup row = (ViewGroup) imageView.getParent();
		// The slot row's children are matched by index. A TextView at index 1 gets the type and a
		// TextView at index 2 gets the name; other children are left alone.
		for(int j = 0; j < row.getChildCount(); j++)
		{
			View rowElem = row.getChildAt(j);
			if(  rowElem instanceof TextView)
			{
				if(j == 1)
					((TextView) rowElem).setText(favorites.currentFavorite.numberType);

				else if(j == 2)
					((TextView) rowElem).setText(favorites.currentFavorite.name);
			}
		}
		// put replaces any favourite already stored for this slot.
		slots.put(favorites.currentSlot,
				favorites.currentFavorite);

		Favorites.numberListView.invalidateViews();
		Favorites.numberDialog.dismiss();
	}
}
