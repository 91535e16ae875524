package mn.gmobile.gnetphone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The call history tab: one row per party of the call history, the party with the newest call
 * first, showing the direction of that call and how many calls there were. A tap opens
 * CallDetailActivity with the party's calls grouped by date.
 */
public class History extends AppBaseActivity {
	public static boolean reloadOnResume;
	ListView historyList;
	final ArrayList<CallSummary> parties = new ArrayList<CallSummary>();

	/** Hands a party's calls to CallDetailActivity, grouped by day, oldest day and call first. */
	final void showDetails(CallSummary party) {
		ArrayList<String> dates = new ArrayList<String>();
		HashMap<String, ArrayList<CallDetail>> dateMap = new HashMap<String, ArrayList<CallDetail>>();
		DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// entries hold the newest call first, so they are walked from the end
		for (int i = party.entries.size() - 1; i >= 0; i--) {
			CallDetail call = party.entries.get(i);
			String day = dayFormat.format(call.startDate);
			if (!dateMap.containsKey(day)) {
				dates.add(day);
				dateMap.put(day, new ArrayList<CallDetail>());
			}
			dateMap.get(day).add(call);
		}
		CallDetailActivity.callDetails = party.entries;
		CallDetailActivity.SetDateArray(dates);
		CallDetailActivity.SetDateMap(dateMap);
		Intent i = new Intent(this, CallDetailActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
	}

	/** Reads the call history again, newest party first. */
	final void loadHistory() {
		parties.clear();
		for (Object o : SharedSettings.getInstance().getCallHistory()) {
			CallSummary party = (CallSummary) o;
			if (party.entries != null && !party.entries.isEmpty())
				parties.add(party);
		}
		Collections.sort(parties, new Comparator<CallSummary>() {
			public int compare(CallSummary a, CallSummary b) {
				return b.entries.get(0).startDate.compareTo(a.entries.get(0).startDate);
			}
		});
		((ArrayAdapter) historyList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_recents);
		historyList = (ListView) findViewById(android.R.id.list);
		historyList.setEmptyView(findViewById(R.id.empty_recents_title));
		historyList.setAdapter(new ArrayAdapter<CallSummary>(this, R.layout.recents_row, parties) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				if (row == null)
					row = getLayoutInflater().inflate(R.layout.recents_row, parent, false);
				CallDetail last = getItem(position).entries.get(0);
				int count = getItem(position).entries.size();
				TextView name = (TextView) row.findViewById(R.id.recents_name);
				name.setText(last.name != null ? last.name
						: last.displayName != null ? last.displayName : last.number);
				name.setTextColor(last.callType == CallType.MISSED ? Color.RED : Color.BLACK);
				((TextView) row.findViewById(R.id.recents_time)).setText(DateFormat
						.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(last.startDate));
				((TextView) row.findViewById(R.id.recents_numcalls)).setText(count > 1 ? "(" + count + ")" : "");
				ImageView direction = (ImageView) row.findViewById(R.id.recents_type);
				if (last.callType == CallType.OUTGOING || last.callType == CallType.SECOND_OUTGOING)
					direction.setImageResource(R.drawable.up_arrow);
				else if (last.callType == CallType.INCOMING || last.callType == CallType.SECOND_INCOMING)
					direction.setImageResource(R.drawable.down_arrow);
				else
					direction.setImageResource(R.drawable.blank_circular);
				return row;
			}
		});
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetails(parties.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
		// Back from the accounts list opened from a party's calls: show that party's calls again.
		if (reloadOnResume) {
			reloadOnResume = false;
			if (CallDetailActivity.callDetails != null) {
				Intent i = new Intent(this, CallDetailActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		}
	}
}
