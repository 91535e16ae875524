/*
 * Robolectric tests for the Contacts tab that seed the platform contacts provider directly, then
 * drive ContactsActivity and ContactListActivity and read the intents they start from the
 * application. setUpAccount gives one active account, ProfileId 7 named office, marked REGISTERED
 * in the display state without any registration taking place, with singletouch off so that tapping
 * a contact lists its numbers. The static flags of ContactsActivity are cleared before each test.
 * addContact and setUpAccount are static so CallsTest can seed contacts too.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Contacts tab and a contact's numbers. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	static ContentResolver cr() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Adds a contact to the provider stand-in: numbers "sip:..." become SIP addresses, others mobile numbers. */
	static long addContact(String name, String... numbers) {
		long id = ContentUris.parseId(cr().insert(RawContacts.CONTENT_URI, new ContentValues()));
		insertData(id, StructuredName.CONTENT_ITEM_TYPE, name, null);
		for (String n : numbers) {
			if (n.startsWith("sip:"))
				insertData(id, SipAddress.CONTENT_ITEM_TYPE, n.substring(4), null);
			else
				insertData(id, Phone.CONTENT_ITEM_TYPE, n, Phone.TYPE_MOBILE);
		}
		return id;
	}

	private static void insertData(long id, String mime, String data1, Integer type) {
		// DATA1 holds the value and DATA2 the phone type, which stays null for names and SIP
		// addresses.
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, id);
		v.put(Data.MIMETYPE, mime);
		v.put(Data.DATA1, data1);
		v.put(Data.DATA2, type);
		cr().insert(Data.CONTENT_URI, v);
	}

	/** One active, registered account, and the host's engine and contacts. */
	static BackgroundEngine setUpAccount() {
		BackgroundEngine engine = Host.startEngine();
		Host.installContacts();
		SharedSettings s = SharedSettings.getInstance();
		Profile p = new Profile();
		p.ProfileId = 7;
		p.AccountName = "office";
		p.active = true;
		s.setProfiles(new ArrayList<Profile>(Arrays.asList(p)));
		AccountInfo info = new AccountInfo();
		info.state = RegistrationState.REGISTERED;
		s.getDisplayState().put(7, info);
		s.getUserPrefs().singletouch = false;
		return engine;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Intent next(Class<? extends Activity> expected) {
		// Takes the next activity started from the application and fails if it is of another
		// class; with none started, getComponent throws NullPointerException.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The number of the call just placed: the call screen opened to dial it. */
	static String dialled(BackgroundEngine engine) {
		assertTrue(next(CallScreen.class).getBooleanExtra("dial", false));
		CallControl calls = engine.getCallControl();
		// The dialled number is read from CallControl's current call rather than from the intent.
		return calls.getCalls().get(calls.getCurrentCallId()).remoteNumber;
	}

	ContactsActivity contacts;
	ListView list;
	BackgroundEngine engine;

	@Before
	public void setUp() {
		engine = setUpAccount();
		ContactsActivity.isBusy = false;
		ContactsActivity.reloadOnResume = false;
	}

	private ContactsActivity openContacts() {
		contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		list = contacts.contactListView;
		// Waits up to 5 s for the list to receive its adapter before any row is read.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null, 5000));
		return contacts;
	}

	/**
	 * Renders each adapter row as text: header rows are plain TextViews and disabled, so they
	 * appear in brackets, while contact rows give their name view, e.g. "[A] Alice anna [B] bob".
	 */
	private String rows() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			String t = ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.name))).getText().toString();
			b.append(list.getAdapter().isEnabled(i) ? t : "[" + t + "]").append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void contactsWithNumbersAreSortedUnderLetterHeaders() {
		addContact("bob", "555 1234");
		addContact("Alice", "555 2000");
		addContact("anna", "sip:anna@example.org", "555 3000");
		addContact("Zed");
		addContact("carl", "sip:carl@example.org");
		openContacts();
		// Zed, with no number, and carl, with only a SIP address, are left out; anna stays because
		// she also has a phone number, and each first letter gets a header.
		assertEquals("[A] Alice anna [B] bob", rows());

		((EditText) contacts.findViewById(R.id.contacts_search)).setText("n");
		// Filtering on "n" leaves anna under her A header; Alice and bob contain no n.
		assertEquals("[A] anna", rows());
	}

	@Test
	public void addAndEditSendTheSystemIntentsAndDeleteRemovesTheContact() {
		long bob = addContact("bob", "555 1234");
		addContact("carl", "555 4000");
		openContacts();
		// The add button starts ACTION_INSERT, and the add menu item starts an activity with
		// request code 3004.
		contacts.findViewById(R.id.addContactBtn).performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(contacts).getNextStartedActivityForResult().intent.getAction());
		shadowOf(contacts).clickMenuItem(R.id.addcontactmenu);
		assertEquals(3004, shadowOf(contacts).getNextStartedActivityForResult().requestCode);

		// Position 1 is bob, because position 0 is the B header.
		View row = rowAt(list, 1);
		// Context item 0 edits: ACTION_EDIT on the Contacts URI with bob's id appended.
		contacts.onContextItemSelected(menuItem(0, new AdapterView.AdapterContextMenuInfo(row, 1, 0)));
		Intent edit = shadowOf(contacts).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(ContentUris.withAppendedId(Contacts.CONTENT_URI, bob), edit.getData());

		// Context item 1 asks first; Yes deletes bob from the provider, leaving one contact, and
		// the list reloads to carl alone.
		contacts.onContextItemSelected(menuItem(1, new AdapterView.AdapterContextMenuInfo(row, 1, 0)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> cr().query(Contacts.CONTENT_URI, null, null, null, null).getCount() == 1, 2000));
		assertTrue(Host.waitFor(() -> rows().equals("[C] carl"), 3000));
		// A contact added while the screen is open shows up without reopening it.
		addContact("dave", "555 5000");
		assertTrue(Host.waitFor(() -> rows().equals("[C] carl [D] dave"), 3000));
	}

	/** The list's own row view at a position (the list is laid out first). */
	static View rowAt(ListView list, int position) {
		// Lays the list out at 480 by 800 so its child views exist; getChildAt counts from the
		// first visible position, hence the subtraction.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static RoboMenuItem menuItem(int id, ContextMenu.ContextMenuInfo info) {
		// Supplies the row info through getMenuInfo(), which onContextItemSelected reads to find
		// the row.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	@Test
	public void tappingAContactListsItsNumbersAndANumberPlacesTheCall() {
		long bob = addContact("bob", "555 1234", "sip:bob@example.org");
		openContacts();
		// Position 1 is bob, under the B header at 0.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent numbers = next(ContactListActivity.class);
		assertEquals(Arrays.asList("office", "555 1234", "bob@example.org"), numbers.getStringArrayListExtra("number"));
		assertEquals(Arrays.asList("office", "Mobile", "sipuri:"), numbers.getStringArrayListExtra("type"));
		// selectedContactId holds the raw contact id as an int.
		assertEquals((int) bob, ContactListActivity.selectedContactId);

		ActivityController<ContactListActivity> c = Robolectric.buildActivity(ContactListActivity.class, numbers).setup();
		ListView rows = (ListView) c.get().findViewById(R.id.ListView01);
		assertTrue(Host.waitFor(() -> c.get().serviceBound, 3000));
		assertEquals("office", text(rows.getAdapter().getView(0, null, rows), R.id.profile_name));
		// Number rows show the type label in contact_view_number, not the number itself.
		View sip = rows.getAdapter().getView(2, null, rows);
		assertEquals("sipuri:", text(sip, R.id.contact_view_number));
		View phone = rows.getAdapter().getView(1, null, rows);
		assertEquals("Mobile", text(phone, R.id.contact_view_number));
		// Tapping the mobile row dials 555 1234 and closes the number list.
		rows.performItemClick(phone, 1, 1);
		assertEquals("555 1234", dialled(engine));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void theAccountRowOpensTheAccountsListAndReturningReopensTheNumbers() {
		addContact("bob", "555 1234");
		openContacts();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent numbers = next(ContactListActivity.class);
		ContactListActivity numberList = Robolectric.buildActivity(ContactListActivity.class, numbers).setup().get();
		ListView rows = (ListView) numberList.findViewById(R.id.ListView01);
		// Row 0, the account row, opens TopLevelAccounts with contactlaunch set.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent accounts = next(TopLevelAccounts.class);
		assertTrue(accounts.getBooleanExtra("contactlaunch", false));

		// Pausing the accounts screen sets reloadOnResume, so the next ContactsActivity reopens
		// the number list with the same numbers.
		Robolectric.buildActivity(TopLevelAccounts.class, accounts).setup().pause();
		assertTrue(ContactsActivity.reloadOnResume);
		Robolectric.buildActivity(ContactsActivity.class).setup();
		assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
		assertEquals(numbers.getStringArrayListExtra("number"), next(ContactListActivity.class).getStringArrayListExtra("number"));
	}
}
