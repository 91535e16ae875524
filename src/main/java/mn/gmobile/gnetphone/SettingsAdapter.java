/*
 * Draws each settings row: its title from the items list, plus an icon chosen by the row's
 * position.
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

class SettingsAdapter extends ArrayAdapter {

	Activity activity;
	private ArrayList items;
	/** The settings icon tag. */
	private static final String SETTINGS_ICON_TAG = "SettingsIcon";
	/** The list. */
	private static ListView modeList;
	
	/** The alert. */
	private static Dialog alert;

	/** The m service. */
	private static BackgroundEngine mService;

	SettingsAdapter(Activity activity, ArrayList items) {
		// Each row uses settings_row; items is also kept locally so getView can read titles by
		// position.
		super(activity, R.layout.settings_row, items);
		this.activity = activity;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = this.activity;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call and convertView is not reused.
		View v = inflater.inflate(R.layout.settings_row, parent, false);
		TextView textView = (TextView) v.findViewById(R.id.txt_menu_item);
		ImageView imageView = (ImageView) v.findViewById(R.id.menu_icon);

		textView.setText((CharSequence) this.items.get(position));

		// Icons are tied to positions 0 to 3. A row at position 4 or later gets no image set here,
		// so reordering the string array moves the titles but not the icons.
		if (position == 0)
			imageView.setImageResource(R.drawable.sip_account);
		else if (position == 1)
			imageView.setImageResource(R.drawable.fmc);
		else if (position == 2)
			imageView.setImageResource(R.drawable.misc_application);		
		else if (position == 3)
			imageView.setImageResource(R.drawable.tooltips);

		return v;

	}
}
