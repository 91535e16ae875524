/*
 * Drives the dial-rule screens of one account through Robolectric, with a running engine service.
 * Before each test the engine is started and a single new profile is put in SharedSettings.
 * DialRulesList gets that profile through its static currentProfile field, and the test waits
 * until the list has bound to the service. A rule is filled in by building DialRuleActivity from
 * the intent the list started, setting its four text preferences and pressing back. The results
 * are then read from the profile's Rules list, the list's adapter and a ProfileDatabase read.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dial rules of an account: open, add, edit, remove, help row, storage. */
@RunWith(RobolectricTestRunner.class)
public class DialRulesTest {
	/**
	 * Kept so that the storage test can open a ProfileDatabase on the same engine.
	 */
	BackgroundEngine engine;
	Profile account;

	@Before
	public void start() {
		// The engine must exist before any screen is built; otherwise the list's bindService finds
		// nothing and bound never turns true.
		engine = Host.startEngine();
		account = new Profile();
		account.AccountName = "work";
		account.Username = "alice";
		account.Domain = "sip.example";
		// A new list for each test keeps earlier profiles out; with this account as the only
		// profile, loadProfiles().get(0) later reads this account back.
		SharedSettings.getInstance().setProfiles(new ArrayList<Profile>());
		SharedSettings.getInstance().getProfiles().add(account);
	}

	ActivityController<DialRulesList> openList() {
		// The list reads its account from this static field, so the field must be set before the
		// activity is built.
		DialRulesList.currentProfile = account;
		ActivityController<DialRulesList> c = Robolectric.buildActivity(DialRulesList.class).setup();
		// setup() runs create through resume, but the binding only completes while the main looper
		// runs, which waitFor advances for up to 3 seconds.
		assertTrue(Host.waitFor(() -> c.get().bound, 3000));
		return c;
	}

	/** Fills the rule screen the intent opens and presses back; a screen that closes is paused. */
	static ActivityController<DialRuleActivity> editRule(Intent intent, String name, String match, String remove,
			String add) {
		ActivityController<DialRuleActivity> c = Robolectric.buildActivity(DialRuleActivity.class, intent).setup();
		DialRuleActivity rule = c.get();
		((EditTextPreference) rule.findPreference("rule_name")).setText(name);
		((EditTextPreference) rule.findPreference("rule_match")).setText(match);
		((EditTextPreference) rule.findPreference("rule_removeprefix")).setText(remove);
		((EditTextPreference) rule.findPreference("rule_addprefix")).setText(add);
		// Back is what saves or rejects the rule; when the screen stays open instead (a dialog was
		// shown), the controller comes back unpaused so the caller can answer the dialog first.
		rule.onBackPressed();
		return rule.isFinishing() ? c.pause() : c;
	}

	static String row(DialRulesList list, int pos) {
		// Row 0 is the help row, so rule n of the account sits at position n + 1.
		return (String) ((ListView) list.findViewById(R.id.list)).getAdapter().getItem(pos);
	}

