/*
 * Shows the call history for one contact: a header with the name, label, number or SIP address and
 * photo of the first entry in the static callDetails list, and below it the calls grouped by day.
 * Callers must fill callDetails, the date list and the date map before the activity starts.
 * CallDetailAdapter gets this activity through its activity field and, as a GroupedListSource, is
 * served group and child counts and views, both in reverse stored order.
 */
package mn.gmobile.gnetphone;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class CallDetailActivity extends AppBaseActivity implements GroupedListSource {

	/**
	 * Must hold at least one entry before onCreate runs; element 0 supplies the header and photo.
	 */
	public static ArrayList<CallDetail> callDetails;
	
	/**
	 * Day labels in stored order; group position p reads index size-1-p, so with three days group
	 * 0 is the last one stored. Each label must be a key of dateMap, and getGroupCount assumes
	 * both have the same size.
	 */
	private static ArrayList<String> dateList;
	private static HashMap<String, ArrayList<CallDetail>> dateMap;

	ListView listView;
	CallDetailAdapter adapter;
	LayoutInflater inflater;
	
	public static ArrayList<String> DateArray() { return dateList; }
	public static HashMap<String, ArrayList<CallDetail>> DateMap() { return dateMap; }

	/**
	 * These setters only replace the static references, so the activity reads whatever the caller
	 * later puts into the passed list or map.
	 */
	public static void SetDateArray(ArrayList<String> list) { dateList = list; }
	public static void SetDateMap(HashMap<String, ArrayList<CallDetail>> map) { dateMap = map; }

	@Override
	public final int getGroupCount() {
		// Counts map entries rather than dateList entries, so the two sizes must match or the
		// reversed index in the methods below goes out of range.
		return dateMap.size();
	}

	@Override
	public final int getChildCount(int groupPosition) {

		String date = dateList.get(
				(dateList.size() - 1) - groupPosition);	// get the item at position, minus count (most recent to oldest)
		
		// Throws a NullPointerException if the day label has no entry in dateMap.
		ArrayList<CallDetail> dayOfCalls = dateMap.get(date);
		return dayOfCalls.size();
	}

	@Override
	public final View getGroupView(int groupPosition) {
		View ll = inflater.inflate(R.layout.group_calldetail_header, null);
		TextView message = (TextView) ll.findViewById(R.id.header);
		
		String date = dateList.get((dateList.size() - 1) - groupPosition);	// get the item at position, minus count (most recent to oldest)
		
		message.setText(date);
		
		return ll;
	}

	@Override
	public final View getChildView(ListPosition position) {

		View v = inflater.inflate(R.layout.calllogdetailrow, null);

		TextView timeStamp = (TextView) v.findViewById(R.id.timestamp);
		TextView label = (TextView) v.findViewById(R.id.label);
		TextView duration = (TextView) v.findViewById(R.id.duration);
		ImageView directionIcon = (ImageView) v.findViewById(R.id.directionicon);
		
		String date = dateList.get(
				(dateList.size() - 1) - position.group);	// get the item at position, minus count (most recent to oldest)
		
		ArrayList<CallDetail> dayOfCalls = dateMap.get(date);
		
		// Calls within a day are reversed too: child 0 is the last call stored for that day.
		CallDetail item = dayOfCalls.get(
				(dayOfCalls.size() - 1) - position.child);
		
		String displayName = item.displayName;
		
		CallType callTypeLocal = item.callType;
		boolean countryCodeMatch = item.countryCodeMatch;
		
		// Each row is newly inflated, so the red colour set here never carries over to rows for
		// other call types.
		if (callTypeLocal == CallType.MISSED) {
			label.setTextColor(Color.RED);
		}

		Date start = item.startDate;
		Date end = item.endDate;
		if (end != null) {
			// Milliseconds are truncated to whole seconds and then split: 3725 s gives hours 1,
			// remainder 125, minutes 2 and seconds 5.
			long duration_ms = end.getTime() - start.getTime();
			int durationInSecs = (int)TimeUnit.MILLISECONDS.toSeconds(duration_ms);
			int hours = durationInSecs / 3600;
			int remainder = durationInSecs % 3600;
			int minutes = remainder / 60;
			int seconds = remainder % 60;
			
			String second = getString(R.string.time_second);
			String seconds_str = getString(R.string.time_seconds);
			String minute = getString(R.string.time_minute);
			String minutes_str = getString(R.string.time_minutes);
			String hour = getString(R.string.time_hour);
			String hours_str = getString(R.string.time_hours);

			// A call of 0 s shows no duration; under a minute shows seconds, under an hour minutes
			// and seconds, and longer hours and minutes.
			if (durationInSecs == 0) {
				duration.setText("");
			} else if (durationInSecs == 1) {
				duration.setText(String.format("%d %s", seconds, second));
			} else if (hours <= 0 && minutes <= 0) {
				duration.setText(String.format("%d %s", seconds, seconds_str));
			} else if (hours <= 0 && minutes == 1) {
				duration.setText(String.format("%d %s %2d %s", minutes, minute, seconds, seconds_str));
			} else if (hours <= 0 && minutes > 1) {
				duration.setText(String.format("%d %s %2d %s", minutes, minutes_str, seconds, seconds_str));
			} else if (hours == 1 && minutes == 1) {
				duration.setText(String.format("%d %s %2d %s", hours, hour, minutes, minute));
			} else if (hours == 1 && minutes != 1) {
				duration.setText(String.format("%d %s %2d %s", hours, hour, minutes, minutes_str));
			} else if (hours > 1 && minutes == 1) {
				duration.setText(String.format("%d %s %2d %s", hours, hours_str, minutes, minute));
			} else if (hours > 1 && minutes != 1) {
				duration.setText(String.format("%d %s %2d %s", hours, hours_str, minutes, minutes_str));
			}
		}

		// The time of day comes from startDate in the default locale's medium format; the day
		// itself is shown by the group header.
		timeStamp.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(
				item.startDate));
		
		label.setText(displayName);
		
		// Outgoing kinds get an up arrow and incoming kinds a down arrow whatever countryCodeMatch
		// holds; any other type, MISSED included, gets a blank circle.
		if ((callTypeLocal == CallType.OUTGOING
				|| callTypeLocal == CallType.SECOND_OUTGOING)
				&& countryCodeMatch) {
			// up-arrow
			directionIcon.setImageResource(R.drawable.up_arrow);
		} else if (callTypeLocal == CallType.OUTGOING
				|| callTypeLocal == CallType.SECOND_OUTGOING) {
			// up-arrow
			directionIcon.setImageResource(R.drawable.up_arrow);
		} else if ((callTypeLocal == CallType.INCOMING
				|| callTypeLocal == CallType.SECOND_INCOMING)
				&& countryCodeMatch) {
			// down-arrow
			directionIcon.setImageResource(R.drawable.down_arrow);
		} else if (callTypeLocal == CallType.INCOMING
				|| callTypeLocal == CallType.SECOND_INCOMING) {
			// down-arrow
			directionIcon.setImageResource(R.drawable.down_arrow);
		} else {
			directionIcon.setImageResource(R.drawable.blank_circular);
		}

		return v;
	}

	/**
	 * Wires the list to a CallDetailAdapter, then fills the header from callDetails.get(0), which
	 * throws if the list is empty.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calllogdetail);

		ListView cd = (ListView) findViewById(R.id.listCallDetails);
		inflater = LayoutInflater.from(this);

		listView = cd;
		
		adapter = new CallDetailAdapter();
		adapter.activity = this;
	    
		cd.setAdapter(adapter);
		
		cd.setOnItemClickListener(adapter.itemClickListener);
		
		Drawable divider = new ColorDrawable(getResources().getColor(R.color.light_orange_weak));
		listView.setDivider(divider);
		listView.setDividerHeight(1);
		
		registerForContextMenu(listView);

		CallDetail lastCall = callDetails.get(0);

		TextView header1 = (TextView) findViewById(R.id.header1);
		header1.setText(lastCall.name);

		TextView header2 = (TextView) findViewById(R.id.header2);
		header2.setText(lastCall.label);

		TextView header3 = (TextView) findViewById(R.id.header3);
		// header3 shows the bare number when the SIP URI's domain equals the domain of the call's
		// profile, otherwise the URI without its sip: prefix; with a null URI it keeps whatever
		// the layout set.
		String displayNameLastCall = lastCall.sipUri;
		
		boolean showNumberOnly = false;
		if (displayNameLastCall != null) {
			String resultNameLastCall = new String(displayNameLastCall);
			if (resultNameLastCall.contains("@")) {
				int atAt = displayNameLastCall.indexOf("@");
				// The domain is everything after the first @, so a URI ending in @ yields an empty
				// domain.
				String theDomain = resultNameLastCall.substring(atAt + 1, resultNameLastCall.length());
				
				// find profile corresponding to the profileID for this call
				boolean profileFound = false;
				String theProfileDomain = null;
				
				ArrayList<Profile> profiles = SharedSettings.getInstance().getProfiles();
				// The loop does not stop at a match, so if several profiles share the id the last
				// one's domain is used.
				for (Iterator<Profile> pp = profiles.iterator(); pp.hasNext(); ) {
					Profile thisProfile = pp.next();
					if (thisProfile.ProfileId == lastCall.profileId) {
						profileFound = true;
						theProfileDomain = thisProfile.Domain;	// may be null too
					}
				}
				
				if (profileFound && theProfileDomain != null && theProfileDomain.equals(theDomain)) {
					// matching domains
					showNumberOnly = true;
				}
			}
		}
		if (showNumberOnly) {
			header3.setText(lastCall.number);
		}
		else if (lastCall.sipUri != null){
			// show SIP URI
			String result1 = lastCall.sipUri.replace("sip:", "");
			header3.setText(result1);
		}

		// attach photo
		ContentResolver cr = this.getContentResolver();
		
		// When loadContactPhoto returns null the default contact picture is shown; otherwise the
		// photo is shrunk before display.
		Bitmap photo = Favorites.loadContactPhoto(cr, lastCall.contactId);
		
		ImageView photoImage = (ImageView) findViewById(R.id.photo);
		if (photo != null) {
			Bitmap smallPhoto = Favorites.shrinkPhoto(photo);
			photoImage.setImageBitmap(smallPhoto);
		} else {
			photoImage.setImageResource(R.drawable.ic_contact_picture);
		}
	}
}
