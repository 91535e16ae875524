package mn.gmobile.gnetphone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Finds the contact of a caller in the contacts provider, by phone number or by SIP address.
 */
public final class LookupContact {
	private LookupContact() {
	}

	/**
	 * The contact owning the phone number, else the one whose SIP address is the uri (with or
	 * without "sip:"); null when there is none or the provider cannot be read.
	 */
	static ContactInfo find(String number, String uri) {
		ContentResolver cr = GMobile.getInstance().getContentResolver();
		ContactInfo contact = null;
		try {
			if (number != null && number.length() > 0) {
				Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(number));
				contact = first(cr.query(lookup, new String[] { ContactsContract.PhoneLookup._ID,
						ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI },
						null, null, null));
			}
			if (contact == null && uri != null && uri.length() > 0) {
				String address = uri.startsWith("sip:") ? uri.substring(4) : uri;
				String sipColumn = ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS;
				contact = first(cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
						ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
						ContactsContract.Data.PHOTO_ID }, ContactsContract.Data.MIMETYPE + " = ? AND ("
						+ sipColumn + " = ? OR " + sipColumn + " = ?)", new String[] {
						ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE, address, uri }, null));
				// A contact found by SIP address shows its contact photo, when it has one.
				if (contact != null && contact.photoUri != null)
					contact.photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact.contactId)),
							ContactsContract.Contacts.Photo.CONTENT_DIRECTORY).toString();
			}
		} catch (Exception e) {
			contact = null;
		}
		return contact;
	}

	/** The first row as a contact: id, name, photo in columns 0 to 2. Closes the cursor. */
	private static ContactInfo first(Cursor c) {
		if (c == null)
			return null;
		try {
			if (!c.moveToFirst())
				return null;
			ContactInfo contact = new ContactInfo();
			contact.contactId = c.getString(0);
			contact.name = c.getString(1);
			contact.photoUri = c.getString(2);
			return contact;
		} finally {
			c.close();
		}
	}
}
