package mn.gmobile.gnetphone;

import android.content.DialogInterface;

/**
 * "No" of the dismiss-profile dialog: only closes the dialog, the account stays open.
 */
final class NoClickListener implements DialogInterface.OnClickListener {
	final SIPAccount account;

	NoClickListener(SIPAccount a) {
		account = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
