package mn.gmobile.gnetphone;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// Contact list with one header row inserted before each alphabet section
final class ContactsActivity$ContactListItemAdapter extends ResourceCursorAdapter
    implements SectionIndexer
{

    /**
     * Builds three section tables from the cursor. sectionToPosition maps a section to its first
     * row, sectionToIndex maps it to its rank among non-empty sections, and sectionKeys lists
     * those sections in ascending order.
     */
    public ContactsActivity$ContactListItemAdapter(ContactsActivity contactsactivity, Context context, Cursor cursor)
    {
        super(context, 0x7f03001a, cursor, 0);
        activity = contactsactivity;
        contactsactivity.alphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("display_name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        sectionToPosition = new TreeMap();
        sectionToIndex = new HashMap();
        // Going from the last row to the first leaves each section mapped to its lowest row
        // position.
        for (int i = super.getCount() - 1; i >= 0; i--)
            sectionToPosition.put(contactsactivity.alphabetIndexer.getSectionForPosition(i), Integer.valueOf(i));

        sectionKeys = new int[sectionToPosition.keySet().size()];
        int j = 0;
        for (Integer integer : (Set<Integer>) sectionToPosition.keySet())
        {
            sectionToIndex.put(integer, Integer.valueOf(j));
            sectionKeys[j] = integer;
            j++;
        }

        // shift each section's first position by the header rows before it
        for (Integer integer : (Set<Integer>) sectionToPosition.keySet())
        {
            // Header rows are counted in. With two sections starting at rows 0 and 3, the list
            // positions become 0 and 4, because one header row comes before the second section.
            Map map = sectionToPosition;
            int k = ((Integer)sectionToPosition.get(integer)).intValue();
            map.put(integer, Integer.valueOf(((Integer)sectionToIndex.get(integer)).intValue() + k));
        }

    }

    public final boolean areAllItemsEnabled()
    {
        // Header rows are not clickable, so not all items are enabled.
        return false;
    }

    public final void bindView(View view, Context context, Cursor cursor)
    {
        ContactViewHolder contactviewholder = (ContactViewHolder)view.getTag();
        TextView textview = contactviewholder.nameView;
        textview.setTextColor(-16777216);
        textview.setTextAppearance(context, 0x7f0d000d);
        // Column 1 is display_name. Copying it into the holder's buffer avoids making a new String
        // for each bound row.
        cursor.copyStringToBuffer(1, contactviewholder.buffer);
        int sizeCopied = contactviewholder.buffer.sizeCopied;
        contactviewholder.nameView.setText(contactviewholder.buffer.data, 0, sizeCopied);
        cursor.getLong(0);
        cursor.getString(6);
    }

    public final int getCount()
    {
        int j = 0;
        // Each non-empty section adds one header row, so 10 contacts in 3 sections give 13 rows.
        // An empty cursor gives 0 rows and no headers.
        if (super.getCount() != 0)
            j = super.getCount() + sectionKeys.length;
        return j;
    }

    public final Object getItem(int i)
    {
        Object obj;
        // The cursor row is the list position minus the section's rank minus one for its own
        // header. For example, position 5 in the second section (rank 1) maps to cursor row 3.
        if (getItemViewType(i) == 0)
            obj = super.getItem((i - ((Integer)sectionToIndex.get(Integer.valueOf(getSectionForPosition(i)))).intValue()) - 1);
        else
            obj = null;
        return obj;
    }

    public final int getItemViewType(int i)
    {
        int j = getSectionForPosition(i);
        int i1;
        // Only the first position of a section is its header row.
        if (i == getPositionForSection(j))
            i1 = 1;
        else
            i1 = 0;
        return i1;
    }

    public final int getPositionForSection(int i)
    {
        int position;
        if (!sectionToIndex.containsKey(Integer.valueOf(i)))
        {
            // use the next section that has entries
            int j = 0;
            int j1 = sectionKeys.length;
            // A section with no entries falls through to the next section after it that does have
            // entries, or to the end of the list if none follows.
            while (j < j1 && i > sectionKeys[j])
                j++;
            if (j == j1)
                position = getCount();
            else
                position = activity.alphabetIndexer.getPositionForSection(sectionKeys[j]) + ((Integer)sectionToIndex.get(Integer.valueOf(sectionKeys[j]))).intValue();
        } else
        {
            // The indexer's cursor position plus the number of earlier headers gives this
            // section's header position in the list.
            position = activity.alphabetIndexer.getPositionForSection(i);
            position += ((Integer)sectionToIndex.get(Integer.valueOf(i))).intValue();
        }
        return position;
    }

    public final int getSectionForPosition(int j)
    {
        int k = 0;
        int l = sectionKeys.length;
        int i;
        // The loop finds the last section whose header position is at or before j. This assumes
        // position 0 is a header; sectionKeys must not be empty here.
        while (k < l && j >= ((Integer)sectionToPosition.get(Integer.valueOf(sectionKeys[k]))).intValue())
            k++;
        i = sectionKeys[k - 1];
        return i;
    }

    public final Object[] getSections()
    {
        return activity.alphabetIndexer.getSections();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Type 1 is a header row and type 0 is a contact row, which fits the view type count of 2.
        if (getItemViewType(i) == 1)
        {
            if (view == null)
                view = activity.getLayoutInflater().inflate(0x7f030011, viewgroup, false);
            ((TextView)view.findViewById(0x7f070080)).setText((String)getSections()[getSectionForPosition(i)]);
        } else
        {
            // The same position shift as in getItem maps the list row back to the cursor row.
            view = super.getView((i - ((Integer)sectionToIndex.get(Integer.valueOf(getSectionForPosition(i)))).intValue()) - 1, view, viewgroup);
        }
        return view;
    }

    public final int getViewTypeCount()
    {
        return 2;
    }

    public final boolean isEnabled(int i)
    {
        return getItemViewType(i) != 1;
    }

    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        View view = super.newView(context, cursor, viewgroup);
        ContactViewHolder contactviewholder = new ContactViewHolder();
        contactviewholder.nameView = (TextView)view.findViewById(0x7f0700cb);
        view.setTag(contactviewholder);
        return view;
    }

    public final Cursor swapCursor(Cursor cursor)
    {
        // The maps are cleared first, so a null cursor leaves no stale sections. The arrays stay
        // as they were, though.
        sectionToPosition.clear();
        sectionToIndex.clear();
        if (cursor != null)
        {
            // The indexer is rebuilt on the new cursor, because the old one still points at the
            // cursor being swapped out.
            activity.alphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("display_name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            this.sectionToPosition = new TreeMap();
            sectionToIndex = new HashMap();
            for (int i = cursor.getCount() - 1; i >= 0; i--)
                sectionToPosition.put(activity.alphabetIndexer.getSectionForPosition(i), Integer.valueOf(i));

            sectionKeys = new int[sectionToPosition.keySet().size()];
            int j = 0;
            for (Integer integer : (Set<Integer>) sectionToPosition.keySet())
            {
                sectionToIndex.put(integer, Integer.valueOf(j));
                sectionKeys[j] = integer.intValue();
                j++;
            }

            for (Integer integer : (Set<Integer>) sectionToPosition.keySet())
            {
                Map map = sectionToPosition;
                int k = ((Integer)sectionToPosition.get(integer)).intValue();
                map.put(integer, Integer.valueOf(((Integer)sectionToIndex.get(integer)).intValue() + k));
            }

        }
        return super.swapCursor(cursor);
    }

    private static final int TYPE_COUNT = 2;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 0;
    final ContactsActivity activity;
    private Map sectionToPosition;
    private Map sectionToIndex;
    private int sectionKeys[];
}
