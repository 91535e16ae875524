package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the welcome image on the first launch, otherwise opens the main
 * activity right away.
 */
public class SplashActivity extends AppBaseActivity {
	static String className = SplashActivity.class.getName();
	static long delaySeconds = 2;
	boolean welcomeShown = false;
	SharedPreferences prefs;
	final String welcomeKey = "welcomeScreenShown";
	final String profileExistsKey = "profileExists";
	public static Button startButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		prefs = this
				.getApplicationContext()
				.getSharedPreferences(
						"gmobile", Context.MODE_PRIVATE);
		Boolean welcomeScreenShown = prefs.getBoolean(welcomeKey, false);

		// Only the first launch shows the logo; the flag is stored at once, so later launches go
		// straight to the main screen.
		if (!welcomeScreenShown) {
			ImageView imgView = (ImageView) this.findViewById(R.id.start_up_pgfx);
			imgView.setBackgroundResource(R.drawable.gcom_logo);
			
			//Store the value
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(welcomeKey, true);
			editor.commit();
			
			// Create a new thread to show the welcome screen for a few seconds
			new SplashDelayThread(this).start();

		} else {
			// Finishes so Back does not return to the splash screen.
			Intent intent = new Intent(this, SessionTalkActivity.class);
			startActivity(intent);
			finish();		}
	}

	public void onDestroy() {
		super.onDestroy();
	}
}
