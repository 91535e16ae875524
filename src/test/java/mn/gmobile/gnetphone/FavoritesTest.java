/*
 * Tests the grid of favourite slots on the Favorites screen, with contacts and an account prepared
 * by ContactsTest.setUpAccount. Tapping an empty slot starts a pick from Contacts.CONTENT_URI, and
 * the test answers it with a contact URI. The slot fills at once when the contact has one number,
 * or once a row of the static numberListView is clicked when it has several. Each filled slot is
 * kept in the SharedSettings favourites map under its slot index as an ImageInfo, and the slot's
 * image and labels show it. Further tests tap a filled slot, use its context menu and restart the
 * engine.
 */
package mn.gmobile.gnetphone;

import static mn.gmobile.gnetphone.ContactsTest.addContact;
import static mn.gmobile.gnetphone.ContactsTest.menuItem;
import static mn.gmobile.gnetphone.ContactsTest.next;
import static mn.gmobile.gnetphone.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The favourite slots. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * Kept so that the restart test can pause and stop this screen.
	 */
	ActivityController<Favorites> controller;
	Favorites fav;
	BackgroundEngine engine;

	@Before
	public void setUp() {
		engine = ContactsTest.setUpAccount();
		// These static flags outlive a test within one process; resetting them keeps an earlier
		// test's call or reload from changing this one.
		Favorites.callInProgress = false;
		Favorites.reloadOnResume = false;
		controller = Robolectric.buildActivity(Favorites.class).setup();
		fav = controller.get();
		// Waits up to 3 seconds of looper time for the screen to bind to the engine service.
		assertTrue(Host.waitFor(() -> fav.serviceBound, 3000));
	}

	ImageView slot(int i) {
		// Slot index to view id goes through Favorites.getSlotViewId, so the tests use the same
		// numbering as the screen.
		return (ImageView) fav.findViewById(Favorites.getSlotViewId(i));
	}

	String label(int i, int child) {
		// The labels are siblings of the slot image; per the asserts, child 1 holds the number
		// type and child 2 the contact name.
		return ((TextView) ((ViewGroup) slot(i).getParent()).getChildAt(child)).getText().toString();
	}

	int drawable(int i) {
		// Resource id the slot's image was made from: profile_icon_square for a filled slot,
		// add_icon_square for an empty one.
		return shadowOf(slot(i).getDrawable()).getCreatedFromResId();
	}

	ImageInfo stored(int i) {
		// Null when slot i has no entry in the map.
		return (ImageInfo) SharedSettings.getInstance().getFavorites().get(i);
	}

	/** Taps an empty slot, checks it asks for a contact, and answers with the given one. */
	void pick(int i, long contactId) {
		slot(i).performClick();
		// The pick has to be started for a result, or no reply could reach the screen.
		IntentForResult picker = shadowOf(fav).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(Contacts.CONTENT_URI, picker.intent.getData());
		// Delivering RESULT_OK with the contact's URI runs the screen's result handling before
		// this returns.
		shadowOf(fav).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId)));
	}

	void choose(int row) {
		// The number list is reached through a static field that the screen sets when it shows the
		// chooser dialog.
		ListView numbers = Favorites.numberListView;
		// The real row view is passed so that the click handler can read the row it was given.
		numbers.performItemClick(numbers.getAdapter().getView(row, null, numbers), row, row);
	}

	@Test
	public void anEmptySlotPicksAContactAndItsOneNumberFillsTheSlot() {
		long bob = addContact("bob", "555 1234");
		pick(0, bob);
		assertEquals("555 1234", stored(0).number);
		assertEquals("Mobile", stored(0).numberType);
		// The contact id is stored as a string, so the long is compared as text.
		assertEquals(String.valueOf(bob), stored(0).contactId);
		assertEquals("Mobile", label(0, 1));
		assertEquals("bob", label(0, 2));
		assertEquals(R.drawable.profile_icon_square, drawable(0));
		// Slot 1 next to it still shows the add image.
		assertEquals(R.drawable.add_icon_square, drawable(1));
	}

	@Test
	public void aContactWithSeveralNumbersFillsTheSlotWithTheChosenOne() {
		// One phone number and one SIP URI, so the slot waits for a choice.
		pick(4, addContact("ann", "555 1", "sip:ann@example.org"));
		assertNull("nothing stored before a number is chosen", stored(4));
		assertTrue(Favorites.numberDialog.isShowing());
		ListView numbers = Favorites.numberListView;
		assertEquals(2, numbers.getAdapter().getCount());
		View sip = numbers.getAdapter().getView(1, null, numbers);
		assertEquals("sipuri:", text(sip, R.id.favoritetype));
		numbers.performItemClick(sip, 1, 1);
		assertEquals("ann@example.org", stored(4).number);
		assertEquals("sipuri:", label(4, 1));
		assertEquals("ann", label(4, 2));
		// The dialog closes once a number is chosen.
		assertFalse(Favorites.numberDialog.isShowing());
	}

	@Test
	public void aFilledSlotOpensItsNumbersOrCallsAtOnceWithSingleTouch() {
		long bob = addContact("bob", "555 1234");
		pick(0, bob);
		// Without single touch, tapping a filled slot opens FavoriteListActivity with the number
		// as an extra, and name and id in static fields.
		slot(0).performClick();
		Intent list = next(FavoriteListActivity.class);
		assertEquals("555 1234", list.getStringExtra("number"));
		assertEquals("bob", FavoriteListActivity.contactName);
		// The static contactId is an int, so the long id is narrowed to compare.
		assertEquals((int) bob, FavoriteListActivity.contactId);

		FavoriteListActivity numbers = Robolectric.buildActivity(FavoriteListActivity.class, list).setup().get();
		assertTrue(Host.waitFor(() -> numbers.bound, 3000));
		ListView rows = (ListView) numbers.findViewById(R.id.contactlist);
		// Row 0 shows the account ("office"); the numbers start at row 1.
		assertEquals("office", text(rows.getAdapter().getView(0, null, rows), R.id.senderAccountName));
		View number = rows.getAdapter().getView(1, null, rows);
		assertEquals("555 1234", text(number, R.id.favoritenumber));
		rows.performItemClick(number, 1, 1);
		// Clicking a number row dials it through the engine.
		assertEquals("555 1234", ContactsTest.dialled(engine));

		Favorites.callInProgress = false;
		SharedSettings.getInstance().getUserPrefs().singletouch = true;
		// With callInProgress cleared and single touch on, the tap dials the slot's number
		// directly instead of opening the number list.
		slot(0).performClick();
		assertEquals("555 1234", ContactsTest.dialled(engine));
	}

	@Test
	public void theContextMenuEditsPicksAnotherNumberAndRemoves() {
		long ann = addContact("ann", "555 1", "555 2");
		pick(2, ann);
		choose(0);
		assertEquals("555 1", stored(2).number);

		// Per the asserts, item 2 edits the contact, 0 picks another number and 1 removes; the
		// holder carries the slot view so the handler knows which slot.
		fav.onContextItemSelected(menuItem(2, new ContextMenuInfoHolder(slot(2))));
		Intent edit = shadowOf(fav).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(ContentUris.withAppendedId(Contacts.CONTENT_URI, ann), edit.getData());

		fav.onContextItemSelected(menuItem(0, new ContextMenuInfoHolder(slot(2))));
		// Choosing another number reuses the chooser without a new pick: row 1 replaces "555 1"
		// with "555 2".
		choose(1);
		assertEquals("555 2", stored(2).number);

		fav.onContextItemSelected(menuItem(1, new ContextMenuInfoHolder(slot(2))));
		// Removal clears the map entry, the name label and the image.
		assertNull(stored(2));
		assertEquals("", label(2, 2));
		assertEquals(R.drawable.add_icon_square, drawable(2));
	}

	@Test
	public void slotsSurviveAnEngineRestartAndEmptyWhenTheirContactIsGone() {
		long bob = addContact("bob", "555 1234");
		pick(3, bob);
		controller.pause().stop();
		// With the screen stopped and the map emptied, creating a new engine must bring slot 3
		// back from storage.
		SharedSettings.getInstance().setFavorites(new HashMap());
		Robolectric.buildService(BackgroundEngine.class).create();
		assertEquals("bob", stored(3).name);
		assertEquals("555 1234", stored(3).number);

		// Once the contact is deleted, a newly built screen empties slot 3 instead of showing
		// stale data.
		ContactsTest.cr().delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, bob), null, null);
		fav = Robolectric.buildActivity(Favorites.class).setup().get();
		assertNull(stored(3));
		assertEquals("", label(3, 2));
		assertEquals(R.drawable.add_icon_square, drawable(3));
	}
}
