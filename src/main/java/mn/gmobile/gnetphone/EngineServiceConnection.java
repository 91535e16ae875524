package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the bound engine service to SessionTalkActivity and keeps its bound flag current.
 */
final class EngineServiceConnection implements ServiceConnection {
	final SessionTalkActivity activity;

	EngineServiceConnection(SessionTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		ServiceBinder binder = (ServiceBinder) service;
		this.activity.engine = binder.getService();
		this.activity.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Only the flag is cleared; engine stays set.
		this.activity.serviceBound = false;
	}
}
