/*
 * Builds rows for the favourite-number picker from two parallel lists, one of numbers and one of
 * type labels. Row 0 is a sender-account row showing an active profile's name and a registration
 * status icon. Each later row shows the number and type found at its own index.
 */
package mn.gmobile.gnetphone;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class FavoriteListAdapter extends ArrayAdapter<String> {

	final FavoriteListActivity activity;
	private ArrayList<String> numbers;
	private ArrayList<String> types;

	FavoriteListAdapter(FavoriteListActivity favoriteListActivity,
			ArrayList<String> numbers, ArrayList<String> types) {
		super(favoriteListActivity, R.layout.favoritelistitem, numbers);
		activity = favoriteListActivity;
		this.numbers = numbers;
		this.types = types;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		View row = null;
		TextView typeView = null;
		TextView numberView = null;

		SharedSettings shared = SharedSettings.getInstance();
		// The entries at index 0 of both lists are never displayed; they only reserve the account
		// row's position.
		if (position == 0) {

			row = inflater.inflate(R.layout.senderaccountitem, parent, false);

			TextView namefield = (TextView) row
					.findViewById(R.id.senderAccountName);

			// Each active profile overwrites the name and icon, so with several active profiles
			// the row shows the last one in getProfiles order. With no active profile, the row
			// keeps the layout's default text and icon.
			for (Profile p : shared.getProfiles()) {
				if (p.active) {
					namefield.setText(p.AccountName);

					AccountInfo ai = shared.getDisplayState().get(p.ProfileId);

					ImageView statusicon = (ImageView) row
							.findViewById(R.id.AccountItemStatus);

					// A registration state other than the five checked here leaves the layout's
					// default icon in place.
					if (ai.state ==  RegistrationState.NETWORK_UNAVAILABLE)
					{
						statusicon
								.setImageResource(R.drawable.networkunavailable);
					}

					else if (ai.state == RegistrationState.NOT_REGISTERED) {
						statusicon
								.setImageResource(R.drawable.notregistered16);
					}
					else if (ai.state == RegistrationState.REGISTERING) {
						statusicon
								.setImageResource(R.drawable.registering16);
					}
					else if (ai.state == RegistrationState.REGISTER_ERROR) {
						statusicon.setImageResource(R.drawable.registererror16);
					}
					else if (ai.state == RegistrationState.REGISTERED) {
						statusicon
								.setImageResource(R.drawable.registered16);
					}

				}
			}

			namefield.setTextColor(Color.WHITE);

		} else {

			// A fresh row is inflated every time; convertView is not reused.
			row = inflater.inflate(R.layout.favoritelistitem, parent, false);
			typeView = (TextView) row.findViewById(R.id.favoritetype);

			numberView = (TextView) row.findViewById(R.id.favoritenumber);

			// The row count comes from numbers alone, so types must be at least as long as
			// numbers.
			String number = numbers.get(position);
			String type = types.get(position);

			typeView.setText(type);
			numberView.setText(number);
		}
		return row;
	}
}
