/*
 * Handles a tap on a contact row. If an active profile exists and no tap is already in flight, it
 * builds two parallel lists. The first entries are the active profiles' account names, followed by
 * the contact's phone numbers and then its SIP addresses. It stores both lists in
 * ContactsActivity's static fields and opens ContactListActivity with them. A static busy flag
 * drops repeated taps until ContactClickResetRunnable clears it three seconds later. Any failure
 * while gathering is logged, and the tap then ends without opening a screen.
 */
package mn.gmobile.gnetphone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

final class ContactClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;

	ContactClickListener(ContactsActivity contacts) {
		activity = contacts;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos,
			long id) {

		SharedSettings shared = SharedSettings.getInstance();
		Profile p = shared.getActiveProfile();

		// Without an active profile no call can be placed, so the tap stops here and the busy flag
		// is not touched.
		if (p == null) {
			Toast toast = Toast.makeText(activity,
					"SIP Account required to make calls. Please ensure you have at least one active SIP account",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		if (ContactsActivity.isBusy) {
			return;
		}

		// The flag is set before the work and is cleared only by the delayed runnable. A second
		// tap within 3000 ms therefore returns at the check above, even when this tap fails.
		ContactsActivity.isBusy = true;
		activity.handler.postDelayed(new ContactClickResetRunnable(this), 3000);

		try {

			ArrayList<String> numbers = new ArrayList<String>();
			ArrayList<String> types = new ArrayList<String>();

			ContactViewHolder vh = (ContactViewHolder) view.getTag();
			TextView nameView = vh.nameView;

			ContentResolver cr = activity.getContentResolver();

			// numbers and types stay index-aligned because every add to one list is paired with an
			// add to the other. For an active profile, both lists get the account name.
			for (Profile profile : shared.getProfiles()) {
				if (profile.active) {
					numbers.add(profile.AccountName);
					types.add(profile.AccountName);
				}
			}

			// The adapter item at pos is read as a Cursor; its columns give the tapped contact's
			// id and phone flag.
			Cursor cursor = (Cursor) adapter.getItemAtPosition(pos);
			// The contact id is parsed as an int further down, so a non-numeric id aborts the tap.
			String contactId = cursor.getString(ContactsActivity.SUMMARY_ID_COLUMN_INDEX);

			// Phone numbers

			if (Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("has_phone_number"))) > 0) {
				// The phone table is queried only when has_phone_number parses above zero. Each
				// row adds the number and its label from PhoneType.getPhoneTypeLabel.
				Cursor pCur = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
						+ " = ?", new String[] { contactId }, null);

				while (pCur.moveToNext()) {
					String phoneNumber = pCur.getString(pCur
							.getColumnIndex(Phone.NUMBER));

					int numberType = pCur.getInt(pCur
							.getColumnIndex(Phone.TYPE));
					numbers.add(phoneNumber);
					types.add(PhoneType.getPhoneTypeLabel(numberType, activity));
				}
				pCur.close();
			}

			// SIP addresses
			String selectWhere = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE
					+ " = ?";
			String[] whereParams = new String[] { contactId,
					SipAddress.CONTENT_ITEM_TYPE };
			// SIP addresses come from the generic data table, filtered by contact id and the SIP
			// MIME type. They are labelled "sipuri:" instead of with a type label.
			Cursor sipCur = cr.query(Data.CONTENT_URI, null, selectWhere,
					whereParams, null);

			while (sipCur.moveToNext()) {
				String phoneNumber = sipCur.getString(sipCur
						.getColumnIndex(SipAddress.SIP_ADDRESS));
				numbers.add(phoneNumber);
				types.add("sipuri:");
			}

			sipCur.close();

			// Kept in static fields so ContactListLaunchRunnable can reopen the list later with
			// the same data.
			ContactsActivity.selectedNumbers = numbers;
			ContactsActivity.selectedTypes = types;

			EditText edit = (EditText) activity.findViewById(R.id.contacts_search);
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			Intent i = new Intent(activity, ContactListActivity.class);

			ContactListActivity.selectedContactId = Integer.parseInt(contactId);
			ContactListActivity.selectedName = nameView.getText().toString();

			i.putExtra("number", numbers);
			i.putExtra("type", types);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(i);

			activity.contactListView.invalidateViews();


		} catch (Exception e) {
			// After a failure the busy flag stays set until the reset runnable fires.
			Log.e("Contacts", "Opening the contact's numbers failed", e);
		}
	}
}
