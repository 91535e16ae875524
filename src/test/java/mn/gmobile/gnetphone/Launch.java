/*
 * Walks the app from its launcher intent through each activity it goes on to start, saving a
 * picture of every screen it reaches. Each step builds the activity the current intent names, and
 * for a TabActivity lays out the tabs by hand through showTabs. It then saves the window, plus one
 * more picture for each tab built on its own. Next it waits for the activity to start another one.
 * The seen set of class names stops the walk from visiting a class twice, and the shots counter
 * numbers the pictures in the order they are saved.
 */
package mn.gmobile.gnetphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (mvn -q test -Dtest=Launch): does the host's part only. Registers the engine's binder
 * and the contacts stand-in, starts the launcher activity with the MAIN/LAUNCHER intent, follows the
 * activities it starts and saves each screen it reaches as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Counts the pictures saved so far and gives each file its number prefix.
	 */
	int shots;

	@Test
	public void start() throws Exception {
		// A fixed 360 x 720 dp screen, so that every picture has the same size.
		RuntimeEnvironment.setQualifiers("w360dp-h720dp");
		Host.startEngine();
		Host.installContacts();
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the MAIN/LAUNCHER activity from the manifest; when there is none the result is
		// null and the loop never runs.
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launch: " + next);
		Set<String> seen = new HashSet<>();
		// seen.add returns false for a class already visited, which ends the walk.
		while (next != null && seen.add(next.getComponent().getClassName())) {
			Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
			List<TabHost.TabSpec> tabs = activity instanceof TabActivity ? showTabs((TabActivity) activity) : List.of();
			save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
			for (TabHost.TabSpec spec : tabs) {
				Intent intent = shadowOf(spec).getContentAsIntent();
				try {
					// Each tab's activity is built from its own intent; a failure is logged and
					// the remaining tabs still get their pictures.
					save(Robolectric.buildActivity(activityClass(intent), intent).setup().get().getWindow().getDecorView(), "tab-" + spec.getTag());
				} catch (Throwable e) {
					System.out.println("tab " + spec.getTag() + " failed: " + e);
					e.printStackTrace(System.out);
				}
			}
			// An activity may start the next one only from posted work, so the looper is run for
			// up to 3 seconds; the walk goes on even if nothing was started.
			Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 3000);
			// Intents for classes already visited are taken off the queue and skipped; the first
			// unvisited one, or null, becomes next.
			do {
				next = shadowOf(activity).getNextStartedActivity();
			} while (next != null && seen.contains(next.getComponent().getClassName()));
			System.out.println(activity.getClass().getSimpleName() + " started: " + next);
		}
	}

	static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/**
	 * Robolectric's TabHost keeps the tab specs and runs no tab activity: do what TabHost would,
	 * put the indicators in the TabWidget and the current tab's activity in tabcontent. Returns the
	 * tabs, whose activities the start then opens on their own with the tab's intent.
	 */
	List<TabHost.TabSpec> showTabs(TabActivity activity) throws Exception {
		TabHost host = activity.getTabHost();
		ShadowTabHost shadow = shadowOf(host);
		// The shadow keeps its specs in a private field, read here by reflection.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadow, "tabSpecs");
		for (TabHost.TabSpec spec : specs) {
			View indicator = shadowOf(spec).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// Width 0 with weight 1 gives every tab an equal share of the row.
			indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
			activity.getTabWidget().addView(indicator);
		}
		// Marks the current tab as selected in the widget.
		activity.getTabWidget().setCurrentTab(host.getCurrentTab());
		Intent intent = shadowOf(shadow.getCurrentTabSpec()).getContentAsIntent();
		try {
			// Runs the lifecycle up to resume without setup's visible step, so the tab's decor
			// view can go into the host's tabcontent.
			Activity tab = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null).resume().get();
			((ViewGroup) activity.findViewById(android.R.id.tabcontent)).addView(tab.getWindow().getDecorView(), new FrameLayout.LayoutParams(-1, -1));
		} catch (Throwable e) {
			System.out.println("current tab failed: " + e);
		}
		return specs;
	}

	void save(View root, String name) throws Exception {
		DisplayMetrics dm = root.getResources().getDisplayMetrics();
		// Nothing has measured or laid out this view tree, so both are done here at the full
		// screen size before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, dm.widthPixels, dm.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example, the third save of DialRulesList writes target/screens/3-DialRulesList.png.
		File file = new File("target/screens/" + (++shots) + "-" + name + ".png");
		// Creates target/screens the first time.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + name + " saved to " + file.getAbsolutePath());
	}
}
