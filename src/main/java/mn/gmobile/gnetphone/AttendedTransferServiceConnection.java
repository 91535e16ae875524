/*
 * Puts the bound engine on the transfer screen and keeps its bound flag, which
 * AttendedTransfer.onStop checks before it unbinds.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the transfer screen the engine its rows post the transfer to.
 */
final class AttendedTransferServiceConnection implements ServiceConnection {
	final AttendedTransfer transfer;

	AttendedTransferServiceConnection(AttendedTransfer t) {
		transfer = t;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService) {
		transfer.backgroundEngine = ((ServiceBinder) boundService).getService();
		transfer.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// backgroundEngine stays set; only the flag drops, so onStop skips the unbind.
		transfer.bound = false;
	}
}
