/*
 * Draws one row per SIP account. The name comes from the items list, and a green or red icon comes
 * from the active flag of the SharedSettings profile at the same position.
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class SipDetailAdapter extends ArrayAdapter {

	Activity activity;
	private ArrayList items;
	/** The registration icon tag. */
	private static final String REG_ICON_TAG = "RegIcon";
	/** The list. */
	private static ListView modeList;
	
	/** The alert. */
	private static Dialog alert;

	/** The m service. */
	private static BackgroundEngine mService;

	/**
	 * Same action string as TopLevelAccounts.DIAL_ACCOUNT_CHANGED.
	 */
	public static final String DIAL_ACCOUNT_CHANGED = "mn.gmobile.gnetphone.action.DIAL_ACC_CHANGED";
	
	SipDetailAdapter(Activity activity, ArrayList items) {
		super(activity, R.layout.sip_account_detail, items);
		this.activity = activity;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = this.activity;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflates a fresh row each time; convertView is ignored.
		View v = inflater.inflate(R.layout.sip_account_detail, parent, false);
		TextView textView = (TextView) v.findViewById(R.id.account_listitem);

		textView.setText((CharSequence) this.items.get(position));
		
		SharedSettings settings = SharedSettings.getInstance();

		// Assumes items and SharedSettings profiles share order and length, as refreshAccounts
		// builds them. A position past the end of the profiles list throws
		// IndexOutOfBoundsException.
		final Profile current = settings.getProfiles().get(position);

		ImageView imageView = (ImageView) v
				.findViewById(R.id.accdetail_weight);
		boolean active = current.active;
		// Green means the profile's active flag is set; every other profile shows red.
		if (active) {
			imageView.setImageResource(R.drawable.greenalert);
		} else {
			imageView.setImageResource(R.drawable.redalert);
		}

		return v;

	}
}
