/*
 * Tests the History list and CallDetailActivity from a call history placed straight into
 * SharedSettings. call builds a CallDetail for a given day and hour of one month, lasting the
 * given number of seconds, or with no end when the value is negative. party wraps calls given
 * newest first into a CallSummary and gives each of them the same name, number, label and SIP URI.
 * setUp stores two parties, builds History and keeps its list view. The tests read rows from the
 * adapters, click them and follow the activity each click starts.
 */
package mn.gmobile.gnetphone;

import static mn.gmobile.gnetphone.ContactsTest.next;
import static mn.gmobile.gnetphone.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The History tab and a party's calls. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	static CallDetail call(CallType type, int day, int hour, int seconds) {
		CallDetail c = new CallDetail();
		c.callType = type;
		// GregorianCalendar counts months from 0, so 2 is the third month; minutes and seconds are
		// always zero, so only day and hour differ.
		c.startDate = new GregorianCalendar(2024, 2, day, hour, 0, 0).getTime();
		// 1000L keeps the product in long arithmetic: 3725 s gives an end 3725000 ms after the
		// start, and -1 gives null, as for the missed call.
		c.endDate = seconds < 0 ? null : new Date(c.startDate.getTime() + seconds * 1000L);
		// Profile 7 is the account that setUp looks up with findProfile(7).
		c.profileId = 7;
		return c;
	}

	static CallSummary party(String name, String number, CallDetail... newestFirst) {
		CallSummary s = new CallSummary();
		// The array is copied into an ArrayList because Arrays.asList is fixed-size, and one test
		// later appends entries.
		s.entries = new ArrayList<CallDetail>(Arrays.asList(newestFirst));
		for (CallDetail c : newestFirst) {
			c.name = name;
			c.number = number;
			c.displayName = name;
			c.label = "Mobile";
			c.sipUri = "sip:" + number + "@example.org";
		}
		return s;
	}

	ListView history;
	BackgroundEngine engine;

	@Before
	public void setUp() {
		engine = ContactsTest.setUpAccount();
		// findProfile(7) must return the account from setUpAccount; its domain matches the
		// example.org in each SIP URI.
		SharedSettings.getInstance().findProfile(7).Domain = "example.org";
		// One party with four calls: outgoing on day 10 at 9:00, then on day 9 incoming at 8:00,
		// missed at 7:00 and outgoing at 6:00.
		CallSummary ann = party("ann", "5551", call(CallType.OUTGOING, 10, 9, 61),
				call(CallType.INCOMING, 9, 8, 125), call(CallType.MISSED, 9, 7, -1), call(CallType.OUTGOING, 9, 6, 3725));
		CallSummary bob = party("bob", "5552", call(CallType.INCOMING, 10, 11, 5));
		// The stored order has the four-call party first, yet the list puts the other party first,
		// because its newest call (day 10, 11:00) is later than day 10, 9:00.
		SharedSettings.getInstance().setCallHistory(new ArrayList<CallSummary>(Arrays.asList(ann, bob)));
		history = (ListView) Robolectric.buildActivity(History.class).setup().get().findViewById(android.R.id.list);
	}

	int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void historyListsPartiesNewestFirstWithDirectionAndCount() {
		assertEquals(2, history.getAdapter().getCount());
		View bob = history.getAdapter().getView(0, null, history);
		assertEquals("bob", text(bob, R.id.recents_name));
		// The count label stays empty for a single call and reads "(4)" for four; the arrow
		// follows the newest call: incoming down, outgoing up.
		assertEquals("", text(bob, R.id.recents_numcalls));
		assertEquals(R.drawable.down_arrow, icon(bob, R.id.recents_type));
		View ann = history.getAdapter().getView(1, null, history);
		assertEquals("ann", text(ann, R.id.recents_name));
		assertEquals("(4)", text(ann, R.id.recents_numcalls));
		assertEquals(R.drawable.up_arrow, icon(ann, R.id.recents_type));
	}

	@Test
	public void aPartysCallsAreGroupedByDateNewestFirstWithDurationsInWordsAndMissedInRed() {
		// whole minutes, and an hour with no minutes
		((CallSummary) SharedSettings.getInstance().getCallHistory().get(0)).entries.addAll(party("ann", "5551",
				call(CallType.INCOMING, 8, 10, 120), call(CallType.INCOMING, 8, 9, 3605)).entries);
		// Row 1 is the four-call party, as in the previous test.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		CallDetailActivity detail = Robolectric.buildActivity(CallDetailActivity.class, next(CallDetailActivity.class)).setup().get();
		assertEquals("ann", ((TextView) detail.findViewById(R.id.header1)).getText().toString());
		assertEquals("5551", ((TextView) detail.findViewById(R.id.header3)).getText().toString());
		ListView calls = (ListView) detail.findViewById(R.id.listCallDetails);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < calls.getAdapter().getCount(); i++) {
			View row = calls.getAdapter().getView(i, null, calls);
			// Disabled rows are the date headers between days.
			if (!calls.getAdapter().isEnabled(i)) {
				rows.append('[').append(text(row, R.id.header)).append("] ");
				continue;
			}
			TextView label = (TextView) row.findViewById(R.id.label);
			// The label of a missed call is drawn in red.
			rows.append(text(row, R.id.timestamp)).append(label.getCurrentTextColor() == Color.RED ? " red" : "")
					.append(" <").append(text(row, R.id.duration)).append("> ");
		}
		// Per the expected text, 61 s reads "1 minute  1 seconds" and 125 s "2 minutes  5
		// seconds". From an hour up, seconds drop out, so 3725 s reads "1 hour  2 minutes" and
		// 3605 s "1 hour  0 minutes". The missed call has an empty duration.
		assertEquals("[Mar 10, 2024] 9:00:00 AM <1 minute  1 seconds> [Mar 9, 2024] 8:00:00 AM <2 minutes  5 seconds> "
				+ "7:00:00 AM red <> 6:00:00 AM <1 hour  2 minutes> [Mar 8, 2024] 10:00:00 AM <2 minutes  0 seconds> "
				+ "9:00:00 AM <1 hour  0 minutes>", rows.toString().trim().replace('\u202f', ' '));
	}

	@Test
	public void aCallRowCallsThePartyBack() {
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		CallDetailActivity detail = Robolectric.buildActivity(CallDetailActivity.class, next(CallDetailActivity.class)).setup().get();
		ListView calls = (ListView) detail.findViewById(R.id.listCallDetails);
		// Row 1 is the first call below the date header at row 0.
		calls.performItemClick(calls.getAdapter().getView(1, null, calls), 1, 1);
		// The call starts an activity, and waitFor runs the looper until one is queued, so dialled
		// can read the number afterwards.
		Host.waitFor(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null, 3000);
		assertEquals("5552", ContactsTest.dialled(engine));
	}
}
