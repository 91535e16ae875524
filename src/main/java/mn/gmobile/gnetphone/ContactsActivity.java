package mn.gmobile.gnetphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class ContactsActivity extends AppBaseActivity
    implements LoaderManager.LoaderCallbacks
{

    // Contacts with a phone number whose display name contains the given text
    public final Cursor queryContacts(CharSequence charsequence)
    {
        // Only contacts with a non-null display name and a phone number are returned, matched as a
        // substring of the name.
        String selection = "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name LIKE ? ))";
        // The text is passed as a bound argument, so quotes in it cannot break the SQL; % and _
        // typed by the user still act as LIKE wildcards.
        String[] selectionArgs = { "%" + charsequence + "%" };
        // The order must match the loader's order, since the alphabet indexer assumes names sorted
        // ascending.
        return getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, contactProjection, selection, selectionArgs, "display_name COLLATE LOCALIZED ASC");
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        // 3004 is the insert request and 3005 the edit request; only a RESULT_OK (-1) from either
        // one redraws the list.
        if (i == 3004 || i == 3005)
            if (j == -1)
                contactListView.invalidateViews();
    }

    public void onContactClick(View view)
    {
        // The system contacts app handles the insert, and its result comes back to
        // onActivityResult under code 3004.
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 3004);
    }

    public boolean onContextItemSelected(MenuItem menuitem)
    {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuitem.getMenuInfo();
        switch (menuitem.getItemId())
        {
        case 0: // edit
            Intent intent = new Intent("android.intent.action.EDIT", ContactsContract.Contacts.CONTENT_URI);
            // The row is read from the list itself so that getItemAtPosition goes through the
            // adapter's header-aware position mapping.
            ListView listview = (ListView) menuInfo.targetView.getParent();
            // Column 0 is "_id" in contactProjection, so this is the contact id used to build the
            // edit URI.
            String contactId = ((Cursor) listview.getItemAtPosition(menuInfo.position)).getString(0);
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
            startActivityForResult(intent, 3005);
            return true;

        case 1: // delete
            // The listener is given the menu info so it can find which row was long-pressed once
            // the dialog is confirmed.
            ContactDeleteDialogListener listener = new ContactDeleteDialogListener(this, menuInfo);
            (new AlertDialog.Builder(this)).setIcon(0x7f020009).setTitle("Delete Contact?").setPositiveButton(0x7f0c005c, listener).setNegativeButton("Cancel", listener).show();
            return true;

        default:
            return super.onContextItemSelected(menuitem);
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030008);
        contactListView = (ListView)findViewById(0x7f07001c);
        // -1 is opaque white; a cache colour hint of 0 stops the list from drawing a dark
        // background while scrolling.
        contactListView.setBackgroundColor(-1);
        contactListView.setCacheColorHint(0);
        ColorDrawable colordrawable = new ColorDrawable(getResources().getColor(0x7f08000b));
        contactListView.setDivider(colordrawable);
        contactListView.setDividerHeight(1);
        // Item ids 0 (edit) and 1 (delete) added in onCreateContextMenu are handled in
        // onContextItemSelected.
        registerForContextMenu(contactListView);
        ((EditText)findViewById(0x7f07001a)).addTextChangedListener(new ContactSearchWatcher(this));
        // The loader delivers its cursor to onLoadFinished, where the adapter is created on the
        // first non-empty result.
        getSupportLoaderManager().initLoader(loaderId, null, this);
        contactListView.setFastScrollEnabled(true);
        contactListView.setOnItemClickListener(new ContactClickListener(this));
    }

    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        // Item id 0 must stay in step with the edit case in onContextItemSelected.
        contextmenu.add(0, 0, 0, getResources().getString(0x7f0c005a));
        // Item id 1 must stay in step with the delete case in onContextItemSelected.
        contextmenu.add(0, 1, 0, getResources().getString(0x7f0c005b));
    }

    public Loader onCreateLoader(int i, Bundle bundle)
    {
        if (i == loaderId)
        {
            // Unlike queryContacts, this query also drops empty names, which keeps empty strings
            // out of the alphabet sections.
            return new CursorLoader(this, ContactsContract.Contacts.CONTENT_URI, contactProjection,
                    "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != '' ))", null,
                    "display_name COLLATE LOCALIZED ASC");
        } else
        {
            // Only loaderId is served; any other id gets no loader.
            return null;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(0x7f0e0000, menu);
        return true;
    }

    public void onLoadFinished(Loader loader, Object obj)
    {
        Cursor cursor = (Cursor)obj;
        if (loader.getId() == loaderId)
        {
            if (cursor != null)
            {
                int count = cursor.getCount();
                // The adapter is built only once, and only from a non-empty cursor, because its
                // constructor indexes the cursor and an empty one would give no sections.
                if (contactAdapter == null && count != 0)
                {
                    contactAdapter = new ContactsActivity$ContactListItemAdapter(this, this, cursor);
                    contactListView.setAdapter(contactAdapter);
                }
            }
            if (contactAdapter != null)
            {
                // This also runs right after construction; swapping in the same cursor rebuilds
                // the section tables from it.
                contactAdapter.swapCursor(cursor);
            }
        }
    }

    public void onLoaderReset(Loader loader)
    {
        if (contactAdapter != null)
        {
            // Dropping the cursor here keeps the adapter from reading a cursor that the loader is
            // about to close.
            contactAdapter.swapCursor(null);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        case 0x7f0700f0:
            startActivityForResult(new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI), 3004);
            return true;

        case 0x7f0700f1:
            startActivity(new Intent(this, Settings.class));
            return true;

        case 0x7f0700f2:
            // Every stored profile gets an ExitEvent before the stop broadcast is sent to the
            // other screens.
            for (Profile profile : (ArrayList<Profile>) SharedSettings.getInstance().getProfiles())
            {
                backgroundEngine.postEngineEvent(new ExitEvent(profile.ProfileId));
            }
            sendBroadcast(new Intent("mn.gmobile.gnetphone.ACTION_STOP_APP"));
            finish();
            return true;

        default:
            return super.onOptionsItemSelected(menuitem);
        }
    }

    protected void onPause()
    {
        super.onPause();
        // Unbinding can throw if the service is no longer bound; that exception is ignored here.
        try
        {
            if (isServiceBound)
            {
                getApplicationContext().unbindService(serviceConnection);
                isServiceBound = false;
            }
        }
        catch (Exception exception) { }
    }

    protected void onResume()
    {
        super.onResume();
        Intent intent = new Intent(this, BackgroundEngine.class);
        // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not running; binding again
        // on every resume is matched by the unbind in onPause.
        isServiceBound = getApplicationContext().bindService(intent, serviceConnection, 1);
        if (reloadOnResume)
            (new Handler()).postDelayed(new ContactListLaunchRunnable(this), 300L);
    }

    private static final String CONTACTS_TAG = "Contacts";
    static final int DELETE_CONTACT = 3006;
    static final int EDIT_CONTACT = 3005;
    static final int NEW_CONTACT = 3004;
    /**
     * These column indexes must match the order of the columns in contactProjection.
     */
    static final int SUMMARY_HAS_PHONE_COLUMN_INDEX = 7;
    static final int SUMMARY_ID_COLUMN_INDEX = 0;
    static final int SUMMARY_LOOKUP_KEY = 6;
    static final int SUMMARY_NAME_COLUMN_INDEX = 1;
    static final int SUMMARY_PHOTO_ID_COLUMN_INDEX = 5;
    static final int SUMMARY_PRESENCE_STATUS_COLUMN_INDEX = 4;
    static final int SUMMARY_STARRED_COLUMN_INDEX = 2;
    static final int SUMMARY_TIMES_CONTACTED_COLUMN_INDEX = 3;
    public static ArrayList contactCache;
    public static ArrayList selectedContacts;
    public static boolean reloadOnResume;
    static final String contactProjection[] = {
        "_id", "display_name", "starred", "times_contacted", "contact_presence", "photo_id", "lookup", "has_phone_number"
    };
    public static boolean isBusy = false;
    Dialog alert;
    ListView contactListView;
    AlphabetIndexer alphabetIndexer;
    BackgroundEngine backgroundEngine;
    boolean isServiceBound = false;
    final Handler handler = new Handler();
    private ContactsActivity$ContactListItemAdapter contactAdapter = null;
    private int loaderId = 1;
    private ServiceConnection serviceConnection = new ContactsServiceConnection(this);
}
