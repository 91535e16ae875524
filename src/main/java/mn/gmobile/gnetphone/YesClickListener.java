package mn.gmobile.gnetphone;

import android.content.DialogInterface;

/**
 * "Yes" of the dismiss-profile dialog: leaves SIPAccount without saving.
 */
final class YesClickListener implements DialogInterface.OnClickListener {
	final SIPAccount account;

	YesClickListener(SIPAccount a) {
		account = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		account.finish();
	}
}
