/*
 * Gives the contact list activity the engine of the bound service and keeps its serviceBound flag
 * in step with the connection. Disconnection only clears the flag; the last engine reference stays
 * in the field.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ContactListServiceConnection implements ServiceConnection {
	final ContactListActivity activity;

	ContactListServiceConnection(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		ServiceBinder binder = ((ServiceBinder) service);
		this.activity.engine = binder.getService();
		this.activity.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.serviceBound = false;
	}

}