	@Test
	public void accountRowOpensTheRulesOfThatAccount() {
		SIPAccount.currentProfile = account;
		SIPAccount screen = Robolectric.buildActivity(SIPAccount.class).setup().get();
		ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
		int pos = 0;
		// Walks the root adapter until the first DialRulePreference; there is no bound, so the
		// screen must contain one or getItem runs past the end.
		while (!(rows.getItem(pos) instanceof DialRulePreference)) {
			pos++;
		}
		screen.getListView().performItemClick(null, pos, pos);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DialRulesList.class.getName(), next.getComponent().getClassName());
		// The account is handed over by reference through the list's static field, not copied.
		assertSame(account, DialRulesList.currentProfile);
	}

	@Test
	public void rulesAreAddedEditedRemovedAndStoredWithTheAccount() throws Exception {
		ActivityController<DialRulesList> c = openList();
		DialRulesList list = c.get();
		// With no rules the list already has one row, the help row.
		assertEquals(1, list.rulesAdapter.getCount());

		list.findViewById(R.id.addProfile).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		// The add button marks its intent with newrule=true, which tells the rule screen to append
		// rather than edit.
		assertTrue(add.getBooleanExtra("newrule", false));
		// Match "00", remove "00", add "+": a rule that changes a prefix finishes on back and is
		// appended to account.Rules.
		assertTrue(editRule(add, "international", "00", "00", "+").get().isFinishing());
		assertEquals(1, account.Rules.size());
		DialRule rule = account.Rules.get(0);
		assertEquals("+", rule.ruleAddPrefix);

		// Pausing and resuming makes the list rebind and rebuild its rows, so the new rule shows
		// at position 1 below the help row.
		c.pause().resume();
		Host.waitFor(() -> list.bound, 3000);
		assertEquals("international", row(list, 1));

		ListView rows = list.findViewById(R.id.list);
		rows.performItemClick(null, 1, 1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		// Clicking a rule row hands that same DialRule object to the rule screen through a static
		// field.
		assertSame(rule, DialRuleActivity.currentRule);
		editRule(edit, "mongolia", "00976", "00", "+");
		// Editing changes the rule in place: the count stays 1 and the match becomes "00976".
		assertEquals(1, account.Rules.size());
		assertEquals("00976", account.Rules.get(0).ruleMatch);

		// After this pause the rule must already be in the database, since a separate
		// ProfileDatabase read is expected to return the edited name.
		c.pause();
		ProfileDatabase db = new ProfileDatabase(engine);
		db.openReadable();
		Profile stored = ((ArrayList<Profile>) db.loadProfiles()).get(0);
		db.closeDatabase();
		assertEquals("mongolia", stored.Rules.get(0).ruleName);

		c.resume();
		Host.waitFor(() -> list.bound, 3000);
		// The proxy answers getItemId with 0 and every other call with a context-menu info for
		// position 1, the rule row; that is all onContextItemSelected needs to remove the rule.
		MenuItem remove = (MenuItem) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MenuItem.class }, (p, m, a) -> m.getName().equals("getItemId") ? (Object) 0
						: new AdapterView.AdapterContextMenuInfo(null, 1, 1));
		assertTrue(list.onContextItemSelected(remove));
		assertTrue(account.Rules.isEmpty());
		// Only the help row is left.
		assertEquals(1, list.rulesAdapter.getCount());
	}

	@Test
	public void ruleWithoutAPrefixChangeAsksAndIsNotSaved() {
		DialRulesList list = openList().get();
		list.findViewById(R.id.addProfile).performClick();
		// Empty remove and add prefixes: the rule changes nothing when dialled.
		ActivityController<DialRuleActivity> screen = editRule(shadowOf(list).getNextStartedActivity(), "local", "7", "", "");
		// Instead of finishing, back shows a dialog, and nothing is added yet.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertTrue(account.Rules.isEmpty());
		// The positive answer closes the screen without storing the rule.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> screen.get().isFinishing(), 1000));
		// editRule left this controller unpaused because the screen had not finished then; it is
		// paused here.
		screen.pause();
		assertTrue(account.Rules.isEmpty());

		// one prefix change is enough
		list.findViewById(R.id.addProfile).performClick();
		// Setting only the add prefix is enough for the rule to be saved on back.
		editRule(shadowOf(list).getNextStartedActivity(), "local", "7", "", "976");
		assertEquals("976", account.Rules.get(0).ruleAddPrefix);
	}

	@Test
	public void firstRowOpensTheRuleHelp() {
		DialRulesList list = openList().get();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Intent help = shadowOf(list).getNextStartedActivity();
		assertEquals(HelpRuleActivity.class.getName(), help.getComponent().getClassName());
		HelpRuleActivity screen = Robolectric.buildActivity(HelpRuleActivity.class, help).setup().get();
		// The help screen opens from the intent as built and shows its text.
		assertTrue(screen.findViewById(R.id.tv_content).isShown());
	}
}
