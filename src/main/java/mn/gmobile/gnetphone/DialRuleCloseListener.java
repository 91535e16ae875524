/*
 * Dialog button handler that finishes DialRuleActivity itself, whichever button was pressed.
 */
package mn.gmobile.gnetphone;

import android.content.DialogInterface;

final class DialRuleCloseListener implements DialogInterface.OnClickListener {
	final DialRuleActivity activity;

	DialRuleCloseListener(DialRuleActivity dialRuleActivity)
	{
		activity = dialRuleActivity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.finish();

	}
}
