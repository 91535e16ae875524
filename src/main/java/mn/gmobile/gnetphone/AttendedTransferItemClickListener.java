package mn.gmobile.gnetphone;

import android.view.View;
import android.widget.AdapterView;

/**
 * Only the item at position 1 acts: it posts a transfer of AttendedTransfer.callId to
 * transferTarget, then closes the screen.
 */
final class AttendedTransferItemClickListener implements
		AdapterView.OnItemClickListener {

	final AttendedTransfer transfer;
	AttendedTransferItemClickListener(AttendedTransfer AttendedTransferObj)
	{
		transfer = AttendedTransferObj;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int pos,
			long arg3) {

		switch (pos) {
		case 1:
			// Throws if callId is no longer among the engine's calls, because cdi is used without
			// a null check.
			CallDisplayInfo cdi = transfer.backgroundEngine.getCallManager().getCalls().get(AttendedTransfer.callId);
			Events.TransferCall xferEvent = new Events.TransferCall(
					cdi.label, AttendedTransfer.transferTarget, true, AttendedTransfer.callId);

			transfer.backgroundEngine.postEvent(xferEvent);
				
			transfer.finish();
			break;

		default:
			break;
		}

	}
}
