/*
 * Dialog button handler that cancels only its dialog and leaves DialRuleActivity open.
 */
package mn.gmobile.gnetphone;

import android.content.DialogInterface;

final class DialRuleCancelListener implements DialogInterface.OnClickListener {

	final DialRuleActivity activity;
	DialRuleCancelListener(DialRuleActivity dialRuleActivity)
	{
		activity = dialRuleActivity;
	}
 
 
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
