/*
 * Builds the rows of a contact's detail list. Position zero is an account header showing the
 * active profile's name and a registration-state icon. Every later position shows one phone number
 * with its type label. The numbers and types lists are indexed by the same position, so their
 * entries at index 0 sit behind the header and are never read. The numbers list passed to the
 * superclass also sets the row count. A new row is inflated on every call and the passed-in view
 * is not reused.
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
import java.util.List;

final class AccountAndNumberAdapter extends ArrayAdapter {
	final ContactListActivity activity;

	private ArrayList<String> types;
	private ArrayList<String> numbers;

	AccountAndNumberAdapter(ContactListActivity activity,
			ArrayList<String> numbers, ArrayList<String> numTypes) {
		super(activity, R.layout.number, numbers);
		this.activity = activity;
		this.numbers = numbers;
		this.types = numTypes;
	}

	@Override
	public final View getView(int index, View row, ViewGroup par) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// Position zero always gets the account layout, whatever the lists hold at that index.
		if (index == 0) {

			row = inflater.inflate(R.layout.account, par, false);
			TextView profileName = (TextView) row
					.findViewById(R.id.profile_name);
			SharedSettings settings = SharedSettings.getInstance();
			List<Profile> profiles = settings.getProfiles();
			// Every active profile writes into the same two views, so if several are marked active
			// the last one in the list wins. With none active, the name keeps the layout's default
			// text and no status icon is set.
			for (Profile profile : profiles) {
				if (profile.active) {
					profileName.setText(profile.AccountName);
					AccountInfo ai = settings.getDisplayState()
							.get(profile.ProfileId);
					ImageView accountStatus = (ImageView) row
							.findViewById(R.id.account_status);
					// Only these five states choose an icon; any other state leaves the image as
					// the layout defines it.
					if (ai.state == RegistrationState.NETWORK_UNAVAILABLE) {
						accountStatus
								.setImageResource(R.drawable.ab_ic_network_dis);
					} else if (ai.state == RegistrationState.NOT_REGISTERED) {
						accountStatus
								.setImageResource(R.drawable.ab_ic_not_reg);
					} else if (ai.state == RegistrationState.REGISTERING) {
						accountStatus
								.setImageResource(R.drawable.ab_ic_registering);
					} else if (ai.state == RegistrationState.REGISTER_ERROR) {
						accountStatus
								.setImageResource(R.drawable.ab_ic_register_err);
					} else if (ai.state == RegistrationState.REGISTERED) {
						accountStatus.setImageResource(R.drawable.ab_ic_reg);
					}

				}
			}
			// make Account row line item color to white
			profileName.setTextColor(Color.WHITE);

		} else {
			row = inflater.inflate(R.layout.number, par, false);
			TextView type = (TextView) row.findViewById(R.id.contact_view_number);
				
			TextView number = (TextView) row.findViewById(R.id.contact_view_name);

			// The types list must be at least as long as the numbers list, because the same row
			// index reads both.
			String numberText = numbers.get(index);
			String typeText = types.get(index);
			type.setText(typeText);
			number.setText(numberText);

		}

		return row;
	}
}
