/*
 * Closes the SIPAccount screen when its broadcast arrives; the intent is not read, and finish is
 * the only action taken.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes SIPAccount when ACTION_STOP_APP arrives.
 */
final class StopAppReceiver extends BroadcastReceiver {
	final SIPAccount activity;

	StopAppReceiver(SIPAccount a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		activity.finish();
	}
}
