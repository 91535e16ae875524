/*
 * Closes PreconfiguredActivity when the broadcast it is registered for arrives; the intent is not
 * read, and the receiver only calls finish.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes PreconfiguredActivity when ACTION_STOP_APP arrives.
 */
final class PreconfiguredStopReceiver extends BroadcastReceiver {
	final PreconfiguredActivity activity;

	PreconfiguredStopReceiver(PreconfiguredActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		activity.finish();
	}
}
