/*
 * Answers contacts URIs from an in-memory SQLite database of a raw table and a data_rows table.
 * The contacts and data views compute photo_id, lookup and has_phone_number whenever they are
 * queried. query maps each matched URI to a view and a fixed WHERE. Inserts and deletes notify the
 * contacts, raw_contacts and data URIs.
 */
package mn.gmobile.gnetphone.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * STAND-IN for the device's contacts provider (authority com.android.contacts), used only by the
 * tests and the start under Robolectric, which has no contacts provider. It keeps contacts and
 * their data rows (names, phone numbers, SIP addresses, photos) in an in-memory SQLite database
 * and answers the URIs, columns and selections the app uses: Contacts (list, one contact, its
 * photo), Data, Data/phones, phone_lookup/NUMBER, and the inserts of RawContacts and Data rows
 * that fill it. One raw contact is one contact, with the same id. Sort orders go to SQLite as
 * given: Robolectric's native SQLite knows the LOCALIZED collation.
 */
public class ContactsProviderStub extends ContentProvider {

	public static final String AUTHORITY = "com.android.contacts";
	private static final String PHONE = "vnd.android.cursor.item/phone_v2";
	private static final String NAME = "vnd.android.cursor.item/name";
	private static final String SIP = "vnd.android.cursor.item/sip_address";
	private static final String PHOTO = "vnd.android.cursor.item/photo";

