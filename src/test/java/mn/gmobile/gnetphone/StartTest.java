/*
 * Robolectric tests for the splash screen and the main tabbed screen. The splash reads and writes
 * the boolean welcomeScreenShown in the "gmobile" shared preferences. On first launch it shows the
 * logo, sets the flag and starts SessionTalkActivity only after a delay. Once the flag is set, it
 * starts SessionTalkActivity at once and finishes. The main screen is checked for starting and
 * binding BackgroundEngine, for its five tabs with Dialer current, and for its Settings and Exit
 * menu items.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/** The splash screen and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchShowsWelcomeImageThenMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = splash.findViewById(R.id.start_up_pgfx);
		// Comparing constant states shows the background was built from the gcom_logo resource,
		// not merely some drawable.
		assertSame(splash.getDrawable(R.drawable.gcom_logo).getConstantState(), image.getBackground().getConstantState());
		// At creation nothing has been started yet, but the flag is already stored.
		assertNull("waits before the main screen", shadowOf(splash).peekNextStartedActivity());
		assertTrue(app.getSharedPreferences("gmobile", 0).getBoolean("welcomeScreenShown", false));

		// The main screen follows within 5 s of the splash.
		assertTrue(Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000));
		assertEquals(SessionTalkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchOpensMainScreenAtOnce() {
		// commit writes synchronously, so the flag is set before the splash reads it.
		app.getSharedPreferences("gmobile", 0).edit().putBoolean("welcomeScreenShown", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(SessionTalkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenStartsEngineAndShowsFiveTabsWithDialerCurrent() {
		Host.startEngine();
		Host.installContacts();
		// The flag is cleared so that creating the main screen is expected to start the service,
		// as the next assertion checks.
		SharedSettings.serviceStarted = false;
		SessionTalkActivity main = Robolectric.buildActivity(SessionTalkActivity.class).setup().get();
		assertEquals(BackgroundEngine.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue("binds the engine", Host.waitFor(() -> main.engine != null && main.serviceBound, 3000));

		ShadowTabHost tabs = shadowOf(main.getTabHost());
		// The labels double as tab tags; the three arrays are in tab order.
		String[] labels = {"Favorites", "History", "Contacts", "Dialer", "Settings"};
		int[] icons = {R.drawable.star_icon, R.drawable.recent_calls_icon, R.drawable.people_icon, R.drawable.dialpad_icon, R.drawable.settings_icon};
		Class<?>[] screens = {Favorites.class, History.class, ContactsActivity.class, Dialler.class, Settings.class};
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = tabs.getSpecByTag(labels[i]);
			TextView title = shadowOf(spec).getIndicatorAsView().findViewById(R.id.title);
			ImageView icon = shadowOf(spec).getIndicatorAsView().findViewById(R.id.icon);
			assertEquals(labels[i], title.getText().toString());
			// mResource is read by reflection because the ImageView keeps the resource id only in
			// that private field.
			assertEquals(icons[i], (int) ReflectionHelpers.getField(icon, "mResource"));
			// A StateListDrawable means the tab icon is a selector, not a plain bitmap.
			assertTrue(icon.getDrawable() instanceof StateListDrawable);
			Intent intent = shadowOf(spec).getContentAsIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Robolectric runs no tab activity inside the TabHost: open each on its own.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertFalse(labels[i], screen.isFinishing());
		}
		// Index 3 is the Dialer tab in the order above.
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertSame(tabs.getSpecByTag("Dialer"), tabs.getCurrentTabSpec());
	}

	@Test
	public void optionsMenuOffersSettingsAndExit() {
		Host.startEngine();
		SessionTalkActivity main = Robolectric.buildActivity(SessionTalkActivity.class).setup().get();
		// A RoboMenu is filled by calling onCreateOptionsMenu directly, without showing a menu.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.settings).getTitle().toString());
		assertEquals("Exit", menu.findItem(R.id.exit).getTitle().toString());

		main.onOptionsItemSelected(menu.findItem(R.id.settings));
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The engine must be bound before Exit, whose broadcast of ACTION_STOP_APP is then looked
		// for among all sent broadcasts.
		assertTrue(Host.waitFor(() -> main.engine != null, 3000));
		main.onOptionsItemSelected(menu.findItem(R.id.exit));
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "mn.gmobile.gnetphone.ACTION_STOP_APP".equals(i.getAction())));
	}
}
