package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On SessionTalkActivity.CALL_ENDED, hides the call bar once no call is left (checkCallBar).
 */
final class CallEndedReceiver extends BroadcastReceiver {
	final SessionTalkActivity activity;

	CallEndedReceiver(SessionTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// checkCallBar needs the engine, which is set once the service connection binds.
		if (activity.engine != null && SessionTalkActivity.callBarButton != null) {
			SessionTalkActivity.checkCallBar(activity);
		}
	}
}
