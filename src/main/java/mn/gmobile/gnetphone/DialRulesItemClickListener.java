/*
 * Handles taps on the dial rules list. Row 0 opens HelpRuleActivity, and any other row opens
 * DialRuleActivity for the current profile's rule at pos minus one. The list is redrawn afterwards
 * in both cases.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DialRulesItemClickListener implements AdapterView.OnItemClickListener {

	final DialRulesList list;
	DialRulesItemClickListener(DialRulesList b)
	{
		list = b;
	}


	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos,
			long id) {

		if (pos == 0) {
			Intent i = new Intent(list, HelpRuleActivity.class);
			list.startActivity(i);
		}
		else
		{
			// One leading row comes before the rules, so row 3 maps to Rules index 2.
			int index = pos - 1;
			DialRule rule = (DialRulesList.currentProfile.Rules.get(index));
			Intent i = new Intent(list, DialRuleActivity.class);
			// The profile and rule are passed through static fields, so they are set before
			// startActivity.
			DialRuleActivity.currentProfile = DialRulesList.currentProfile;
			DialRulesList.selectedRule = rule;
			DialRuleActivity.currentRule = rule;
			list.startActivity(i);
		}

		DialRulesList.rulesListView.invalidateViews();
	}
}
