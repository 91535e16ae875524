/*
 * Handles taps in the contact detail list. Row zero closes the screen and opens the accounts
 * screen. Any other row dials its number when no call exists, and opens the row's context menu
 * when one does.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ContactListItemClickListener implements
		AdapterView.OnItemClickListener {
	final ContactListActivity activity;

	ContactListItemClickListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parentView, View clickedView,
			int position, long id) {
		if (position == 0) {
			activity.finish();
			Intent goAccounts = new Intent(activity, TopLevelAccounts.class);
			goAccounts.putExtra("drop", false);
			goAccounts.putExtra("contactlaunch", true);
			activity.startActivity(goAccounts);
		} else if (!(activity.engine.getCallControl().getCalls().size() > 0)) {
			activity.finish();
			TextView numberView = (TextView) clickedView
					.findViewById(R.id.contact_view_name);
			TextView typeView = (TextView) clickedView
					.findViewById(R.id.contact_view_number);
			String number = numberView.getText().toString();
			// The number is read from contact_view_name and the type from contact_view_number,
			// matching how the adapter fills those ids. The type goes into a static field, so
			// placeCall receives it along with the static name and contact id.
			ContactListActivity.selectedNumberType = typeView.getText().toString();
			// Dialing happens only if the clicked row's number text is non-empty.
			if (numberView.getText().length() != 0)
				MakeCall.placeCall(ContactListActivity.selectedName,
						ContactListActivity.selectedNumberType,
						ContactListActivity.selectedContactId, number,
						activity, activity.engine);
		} else {
			activity.openContextMenu(clickedView);
		}
	}

}
