/*
 * Answers the delete confirmation for a contact. The positive button deletes the contact behind
 * the context-menu row through the content resolver and then redraws the list. The negative button
 * dismisses the dialog, and any other button does nothing.
 */
package mn.gmobile.gnetphone;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.AdapterView;
import android.widget.ListView;

final class ContactDeleteDialogListener implements
		DialogInterface.OnClickListener {
	final ContactsActivity activity;
	private final AdapterView.AdapterContextMenuInfo info;

	ContactDeleteDialogListener(ContactsActivity contacts,
			AdapterView.AdapterContextMenuInfo aci) {
		activity = contacts;
		info = aci;
	}

	@Override
	public final void onClick(DialogInterface i, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			// The target view's parent is cast to ListView so the cursor at info.position can be
			// fetched. This needs the row to be a direct child of the list.
			ListView list = (ListView) info.targetView.getParent();
			Cursor cursor = (Cursor) list.getItemAtPosition(info.position);
			// The row's contact id is appended to the contacts URI to name the contact that gets
			// deleted.
			String contactId = cursor.getString(ContactsActivity.SUMMARY_ID_COLUMN_INDEX);
			Uri du = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
			activity.getContentResolver().delete(du, null, null);
			activity.contactListView.invalidateViews();

			break;
		case DialogInterface.BUTTON_NEGATIVE:
			i.dismiss();
			break;
		}

	}
}
