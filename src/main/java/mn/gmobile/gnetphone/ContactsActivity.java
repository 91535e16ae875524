/*
 * Shows the device's contacts that have a phone number and a non-empty name as an alphabetical
 * list with a letter header row before each group, backed by a CursorLoader over the contacts
 * provider. onCreate wires up the list, the search box, the context menu and the loader.
 * onLoadFinished builds ContactListItemAdapter from the first non-empty cursor and then passes
 * each new cursor to swapCursor, which rebuilds the section maps that convert between list
 * positions (headers included) and cursor rows. Inserts and edits go to the system contacts app,
 * deletes go through a confirmation dialog, and the BackgroundEngine service is bound in onResume
 * and unbound in onPause.
 */
package mn.gmobile.gnetphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ContactsActivity extends AppBaseActivity
    implements LoaderManager.LoaderCallbacks
{

    // Contacts with a phone number whose display name contains the given text
    public final Cursor queryContacts(CharSequence charsequence)
    {
        // Unlike the loader's selection, this one has no display_name != '' test. An empty search
        // text gives "%%", which matches every non-null name, and the text is passed as a
        // selection argument rather than spliced into the SQL.
        String selection = "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name LIKE ? ))";
        String[] selectionArgs = { "%" + charsequence + "%" };
        // Uses the same projection and localized ascending name order as the loader, so the
        // SUMMARY_* column indexes apply to this cursor too.
        return getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, contactProjection, selection, selectionArgs, "display_name COLLATE LOCALIZED ASC");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only a RESULT_OK from the insert or the edit request redraws the list.
        if (requestCode == NEW_CONTACT || requestCode == EDIT_CONTACT)
            if (resultCode == RESULT_OK)
                contactListView.invalidateViews();
    }

    public void onContactClick(View view)
    {
        // The system contacts app handles the insert, and its result comes back to
        // onActivityResult under NEW_CONTACT.
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, NEW_CONTACT);
    }

    public boolean onContextItemSelected(MenuItem menuitem)
    {
        // targetView and position describe the long-pressed row, and position counts header rows
        // as well as contacts.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuitem.getMenuInfo();
        // Item ids 0 and 1 are the ones onCreateContextMenu adds; any other id goes to the
        // superclass.
        switch (menuitem.getItemId())
        {
        case 0: // edit
            Intent intent = new Intent("android.intent.action.EDIT", ContactsContract.Contacts.CONTENT_URI);
            // getItemAtPosition goes through ContactListItemAdapter.getItem, which subtracts the
            // header rows before the position, so the returned Cursor is moved to the matching
            // contact row.
            ListView listview = (ListView) menuInfo.targetView.getParent();
            // This is the "_id" column of contactProjection, the contact id used to build the edit
            // URI.
            String contactId = ((Cursor) listview.getItemAtPosition(menuInfo.position)).getString(SUMMARY_ID_COLUMN_INDEX);
            // The id appended to the contacts URI names the single contact to edit; the result
            // comes back under EDIT_CONTACT.
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
            startActivityForResult(intent, EDIT_CONTACT);
            return true;

        case 1: // delete
            // One listener object, given this activity and the menu info, handles both dialog
            // buttons.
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
        // A transparent cache colour hint stops the list from drawing a dark background while
        // scrolling.
        contactListView.setBackgroundColor(Color.WHITE);
        contactListView.setCacheColorHint(Color.TRANSPARENT);
        ColorDrawable colordrawable = new ColorDrawable(getResources().getColor(0x7f08000b));
        contactListView.setDivider(colordrawable);
        contactListView.setDividerHeight(1);
        // Long-presses on the list open the menu built in onCreateContextMenu.
        registerForContextMenu(contactListView);
        ((EditText)findViewById(0x7f07001a)).addTextChangedListener(new ContactSearchWatcher(this));
        // initLoader runs onCreateLoader, and the results arrive in onLoadFinished, where the
        // adapter is created, so the list has no adapter until then.
        getSupportLoaderManager().initLoader(loaderId, null, this);
        // Fast scroll reads the adapter's SectionIndexer methods once an adapter is set.
        contactListView.setFastScrollEnabled(true);
        contactListView.setOnItemClickListener(new ContactClickListener(this));
    }

    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        // Ids 0 and 1 must stay in step with the switch in onContextItemSelected.
        contextmenu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(0x7f0c005a));
        contextmenu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(0x7f0c005b));
    }

    public Loader onCreateLoader(int id, Bundle bundle)
    {
        // Only loaderId is served. Sorting by localized name keeps each letter's rows together,
        // which AlphabetIndexer and the adapter's section maps depend on.
        if (id == loaderId)
        {
            return new CursorLoader(this, ContactsContract.Contacts.CONTENT_URI, contactProjection,
                    "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != '' ))", null,
                    "display_name COLLATE LOCALIZED ASC");
        } else
        {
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
                // The adapter is built only once, from the first non-empty cursor; an empty first
                // result leaves the list without an adapter until a later load brings rows.
                if (contactAdapter == null && count != 0)
                {
                    contactAdapter = new ContactListItemAdapter(this, this, cursor);
                    contactListView.setAdapter(contactAdapter);
                }
            }
            // Every load goes through swapCursor, including the one that just built the adapter,
            // so the section maps always match the cursor being shown.
            if (contactAdapter != null)
            {
                contactAdapter.swapCursor(cursor);
            }
        }
    }

    public void onLoaderReset(Loader loader)
    {
        // Swapping in null drops the adapter's reference to the loader's cursor, and swapCursor
        // also empties both section maps.
        if (contactAdapter != null)
        {
            contactAdapter.swapCursor(null);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        // Sends the same insert request as onContactClick, answered in onActivityResult under
        // NEW_CONTACT.
        case 0x7f0700f0:
            startActivityForResult(new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI), NEW_CONTACT);
            return true;

        case 0x7f0700f1:
            startActivity(new Intent(this, Settings.class));
            return true;

        // Each profile from SharedSettings gets an ExitEvent on backgroundEngine, which is
        // dereferenced here and so must already be assigned. The ACTION_STOP_APP broadcast reaches
        // receivers registered for it, such as the one in DialRuleActivity, and then this activity
        // finishes.
        case 0x7f0700f2:
            for (Profile profile : SharedSettings.getInstance().getProfiles())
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
        try
        {
            // The flag prevents a second unbind, and any exception from unbindService is ignored.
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
        // BIND_AUTO_CREATE starts the service if it is not running; binding again on every resume
        // is matched by the unbind in onPause.
        isServiceBound = getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The static reloadOnResume flag is not cleared here. While it is true, every resume runs
        // ContactListLaunchRunnable on this thread 300 ms later.
        if (reloadOnResume)
            (new Handler()).postDelayed(new ContactListLaunchRunnable(this), 300L);
    }

    private static final String CONTACTS_TAG = "Contacts";
    /**
     * These are request codes for startActivityForResult; EDIT_CONTACT and NEW_CONTACT are the
     * ones onActivityResult checks.
     */
    static final int DELETE_CONTACT = 3006;
    static final int EDIT_CONTACT = 3005;
    static final int NEW_CONTACT = 3004;
    /**
     * Each SUMMARY_* value is a position in contactProjection (for example, 1 is display_name), so
     * reordering the projection breaks them.
     */
    static final int SUMMARY_HAS_PHONE_COLUMN_INDEX = 7;
    static final int SUMMARY_ID_COLUMN_INDEX = 0;
    static final int SUMMARY_LOOKUP_KEY = 6;
    static final int SUMMARY_NAME_COLUMN_INDEX = 1;
    static final int SUMMARY_PHOTO_ID_COLUMN_INDEX = 5;
    static final int SUMMARY_PRESENCE_STATUS_COLUMN_INDEX = 4;
    static final int SUMMARY_STARRED_COLUMN_INDEX = 2;
    static final int SUMMARY_TIMES_CONTACTED_COLUMN_INDEX = 3;
    public static ArrayList selectedTypes;
    public static ArrayList selectedNumbers;
    public static boolean reloadOnResume;
    /**
     * Both the loader and queryContacts use this column order.
     */
    static final String contactProjection[] = {
        "_id", "display_name", "starred", "times_contacted", "contact_presence", "photo_id", "lookup", "has_phone_number"
    };
    public static boolean isBusy = false;
    Dialog alert;
    ListView contactListView;
    /**
     * The adapter replaces this each time it indexes a cursor, and getPositionForSection and
     * getSections read it through the activity.
     */
    AlphabetIndexer alphabetIndexer;
    BackgroundEngine backgroundEngine;
    boolean isServiceBound = false;
    final Handler handler = new Handler();
    /**
     * Stays null until the first non-empty load, which is why onLoadFinished and onLoaderReset
     * check for null.
     */
    private ContactListItemAdapter contactAdapter = null;
    private int loaderId = 1;
    private ServiceConnection serviceConnection = new ContactsServiceConnection(this);

    // Contact list with one header row inserted before each alphabet section
    static final class ContactListItemAdapter extends ResourceCursorAdapter
        implements SectionIndexer
    {

        /**
         * Three structures map between list positions and cursor rows. sectionKeys holds the
         * non-empty AlphabetIndexer sections in order, sectionToIndex gives each section's
         * ordinal, and sectionToPosition ends up holding each section's header position. For names
         * Ann, Bob, Bill, Cat (sections 0, 1, 2), the first rows are 0, 1, 3 and the ordinals 0,
         * 1, 2, so the headers land at 0, 2, 5: header A, Ann, header B, Bob, Bill, header C, Cat.
         */
        public ContactListItemAdapter(ContactsActivity contactsactivity, Context context, Cursor cursor)
        {
            super(context, 0x7f03001a, cursor, 0);
            activity = contactsactivity;
            // AlphabetIndexer expects the cursor to be sorted by display_name, which the loader's
            // sort order provides.
            contactsactivity.alphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("display_name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            sectionToPosition = new TreeMap<Integer, Integer>();
            sectionToIndex = new HashMap<Integer, Integer>();
            // Walking down from the last row means the final put for a section stores its smallest
            // row, its first contact, and the TreeMap keeps the sections in ascending order.
            for (int i = super.getCount() - 1; i >= 0; i--)
                sectionToPosition.put(contactsactivity.alphabetIndexer.getSectionForPosition(i), Integer.valueOf(i));

            // The TreeMap's keySet is ascending, so sectionKeys is sorted and the ordinals follow
            // letter order.
            sectionKeys = new int[sectionToPosition.keySet().size()];
            int j = 0;
            for (Integer section : sectionToPosition.keySet())
            {
                sectionToIndex.put(section, Integer.valueOf(j));
                sectionKeys[j] = section;
                j++;
            }

            // shift each section's first position by the header rows before it
            for (Integer section : sectionToPosition.keySet())
            {
                Map map = sectionToPosition;
                int firstRow = sectionToPosition.get(section).intValue();
                // For example, section C has first row 3 and ordinal 2, so its header lands at 5.
                map.put(section, Integer.valueOf(sectionToIndex.get(section).intValue() + firstRow));
            }

        }

        public final boolean areAllItemsEnabled()
        {
            // Header rows are not clickable; isEnabled reports this for each position.
            return false;
        }

        public final void bindView(View view, Context context, Cursor cursor)
        {
            // The holder is the one newView attached, and recycled views keep it.
            ContactViewHolder contactviewholder = (ContactViewHolder)view.getTag();
            TextView textview = contactviewholder.nameView;
            textview.setTextColor(Color.BLACK);
            textview.setTextAppearance(context, 0x7f0d000d);
            // Copying display_name into the holder's buffer avoids making a new String for each
            // bound row.
            cursor.copyStringToBuffer(SUMMARY_NAME_COLUMN_INDEX, contactviewholder.buffer);
            int sizeCopied = contactviewholder.buffer.sizeCopied;
            contactviewholder.nameView.setText(contactviewholder.buffer.data, 0, sizeCopied);
        }

        public final int getCount()
        {
            int count = 0;
            // One header row is added per non-empty section, so 4 contacts in 3 sections give 7.
            // With no rows the count is 0 and sectionKeys is not read.
            if (super.getCount() != 0)
                count = super.getCount() + sectionKeys.length;
            return count;
        }

        public final Object getItem(int position)
        {
            Object obj;
            // A contact's cursor row is its list position minus the headers up to and including
            // its own: position 4 in section B (ordinal 1) gives 4 - 1 - 1 = 2, which is Bill.
            // Header positions return null.
            if (getItemViewType(position) == TYPE_NORMAL)
                obj = super.getItem((position - sectionToIndex.get(Integer.valueOf(getSectionForPosition(position))).intValue()) - 1);
            else
                obj = null;
            return obj;
        }

        public final int getItemViewType(int position)
        {
            int section = getSectionForPosition(position);
            int viewType;
            // A row is a header exactly when it sits at its own section's header position, which
            // in the example means positions 0, 2 and 5.
            if (position == getPositionForSection(section))
                viewType = TYPE_HEADER;
            else
                viewType = TYPE_NORMAL;
            return viewType;
        }

        public final int getPositionForSection(int section)
        {
            int position;
            // Sections come from the indexer's full alphabet, so fast scroll can ask for a letter
            // that has no contacts.
            if (!sectionToIndex.containsKey(Integer.valueOf(section)))
            {
                // use the next section that has entries
                int index = 0;
                int sectionCount = sectionKeys.length;
                while (index < sectionCount && section > sectionKeys[index])
                    index++;
                // Past the last non-empty section the result is getCount(), one past the last row;
                // in the example, D gives 7.
                if (index == sectionCount)
                    position = getCount();
                else
                    position = activity.alphabetIndexer.getPositionForSection(sectionKeys[index]) + sectionToIndex.get(Integer.valueOf(sectionKeys[index])).intValue();
            } else
            {
                // The indexer gives the section's first cursor row (B gives 1), and adding the
                // ordinal 1 gives header position 2, the same value sectionToPosition holds.
                position = activity.alphabetIndexer.getPositionForSection(section);
                position += sectionToIndex.get(Integer.valueOf(section)).intValue();
            }
            return position;
        }

        public final int getSectionForPosition(int position)
        {
            int index = 0;
            int sectionCount = sectionKeys.length;
            int section;
            // The loop finds the last section whose header position is at or before position. This
            // assumes position 0 is a header; sectionKeys must not be empty here.
            while (index < sectionCount && position >= sectionToPosition.get(Integer.valueOf(sectionKeys[index])).intValue())
                index++;
            // For example, position 4 checked against headers 0, 2, 5 stops the loop at index 2,
            // so the section is sectionKeys[1], which is B.
            section = sectionKeys[index - 1];
            return section;
        }

        public final Object[] getSections()
        {
            return activity.alphabetIndexer.getSections();
        }

        public final View getView(int position, View view, ViewGroup viewgroup)
        {
            // TYPE_HEADER is a header row and TYPE_NORMAL a contact row, which fits TYPE_COUNT.
            if (getItemViewType(position) == TYPE_HEADER)
            {
                // The list hands back only views of the same type, since getViewTypeCount reports
                // two, so a recycled header view can be reused as it is.
                if (view == null)
                    view = activity.getLayoutInflater().inflate(0x7f030011, viewgroup, false);
                ((TextView)view.findViewById(0x7f070080)).setText((String)getSections()[getSectionForPosition(position)]);
            } else
            {
                // Contact rows map to their cursor row as in getItem and reuse
                // ResourceCursorAdapter's view, which calls newView or bindView.
                view = super.getView((position - sectionToIndex.get(Integer.valueOf(getSectionForPosition(position))).intValue()) - 1, view, viewgroup);
            }
            return view;
        }

        public final int getViewTypeCount()
        {
            return TYPE_COUNT;
        }

        public final boolean isEnabled(int position)
        {
            return getItemViewType(position) != TYPE_HEADER;
        }

        public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
        {
            View view = super.newView(context, cursor, viewgroup);
            ContactViewHolder contactviewholder = new ContactViewHolder();
            // The name TextView is looked up once per inflated row and kept in the holder for
            // bindView.
            contactviewholder.nameView = (TextView)view.findViewById(0x7f0700cb);
            view.setTag(contactviewholder);
            return view;
        }

        public final Cursor swapCursor(Cursor cursor)
        {
            // With a null cursor the maps stay empty and only super.swapCursor runs.
            sectionToPosition.clear();
            sectionToIndex.clear();
            if (cursor != null)
            {
                // Repeats the constructor's steps but uses cursor.getCount(), because the adapter
                // still holds the old cursor until super.swapCursor at the end.
                activity.alphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("display_name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                this.sectionToPosition = new TreeMap<Integer, Integer>();
                sectionToIndex = new HashMap<Integer, Integer>();
                for (int i = cursor.getCount() - 1; i >= 0; i--)
                    sectionToPosition.put(activity.alphabetIndexer.getSectionForPosition(i), Integer.valueOf(i));

                sectionKeys = new int[sectionToPosition.keySet().size()];
                int j = 0;
                for (Integer section : sectionToPosition.keySet())
                {
                    sectionToIndex.put(section, Integer.valueOf(j));
                    sectionKeys[j] = section.intValue();
                    j++;
                }

                for (Integer section : sectionToPosition.keySet())
                {
                    Map map = sectionToPosition;
                    int firstRow = sectionToPosition.get(section).intValue();
                    map.put(section, Integer.valueOf(sectionToIndex.get(section).intValue() + firstRow));
                }

            }
            // CursorAdapter takes the new cursor, returns the previous one and notifies the list.
            return super.swapCursor(cursor);
        }

        private static final int TYPE_COUNT = 2;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_NORMAL = 0;
        final ContactsActivity activity;
        private Map<Integer, Integer> sectionToPosition;
        private Map<Integer, Integer> sectionToIndex;
        private int sectionKeys[];
    }
}
