/*
 * Links Dialler to the engine service once it is bound. It stores the service and registers the
 * dialler with it. If an active profile exists, it shows that profile's registration state with no
 * error code. Otherwise it hides the account button, shows the no-account text and queues
 * LoginActivity. In both cases the number field is emptied. On disconnect, the engine's dialler
 * reference is cleared before the bound flag drops.
 */
package mn.gmobile.gnetphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

final class DiallerServiceConnection implements ServiceConnection {
	final Dialler dialler;
	DiallerServiceConnection(Dialler d)
	{
		dialler = d;
	}


	@Override
	public final void onServiceConnected(ComponentName className, IBinder boundService)
	{
		ServiceBinder binder = (ServiceBinder) boundService;
		dialler.backgroundEngine = binder.getService();
		dialler.backgroundEngine.setDialler(dialler);
		dialler.bound = true;

		Profile activeProfile = null;
		SharedSettings shared = SharedSettings.getInstance();
		activeProfile = shared.getActiveProfile();
		if (activeProfile != null) {
			// The display-state map needs an entry for the active profile id, because ai is used
			// without a null check.
			AccountInfo ai = shared.getDisplayState().get(
					activeProfile.ProfileId);
			dialler.updateRegState(ai.state, activeProfile.ProfileId,
					Dialler.noErrorCode);
		} else {
			ImageButton account = (ImageButton) dialler.findViewById(R.id.accountButton);
			TextView accountName = (TextView) dialler.findViewById(R.id.DiallerAccount);
			TextView status = (TextView) dialler.findViewById(R.id.DiallerStatus);
			account.setVisibility(View.INVISIBLE);
			accountName.setText(dialler.getString(R.string.nosipacc));
			status.setText("");
			Handler handler = new Handler();
			// A zero delay still queues the launch on the handler's thread, so LoginActivity
			// starts after this callback returns rather than inside it.
			handler.postDelayed(new LoginLaunchRunnable(this), 0);
		}

		EditText et = (EditText) dialler.findViewById(R.id.number);
		et.setText("");
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {

		dialler.backgroundEngine.setDialler(null);
		dialler.bound = false;
	}
}
