/*
 * Opens LoginActivity from the dialler with the noaccount extra set to true.
 * DiallerServiceConnection posts this runnable when no active profile exists.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;

final class LoginLaunchRunnable implements Runnable {
	final DiallerServiceConnection connection;
	LoginLaunchRunnable(DiallerServiceConnection conn)
	{
		connection = conn;
	}


	@Override
	public final void run() {

		Intent i = new Intent(connection.dialler, LoginActivity.class);
		i.putExtra("noaccount", true);
		connection.dialler.startActivity(i);

	}
}
