/*
 * Opens or creates the SQLite database Settings.db, which has one table, Settings: an integer
 * primary key id followed by four BLOB columns. SQLiteOpenHelper calls onCreate the first time the
 * file is opened and onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Settings.db";

    // Table name
    public static final String TABLE_NAME = "Settings";


    // Table columns
    public static final String KEY_ID = "id";
    static final String SIP_COLUMN = "SipColumn";
    static final String RECENTS_COLUMN = "RecentsColumn";
    static final String FAVORITES_COLUMN = "FavoritesColumn";
    static final String PREF_COLUMN = "PreferencesColumn";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + SIP_COLUMN + " BLOB,"
            + RECENTS_COLUMN + " BLOB," + FAVORITES_COLUMN + " BLOB,"
            + PREF_COLUMN + " BLOB)";


    public DBHelper(Context context)
    {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
    	db.execSQL(DATABASE_CREATE);
    }
    

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	Log.w(DBHelper.class.getName(), "Upgrading database from version "
    		+ oldVersion + " to " + newVersion + ", which will destroy all old data");
    	// Any version increase drops the table with all its rows before onCreate rebuilds it
    	// empty, so no data is carried across.
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    	onCreate(db);
    }
}
