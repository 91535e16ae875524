/*
 * Broadcast receiver that finishes the DialRuleActivity it was built with on any intent it
 * receives, whatever the action or extras.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DialRuleFinishReceiver extends BroadcastReceiver {
	final DialRuleActivity activity;
	DialRuleFinishReceiver(DialRuleActivity dra)
	{
		activity = dra;
	}
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		activity.finish();
	}
}
