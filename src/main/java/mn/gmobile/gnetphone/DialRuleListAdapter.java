/*
 * Shows one dial rule description per row. The first row gets the add-rule icon and every other
 * row gets the rule icon.
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class DialRuleListAdapter extends ArrayAdapter<String> {

	Activity activity;
	private ArrayList<String> items;

	DialRuleListAdapter(Activity a, ArrayList<String> i) {
		super(a, R.layout.dialruleitem, i);
		activity = a;
		items = i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// reused.
		View row = inflater.inflate(R.layout.dialruleitem, parent, false);

		TextView description =  (TextView) row.findViewById(R.id.ruleItemText);
		description.setText(items.get(position));

		ImageView icon = (ImageView)row.findViewById(R.id.ruleItemIcon);
		// Only position 0 gets the add-rule icon, so the string at items index 0 is the label
		// shown beside it.
		if (position == 0) {

			icon.setImageResource(R.drawable.addrulemedium);
		}
		else
		{
			icon.setImageResource(R.drawable.rule);
		}

		return row;
	}
}
