package mn.gmobile.gnetphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import mn.gmobile.gnetphone.stubs.ContactsProviderStub;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for tests and the start: the engine service, the contacts provider, time. */
final class Host {
	private Host() {
	}

	/** Creates the engine service and lets bindService reach it (Robolectric binds only what is registered). */
	static BackgroundEngine startEngine() {
		BackgroundEngine engine = Robolectric.buildService(BackgroundEngine.class).create().get();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BackgroundEngine.class), engine.onBind(new Intent()));
		return engine;
	}

	/** Registers the contacts provider stand-in under authority com.android.contacts. */
	static void installContacts() {
		Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
	}

	/**
	 * Runs the main looper in 50 ms steps of the shared fake clock (which also lets the engine's
	 * thread run its delayed messages) until cond holds or ms of real time pass.
	 */
	static boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return cond.getAsBoolean();
			}
		}
	}
}
