package mn.gmobile.gnetphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The engine tests' common part: a clean SharedSettings before, a clean stand-in registrar after. */
abstract class EngineCase {
	BackgroundEngine engine;
	Application app = RuntimeEnvironment.getApplication();

	static Profile profile(String name, String user, String domain, String password) {
		Profile p = new Profile();
		p.AccountName = name;
		p.Username = user;
		p.Domain = domain;
		p.Password = password;
		p.buildAor();
		return p;
	}

	static RegistrationState state(Profile p) {
		AccountInfo info = SharedSettings.getInstance().getDisplayState().get(p.ProfileId);
		return info == null ? null : info.state;
	}

	/** Stores the profile and starts its registration, as a saved new account does. */
	static void add(BackgroundEngine engine, Profile p) {
		SharedSettings.getInstance().getProfiles().add(p);
		engine.markProfileExists(p.ProfileId);
	}

	static boolean reaches(Profile p, RegistrationState s) {
		return Host.waitFor(() -> state(p) == s, 5000);
	}

	/** Waits in real time only: the engine thread runs, the fake clock (and so the stack's tick) stands. */
	static boolean settles(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return cond.getAsBoolean();
	}

	Notification shown() {
		return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1234);
	}

	String text(Dialler d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Before
	public void clearSettings() {
		SharedSettings s = SharedSettings.getInstance();
		s.setProfiles(new ArrayList<Profile>());
		s.getDisplayState().clear();
		s.setCallHistory(new ArrayList());
		s.setFavorites(new HashMap());
	}

	@After
	public void leaveRegistrarClean() {
		// The stand-in engine is one per process: this test's profiles leave it.
		if (engine != null) {
			for (Profile p : SharedSettings.getInstance().getProfiles()) {
				engine.getRegistrationControl().RemoveProfile(p.ProfileId);
			}
		}
	}
}
