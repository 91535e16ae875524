package mn.gmobile.gnetphone;

import android.view.View;
import android.widget.AdapterView;

/**
 * Only the item at position 1 acts: it posts a transfer of AttendedTransfer.currentCallId to
 * targetCallId, then closes the screen.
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
			// Throws if currentCallId is no longer among the engine's calls, because cdi is used
			// without a null check.
			CallDisplayInfo cdi = transfer.backgroundEngine.getCallControl().getCalls().get(AttendedTransfer.currentCallId);
			Events.TransferCall xferEvent = new Events.TransferCall(
					cdi.remoteNumber, AttendedTransfer.targetCallId, true, AttendedTransfer.currentCallId);

			transfer.backgroundEngine.postEngineCommand(xferEvent);
				
			transfer.finish();
			break;

		default:
			break;
		}

	}
}
