/*
 * Builds the rows from the activity's groups: each group adds one header row plus its children.
 * getCount and getItem walk the groups in the same order, so a position turns into a ListPosition.
 * Header rows are disabled. A tap on a child row finds its CallDetail through DateArray and
 * DateMap, binds the engine, and places the call.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Flattens the activity's groups into one list: each group's header row, then its child rows. A
 * tap on a child row calls that call's party back.
 */
public class CallDetailAdapter extends BaseAdapter {

	CallDetailActivity activity;

	final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ListPosition at = (ListPosition) getItem(position);
			if (at.child < 0)
				return;
			// Groups and children are read from the end of their lists: with 3 dates, group 0 is
			// DateArray index 2, and child 0 is the day's last entry.
			ArrayList<CallDetail> day = CallDetailActivity.DateMap().get(CallDetailActivity.DateArray()
					.get(CallDetailActivity.DateArray().size() - 1 - at.group));
			callBack(day.get(day.size() - 1 - at.child));
		}
	};

	/** Binds the engine, places the call once it is bound, then lets the binding go. */
	private void callBack(final CallDetail call) {
		// With no active profile or no number to dial, the tap does nothing.
		if (SharedSettings.getInstance().getActiveProfile() == null || call.number == null)
			return;
		final Context app = activity.getApplicationContext();
		app.bindService(new Intent(activity, BackgroundEngine.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				MakeCall.placeCall(call.name, call.label, call.contactId, call.number, activity,
						((ServiceBinder) service).getService());
				// The binding is dropped from inside its own callback once the call is placed.
				app.unbindService(this);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}

	@Override
	public int getCount() {
		int count = 0;
		// For groups with 2 and 3 children the count is 3 + 4 = 7.
		for (int g = 0; g < activity.getGroupCount(); g++)
			count += 1 + activity.getChildCount(g);
		return count;
	}

	/** The ListPosition of a row; child is -1 for a group header. */
	@Override
	public Object getItem(int position) {
		for (int g = 0; g < activity.getGroupCount(); g++) {
			int rows = 1 + activity.getChildCount(g);
			// With those groups, position 4 is past group 0's 3 rows, which leaves 1 in group 1,
			// so the result is ListPosition(1, 0); position 0 gives (0, -1), a header.
			if (position < rows)
				return new ListPosition(g, position - 1);
			position -= rows;
		}
		// Only a position at or past getCount gets here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Headers are view type 1 and calls are type 0, so recycled views never mix the two kinds.
		return ((ListPosition) getItem(position)).child < 0 ? 1 : 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListPosition at = (ListPosition) getItem(position);
		return at.child < 0 ? activity.getGroupView(at.group) : activity.getChildView(at);
	}
}
