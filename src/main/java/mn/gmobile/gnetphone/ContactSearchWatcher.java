/*
 * Re-runs the contacts query on every edit of the search text and hands the new cursor to the
 * list's adapter. The other two callbacks do nothing.
 */
package mn.gmobile.gnetphone;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
	final ContactsActivity activity;

	ContactSearchWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		Cursor c = activity.queryContacts(text);
		// The cast expects the list's adapter to be a ContactListItemAdapter; any other adapter
		// type throws ClassCastException.
		ContactsActivity.ContactListItemAdapter adapter = (ContactsActivity.ContactListItemAdapter) activity.contactListView.getAdapter();
		adapter.changeCursor(c);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
