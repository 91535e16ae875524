/*
 * Turns connectivity broadcasts into registration events for the engine thread. startListening
 * registers the receiver once, and stopListening unregisters through that same context, so the two
 * calls pair up. Each broadcast reads the current state from ConnectivityManager, not from the
 * intent.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Watches connectivity and tells the registered handlers, for every stored profile, whether the
 * network is up (NETWORK_CONNECTED) or gone (NetworkUnavailableEvent).
 */
public class NetworkConnectivityListener extends BroadcastReceiver {
	private final Context context;
	private Context listeningContext;
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	NetworkConnectivityListener(Context ctx) {
		context = ctx;
	}

	public final synchronized void startListening(Context ctx) {
		// A second call while already listening is ignored, so the receiver is never registered
		// twice.
		if (listeningContext == null) {
			listeningContext = ctx;
			ctx.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public final synchronized void stopListening() {
		if (listeningContext != null) {
			listeningContext.unregisterReceiver(this);
			listeningContext = null;
		}
	}

	public final synchronized void registerHandler(Handler handler) {
		handlers.add(handler);
	}

	public final synchronized void unregisterHandler(Handler handler) {
		handlers.remove(handler);
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public final boolean isConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public final boolean isWifi() {
		NetworkInfo info = activeNetwork();
		// Checks only the type, so an active Wi-Fi network that is not connected still counts.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Synchronized with registerHandler and unregisterHandler, so the handler list cannot change
	 * while it is walked.
	 */
	@Override
	public final synchronized void onReceive(Context ctx, Intent intent) {
		boolean connected = isConnected();
		Iterator<Profile> it = SharedSettings.getInstance().getProfiles().iterator();
		while (it.hasNext()) {
			int profileId = it.next().ProfileId;
			for (Handler handler : handlers) {
				// Each handler gets its own event object; with two profiles and two handlers, four
				// messages are sent.
				EngineEvent event = connected
						? new EngineEvent(EventId.NETWORK_CONNECTED, profileId)
						: new NetworkUnavailableEvent(profileId);
				// The eventMessageWhat code makes EngineHandler pass the event to the registration
				// state machines.
				handler.sendMessage(handler.obtainMessage(BackgroundEngine.eventMessageWhat, event));
			}
		}
	}
}
