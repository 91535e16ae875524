/*
 * Closes the NewSipAccounts screen when the broadcast it is registered for arrives; the intent's
 * contents are never read, and finish is the only action.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes NewSipAccounts when ACTION_STOP_APP arrives.
 */
final class NewSipAccountsStopReceiver extends BroadcastReceiver {
	final NewSipAccounts activity;

	NewSipAccountsStopReceiver(NewSipAccounts a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		activity.finish();
	}
}
