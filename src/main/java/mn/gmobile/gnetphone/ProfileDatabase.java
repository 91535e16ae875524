/*
 * Persists four objects (profiles, call history, favorites and user preferences) by serializing
 * each into its own BLOB column of a single table row. openReadable or openWritable must run
 * before any load, save or createTables call, because each uses the database field that
 * closeDatabase sets back to null. createTables must add the row before the first save, since save
 * only updates existing rows. load hands back the caller's empty default whenever nothing has been
 * stored.
 */
package mn.gmobile.gnetphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The engine's store over DBHelper's one-row table: profiles, the call history, the favorites map
 * and the user preferences, each a serialized object in its BLOB column.
 * A column never written loads as the empty value of its kind.
 */
public class ProfileDatabase {
	/**
	 * Key of the one row that every query and update targets.
	 */
	private static final String ROW_ID = "1";
	private final DBHelper helper;
	private SQLiteDatabase database;

	ProfileDatabase(Context context) {
		helper = new DBHelper(context);
	}

	public final void openReadable() {
		database = helper.getReadableDatabase();
	}

	public final void openWritable() {
		database = helper.getWritableDatabase();
	}

	public final void closeDatabase() {
		helper.close();
		database = null;
	}

	/**
	 * DBHelper creates the table on the first open; this adds its one row.
	 */
	public final void createTables() {
		// OR IGNORE makes repeat calls harmless: once the row exists, the insert is skipped and
		// the stored columns keep their values.
		database.execSQL("INSERT OR IGNORE INTO " + DBHelper.TABLE_NAME + " ("
				+ DBHelper.KEY_ID + ") VALUES (?)", new Object[] { ROW_ID });
	}

	private Object load(String column, Object empty) throws IOException, ClassNotFoundException {
		Cursor cursor = database.query(DBHelper.TABLE_NAME, new String[] { column },
				DBHelper.KEY_ID + "=?", new String[] { ROW_ID }, null, null, null);
		try {
			// A missing row and a NULL column both return the empty default, so a first run yields
			// an empty list, an empty map or a fresh UserPrefsSettings instead of an error.
			if (!cursor.moveToFirst() || cursor.isNull(0)) {
				return empty;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
			try {
				// If the stored bytes name a class that cannot be found, ClassNotFoundException
				// propagates, but the finally blocks still close both the stream and the cursor.
				return in.readObject();
			} finally {
				in.close();
			}
		} finally {
			cursor.close();
		}
	}

	private void save(String column, Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		// Closing flushes the object stream, so the byte array taken next holds the whole
		// serialized value.
		out.close();
		ContentValues values = new ContentValues();
		values.put(column, bytes.toByteArray());
		// update only changes existing rows: without the row from createTables, nothing is written
		// and no error is raised.
		database.update(DBHelper.TABLE_NAME, values, DBHelper.KEY_ID + "=?", new String[] { ROW_ID });
	}

	public final Object loadProfiles() throws IOException, ClassNotFoundException {
		return load(DBHelper.SIP_COLUMN, new ArrayList<Profile>());
	}

	public final void saveProfiles(Object profiles) throws IOException {
		save(DBHelper.SIP_COLUMN, profiles);
	}

	public final Object loadCallHistory() throws IOException, ClassNotFoundException {
		return load(DBHelper.RECENTS_COLUMN, new ArrayList<CallSummary>());
	}

	public final void saveCallHistory(Object callHistory) throws IOException {
		save(DBHelper.RECENTS_COLUMN, callHistory);
	}

	public final Object loadFavorites() throws IOException, ClassNotFoundException {
		return load(DBHelper.FAVORITES_COLUMN, new HashMap<Integer, ImageInfo>());
	}

	public final void saveFavorites(Object favorites) throws IOException {
		save(DBHelper.FAVORITES_COLUMN, favorites);
	}

	public final Object loadUserPrefs() throws IOException, ClassNotFoundException {
		return load(DBHelper.PREF_COLUMN, new UserPrefsSettings());
	}

	public final void saveUserPrefs(Object userPrefs) throws IOException {
		save(DBHelper.PREF_COLUMN, userPrefs);
	}
}