	private static final int CONTACTS = 1, CONTACT = 2, CONTACT_PHOTO = 3, RAW_CONTACTS = 4,
			RAW_CONTACT = 5, DATA = 6, DATA_ROW = 7, PHONES = 8, PHONE_ROW = 9, PHONES_FILTER = 10,
			PHONE_LOOKUP = 11;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "contacts", CONTACTS);
		matcher.addURI(AUTHORITY, "contacts/#", CONTACT);
		matcher.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
		matcher.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
		matcher.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACT);
		matcher.addURI(AUTHORITY, "data", DATA);
		matcher.addURI(AUTHORITY, "data/#", DATA_ROW);
		matcher.addURI(AUTHORITY, "data/phones", PHONES);
		matcher.addURI(AUTHORITY, "data/phones/#", PHONE_ROW);
		matcher.addURI(AUTHORITY, "data/phones/filter/*", PHONES_FILTER);
		matcher.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// The database has no file, so its contents last only as long as this provider instance,
		// unlike the device's provider, which keeps contacts on disk.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
				+ " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0,"
				+ " data1, data2, data3, data15 BLOB)");
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, r.display_name AS display_name,"
				+ " r.starred AS starred, r.times_contacted AS times_contacted, NULL AS contact_presence,"
				+ " (SELECT MIN(p._id) FROM data_rows p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHOTO + "') AS photo_id,"
				+ " CAST(r._id AS TEXT) AS lookup,"
				+ " EXISTS (SELECT 1 FROM data_rows d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + PHONE + "') AS has_phone_number"
				+ " FROM raw r");
		db.execSQL("CREATE VIEW data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
				+ " d.raw_contact_id AS contact_id, d.mimetype AS mimetype, d.is_primary AS is_primary,"
				+ " d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, d.data15 AS data15,"
				+ " c.display_name AS display_name, c.lookup AS lookup, c.photo_id AS photo_id,"
				+ " c.starred AS starred, c.has_phone_number AS has_phone_number"
				+ " FROM data_rows d JOIN contacts c ON c._id = d.raw_contact_id");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String[] args = selectionArgs;
		switch (matcher.match(uri)) {
		case CONTACTS:
			qb.setTables("contacts");
			break;
		case CONTACT:
			qb.setTables("contacts");
			qb.appendWhere("_id = " + ContentUris.parseId(uri));
			break;
		case CONTACT_PHOTO:
			qb.setTables("data");
			qb.appendWhere("contact_id = " + Long.parseLong(uri.getPathSegments().get(1))
					+ " AND mimetype = '" + PHOTO + "'");
			break;
		case DATA:
			qb.setTables("data");
			break;
		case DATA_ROW:
			qb.setTables("data");
			qb.appendWhere("_id = " + ContentUris.parseId(uri));
			break;
		case PHONES:
			qb.setTables("data");
			qb.appendWhere("mimetype = '" + PHONE + "'");
			break;
		case PHONE_ROW:
			qb.setTables("data");
			qb.appendWhere("mimetype = '" + PHONE + "' AND _id = " + ContentUris.parseId(uri));
			break;
		case PHONES_FILTER: {
			// Name or number containing the filter text.
			qb.setTables("data");
			qb.appendWhere("mimetype = '" + PHONE + "' AND (display_name LIKE ");
			String like = "%" + uri.getLastPathSegment() + "%";
			qb.appendWhereEscapeString(like);
			qb.appendWhere(" OR data1 LIKE ");
			qb.appendWhereEscapeString(like);
			qb.appendWhere(")");
			break;
		}
		case PHONE_LOOKUP:
			// PhoneLookup: the contacts owning a phone number equal to the given one, ignoring
			// spaces, dashes, dots and brackets (ContactsContract.PhoneLookup columns).
			qb.setTables("(SELECT contact_id AS _id, contact_id, display_name, data1 AS number,"
					+ " data2 AS type, data3 AS label, lookup, photo_id, NULL AS photo_uri,"
					+ " NULL AS photo_thumb_uri, replace(replace(replace(replace(replace(data1,"
					+ " ' ', ''), '-', ''), '(', ''), ')', ''), '.', '') AS normalized"
					+ " FROM data WHERE mimetype = '" + PHONE + "')");
			qb.appendWhere("normalized = ");
			qb.appendWhereEscapeString(uri.getLastPathSegment().replaceAll("[\\s\\-().]", ""));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor c = qb.query(db, projection, selection, args, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id;
		switch (matcher.match(uri)) {
		case RAW_CONTACTS: {
			ContentValues v = new ContentValues();
			copy(values, v, "display_name", "starred", "times_contacted");
			id = db.insertOrThrow("raw", "display_name", v);
			break;
		}
		case DATA: {
			ContentValues v = new ContentValues();
			copy(values, v, "raw_contact_id", "mimetype", "is_primary", "data1", "data2", "data3", "data15");
			id = db.insertOrThrow("data_rows", null, v);
			// A structured name row names its contact (StructuredName.DISPLAY_NAME is data1).
			if (NAME.equals(v.getAsString("mimetype"))) {
				ContentValues n = new ContentValues();
				n.put("display_name", v.getAsString("data1"));
				db.update("raw", n, "_id = ?", new String[] { v.getAsString("raw_contact_id") });
			}
			break;
		}
		default:
			throw new UnsupportedOperationException("Insert not supported on " + uri);
		}
		notifyChange();
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (matcher.match(uri)) {
		case CONTACT:
		case RAW_CONTACT: {
			String[] id = { String.valueOf(ContentUris.parseId(uri)) };
			db.delete("data_rows", "raw_contact_id = ?", id);
			count = db.delete("raw", "_id = ?", id);
			break;
		}
		case DATA_ROW:
			count = db.delete("data_rows", "_id = ?", new String[] { String.valueOf(ContentUris.parseId(uri)) });
			break;
		default:
			throw new UnsupportedOperationException("Delete not supported on " + uri);
		}
		notifyChange();
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Every update throws here, whereas the platform contacts provider accepts updates to
		// contacts, raw contacts and data rows.
		throw new UnsupportedOperationException("Update not supported on " + uri);
	}

	@Override
	public String getType(Uri uri) {
		switch (matcher.match(uri)) {
		case CONTACTS:
			return "vnd.android.cursor.dir/contact";
		case CONTACT:
			return "vnd.android.cursor.item/contact";
		case PHONES:
		case PHONES_FILTER:
			return "vnd.android.cursor.dir/phone_v2";
		case PHONE_ROW:
			return PHONE;
		default:
			// The raw_contacts and data URIs get null here, while the platform provider returns
			// MIME types for them.
			return null;
		}
	}

	/** Every change may alter any list, so the contacts, raw contacts and data URIs are all told. */
	private void notifyChange() {
		for (String path : new String[] { "contacts", "raw_contacts", "data" })
			getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/" + path), null);
	}

	private static void copy(ContentValues from, ContentValues to, String... keys) {
		for (String k : keys)
			if (from.containsKey(k))
				to.putObject(k, from.get(k));
	}
}
