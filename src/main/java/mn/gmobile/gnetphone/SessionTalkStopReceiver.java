package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes SessionTalkActivity when the app is told to stop (ACTION_STOP_APP).
 */
final class SessionTalkStopReceiver extends BroadcastReceiver {
	final SessionTalkActivity activity;

	SessionTalkStopReceiver(SessionTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
