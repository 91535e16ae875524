package mn.gmobile.gnetphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the favourites number picker: each shows a number and its type, which
 * FavoritesItemClickListener reads back from the row.
 */
final class ContactNumberAdapter extends ArrayAdapter {
	final Favorites favorites;
	private ArrayList<String> numbers;
	private ArrayList<String> types;

	ContactNumberAdapter(Favorites favorites, ArrayList<String> numbers, ArrayList<String> types) {
		super(favorites, R.layout.favoritelistitem, numbers);
		this.favorites = favorites;
		this.numbers = numbers;
		this.types = types;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null)
			row = favorites.getLayoutInflater().inflate(R.layout.favoritelistitem, parent, false);
		((TextView) row.findViewById(R.id.favoritenumber)).setText(numbers.get(position));
		((TextView) row.findViewById(R.id.favoritetype)).setText(types.get(position));
		return row;
	}
}
