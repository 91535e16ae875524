/*
 * Gives the contacts activity the engine of the bound service and keeps its isServiceBound flag in
 * step with the connection. Disconnection only clears the flag; the last engine reference stays in
 * the field.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ContactsServiceConnection implements ServiceConnection {
	final ContactsActivity activity;

	ContactsServiceConnection(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		ServiceBinder binder = (ServiceBinder) service;
		this.activity.backgroundEngine = binder.getService();
		this.activity.isServiceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.isServiceBound = false;
	}

}
