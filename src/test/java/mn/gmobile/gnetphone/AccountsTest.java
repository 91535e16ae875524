/*
 * Robolectric tests that drive the account screens through their views, then check three places an
 * account lands: the profile list in SharedSettings, the ProfileDatabase read back by stored(),
 * and the registration state the engine reaches. Each test starts the engine before building any
 * activity. The helpers open the activity another activity started, fill a form's fields through
 * the default SharedPreferences, and reach the new-account list by pressing login. Pressing back
 * on a form is what saves it, so fill must come before onBackPressed.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Adding accounts by hand and from a provider, and the accounts list. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends EngineCase {

	/** Starts the activity an intent names, with that intent, bound to the engine. */
	<T extends Activity> T open(Intent intent, Class<T> type) {
		// Checks that the intent names the requested class, so a test fails here instead of
		// opening the wrong screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the activity starts its binding to the engine
		// before it is returned.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Host.waitFor(() -> true, 100);
		return activity;
	}

	/**
	 * Takes alternating key and value strings, e.g. ("username", "bob", "password", "bobpass")
	 * writes two entries; an odd count throws ArrayIndexOutOfBoundsException on the last key.
	 * commit() writes synchronously, so the values are stored before the test goes on.
	 */
	void fill(Activity a, String... keyValues) {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(a).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			e.putString(keyValues[i], keyValues[i + 1]);
		}
		e.commit();
	}

	NewSipAccounts newAccountList() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Pressing login must finish LoginActivity, and the activity it started is opened as the
		// new-account list.
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(login.isFinishing());
		return open(shadowOf(login).getNextStartedActivity(), NewSipAccounts.class);
	}

	ArrayList<Profile> stored() throws Exception {
		// Reads from a fresh ProfileDatabase rather than SharedSettings, so an assert on it proves
		// the account reached storage; the finally closes the database even when loading throws.
		ProfileDatabase db = new ProfileDatabase(app);
		db.openReadable();
		try {
			// The unchecked cast relies on loadProfiles returning an ArrayList.
			return (ArrayList<Profile>) db.loadProfiles();
		} finally {
			db.closeDatabase();
		}
	}

	@Test
	public void accountAddedByHandIsSavedActiveStoredAndRegistered() throws Exception {
		engine = Host.startEngine();
		Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
		// With no account yet, the dialler's DiallerAccount view shows the nosipacc text.
		assertTrue(Host.waitFor(() -> text(dialler, R.id.DiallerAccount).equals(app.getString(R.string.nosipacc)), 1000));
		NewSipAccounts list = newAccountList();
		// Row 0 of the new-account list opens the manual SIPAccount form; row 1 opens a provider
		// form.
		shadowOf(list.getListView()).performItemClick(0);
		SIPAccount account = open(shadowOf(list).getNextStartedActivityForResult().intent, SIPAccount.class);
		fill(account, "accountname", "Bob", "username", "bob", "password", "bobpass", "domain", "sip.example.org");
		account.onBackPressed();

		assertTrue(account.isFinishing());
		Profile p = SharedSettings.getInstance().getProfiles().get(0);
		assertEquals("Bob", p.AccountName);
		assertEquals("sip:bob@sip.example.org", p.Aor);
		// A single account is made active on save, and its ProfileId must match the one read back
		// from the database.
		assertTrue("the only account is the active one", p.active);
		assertEquals(p.ProfileId, stored().get(0).ProfileId);
		assertTrue(reaches(p, RegistrationState.REGISTERED));
		assertTrue(Host.waitFor(() -> text(dialler, R.id.singleMessageText).equals(app.getString(R.string.registered)), 1000));
		assertEquals("Bob", text(dialler, R.id.numberText));
		// Once an account is registered, the no-account text is cleared to empty and the account
		// button shows.
		assertEquals("no more no-account text", "", text(dialler, R.id.DiallerAccount));
		assertEquals(View.VISIBLE, dialler.findViewById(R.id.accountButton).getVisibility());
	}

	@Test
	public void backWithEmptyFieldAsksFirstYesLeavesUnsavedNoStays() {
		engine = Host.startEngine();
		SIPAccount.currentProfile = new Profile();
		Intent intent = new Intent(app, SIPAccount.class).putExtra("newaccount", true);
		SIPAccount account = open(intent, SIPAccount.class);
		// The domain is never filled, so back raises a confirmation dialog instead of saving.
		fill(account, "accountname", "Bob", "username", "bob", "password", "bobpass");
		account.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No closes the dialog and keeps the form open; idle() runs the main looper so the
		// dismissal is processed before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(account.isFinishing());

		// A second back shows the dialog again, and Yes finishes the form without saving, so
		// SharedSettings keeps no profile.
		account.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(account.isFinishing());
		assertTrue(SharedSettings.getInstance().getProfiles().isEmpty());
	}

	@Test
	public void providerAccountGetsProviderDomainAndRegisters() {
		engine = Host.startEngine();
		NewSipAccounts list = newAccountList();
		// The list has four rows; position 1 is the provider whose pending profile carries the
		// domain callcentric.com.
		assertEquals(4, list.getListView().getAdapter().getCount());
		shadowOf(list.getListView()).performItemClick(1);
		PreconfiguredActivity provider = open(shadowOf(list).getNextStartedActivityForResult().intent, PreconfiguredActivity.class);
		assertEquals("callcentric.com", PreconfiguredActivity.pendingProfile.Domain);
		// Only username and password are filled; the account name Callcentric and the domain come
		// from the provider's pending profile.
		fill(provider, "preconfiguredusername", "17770001", "preconfiguredpassword", "ccpass");
		provider.onBackPressed();

		Profile p = SharedSettings.getInstance().getProfiles().get(0);
		assertEquals("Callcentric", p.AccountName);
		assertTrue(reaches(p, RegistrationState.REGISTERED));
	}

	@Test
	public void backBeforeTheEngineBindsSavesOnceWhenItBinds() {
		engine = Host.startEngine();
		PreconfiguredActivity.pendingProfile = profile("Callcentric", "", "callcentric.com", "");
		// create() without start() leaves the activity unbound, so back is pressed before the
		// engine binds and the save has to happen once it does.
		ActivityController<PreconfiguredActivity> provider = Robolectric.buildActivity(PreconfiguredActivity.class).create();
		fill(provider.get(), "preconfiguredusername", "17770001", "preconfiguredpassword", "ccpass");
		provider.get().onBackPressed();
		// Starting the activity and idling the looper lets the binding complete, after which the
		// pending save runs exactly once, giving one profile.
		provider.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(provider.get().isFinishing());
		assertEquals(1, SharedSettings.getInstance().getProfiles().size());
		assertTrue(reaches(PreconfiguredActivity.pendingProfile, RegistrationState.REGISTERED));

		// The same check for the manual form: the count goes to two, not three, so the provider's
		// save was not repeated when this form bound.
		SIPAccount.currentProfile = new Profile();
		ActivityController<SIPAccount> form = Robolectric.buildActivity(SIPAccount.class,
				new Intent(app, SIPAccount.class).putExtra("newaccount", true)).create();
		fill(form.get(), "accountname", "Bob", "username", "bob", "password", "bobpass", "domain", "sip.example.org");
		form.get().onBackPressed();
		form.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.get().isFinishing());
		assertEquals(2, SharedSettings.getInstance().getProfiles().size());
	}

	/**
	 * onContextItemSelected reads the row from getMenuInfo(), so this builds a menu item whose
	 * info points at the given list row, using the row index as both position and id.
	 */
	MenuItemWithInfo menuItem(TopLevelAccounts screen, int id, int row) {
		ListView rows = screen.findViewById(R.id.accounts_list);
		return new MenuItemWithInfo(id, new AdapterView.AdapterContextMenuInfo(rows.getChildAt(row), row, row));
	}

	static class MenuItemWithInfo extends RoboMenuItem {
		final ContextMenu.ContextMenuInfo info;

		MenuItemWithInfo(int id, ContextMenu.ContextMenuInfo info) {
			super(id);
			this.info = info;
		}

		@Override
		public ContextMenu.ContextMenuInfo getMenuInfo() {
			return info;
		}
	}

	@Test
	public void listSetsOneActiveDeletesEverywhereAndOpensDetails() throws Exception {
		engine = Host.startEngine();
		Profile a = profile("Alice", "alice", "sip.example.org", "alicepass");
		Profile b = profile("Carol", "carol", "sip.example.net", "carolpass");
		add(engine, a);
		add(engine, b);
		engine.syncProfiles();
		TopLevelAccounts screen = Robolectric.buildActivity(TopLevelAccounts.class).setup().get();
		// The accounts screen binds asynchronously; it must bind within 3 s and then list both
		// rows within 2 s.
		assertTrue(Host.waitFor(() -> screen.serviceBound, 3000));
		ListView rows = screen.findViewById(R.id.accounts_list);
		assertTrue(Host.waitFor(() -> rows.getChildCount() == 2, 2000));
		// The engine keeps a reference to the open accounts screen, and it must be this instance.
		assertSame(engine.getTopLevelAccounts(), screen);

		// Item id 0 on row 1 makes Carol active and clears Alice's flag, so one account stays
		// active.
		assertTrue(screen.onContextItemSelected(menuItem(screen, 0, 1)));
		assertFalse(a.active);
		assertTrue(b.active);
		Host.waitFor(() -> true, 100);
		// After a short wait for the redraw, the active row's weight icon shows greenalert.
		ImageView icon = rows.getChildAt(1).findViewById(R.id.accdetail_weight);
		assertEquals(R.drawable.greenalert, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Child 2 of the row is the view sipdetailClick takes to open that account's details form.
		screen.sipdetailClick(((ViewGroup) rows.getChildAt(1)).getChildAt(2));
		SIPAccount form = open(shadowOf(screen).getNextStartedActivity(), SIPAccount.class);
		// Clearing the account name makes back ask first; Yes leaves without saving, so b keeps
		// its name Carol.
		fill(form, "accountname", "");
		form.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
		assertEquals("leaving unsaved keeps the listed account", "Carol", b.AccountName);

		// Item id 1 on row 0 deletes Alice from the adapter, the display state, the registration
		// state machines and the database, leaving only Carol.
		assertTrue(screen.onContextItemSelected(menuItem(screen, 1, 0)));
		assertEquals(1, rows.getAdapter().getCount());
		assertNull(SharedSettings.getInstance().getDisplayState().get(a.ProfileId));
		assertFalse(engine.getRegistrationControl().stateMachines.containsKey(a.ProfileId));
		assertEquals(1, stored().size());
		assertEquals(b.ProfileId, stored().get(0).ProfileId);
	}

	@Test
	public void editingAnAccountRegistersItAgainWithTheNewSettings() {
		engine = Host.startEngine();
		Profile p = profile("Alice", "alice", "sip.example.org", "typo");
		add(engine, p);
		// The wrong password makes the first registration end in REGISTER_ERROR.
		assertTrue(reaches(p, RegistrationState.REGISTER_ERROR));

		// The form edits a copy, so the saved change has to be matched back to the account by
		// ProfileId rather than by object identity.
		SIPAccount.currentProfile = p.copy();
		SIPAccount account = open(new Intent(app, SIPAccount.class), SIPAccount.class);
		fill(account, "password", "alicepass");
		account.onBackPressed();
		assertTrue(account.isFinishing());
		assertEquals("the edit replaces the account by its id", "alicepass", SharedSettings.getInstance().getProfiles().get(0).Password);
		// Saving the new password makes the engine register the account again, and this time
		// registration succeeds.
		assertTrue(reaches(p, RegistrationState.REGISTERED));
	}
}
