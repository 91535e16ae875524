/*
 * Handles taps in the favourite-number picker. Row 0 finishes the picker and opens
 * TopLevelAccounts with drop set to false and favoriteLaunch set to true. Any other row finishes
 * the picker and places a call to that row's number. The call uses the contact name, number type
 * and contact id held in FavoriteListActivity's static fields.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class FavoriteListItemClickListener implements AdapterView.OnItemClickListener {

	final FavoriteListActivity activity;
	FavoriteListItemClickListener(FavoriteListActivity dfl)
	{
		activity = dfl;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos,
			long id) {

		SharedSettings shared = SharedSettings.getInstance();

		if (pos == 0) {
			activity.finish();
			Intent i = new Intent(activity, TopLevelAccounts.class);
			i.putExtra("drop", false);
			i.putExtra("favoriteLaunch", true);
			activity.startActivity(i);
		}
		else if (pos == 1) {
			// Row 1 clears SharedSettings.changed and later rows set it; apart from that flag,
			// both branches place the call the same way.
			shared.changed = false;
			activity.finish();
			TextView numberView = (TextView)view.findViewById(R.id.favoritenumber);
			String number = numberView.getText().toString();
			// An empty number skips the call, but the picker has already been finished.
			if (numberView.getText().length() != 0) {
				MakeCall.placeCall(FavoriteListActivity.contactName, FavoriteListActivity.numberType,
						FavoriteListActivity.contactId, number, activity, activity.backgroundEngine);
			}
		} else {
			shared.changed = true;
			activity.finish();

			TextView numberView = (TextView)view.findViewById(R.id.favoritenumber);
			String number = numberView.getText().toString();

			if (numberView.getText().length() != 0) {
				MakeCall.placeCall(FavoriteListActivity.contactName, FavoriteListActivity.numberType,
						FavoriteListActivity.contactId, number, activity, activity.backgroundEngine);
			}
		}
	}
}
