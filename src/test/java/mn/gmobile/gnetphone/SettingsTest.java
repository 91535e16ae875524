/*
 * Robolectric tests for the settings list and the help screen. One test checks that each of the
 * four settings rows shows its label and icon and starts its own screen. The others check that a
 * help question opens a dialog with the matching answer, that the support button sends a mail
 * through a chooser, and that a filtered help list still answers the question tapped.
 */
package mn.gmobile.gnetphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings tab's rows and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsRowsShowTheirIconsAndOpenTheirScreens() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ListView list = settings.findViewById(R.id.settings_list);
		String[] labels = settings.getResources().getStringArray(R.array.settings_menu_items);
		// The icon and screen arrays are in row order, matching the label array, so index i checks
		// one row.
		int[] icons = { R.drawable.sip_account, R.drawable.fmc, R.drawable.misc_application, R.drawable.tooltips };
		Class<?>[] screens = { TopLevelAccounts.class, NewSipAccounts.class, UserPrefs.class, Help.class };
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.txt_menu_item)).getText().toString());
			ImageView icon = row.findViewById(R.id.menu_icon);
			// getCreatedFromResId tells which drawable resource the icon was loaded from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			list.performItemClick(row, i, i);
			// getNextStartedActivity consumes the intent, so each loop pass sees only the one its
			// own click started.
			Intent next = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void helpRowShowsItsAnswerAndSupportSendsMail() {
		Host.startEngine();
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		Resources res = help.getResources();
		String[] questions = res.getStringArray(R.array.frequently_asked_questions);
		String[] answers = res.getStringArray(R.array.frequently_asked_answers);
		ListView list = help.findViewById(R.id.helpListView);
		assertEquals(questions.length, list.getAdapter().getCount());
		assertEquals(questions.length, answers.length);
		// Position 2 is the third question; the dialog's title and message must come from that
		// same index of both arrays.
		list.performItemClick(null, 2, 2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(questions[2], shadowOf(dialog).getTitle().toString());
		assertEquals(answers[2], shadowOf(dialog).getMessage().toString());

		help.findViewById(R.id.emailSupportBtn).performClick();
		Intent chooser = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_EMAIL carries an array of addresses, here exactly one.
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Support Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void filteredHelpListStillAnswersTheTappedQuestion() {
		Host.startEngine();
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		String[] questions = help.getResources().getStringArray(R.array.frequently_asked_questions);
		String[] answers = help.getResources().getStringArray(R.array.frequently_asked_answers);
		ListView list = help.findViewById(R.id.helpListView);
		ArrayAdapter<?> adapter = (ArrayAdapter<?>) list.getAdapter();
		int last = questions.length - 1;
		// The filter text is the first 12 characters of the last question, which must be at least
		// 12 characters long and unique enough to leave one match.
		adapter.getFilter().filter(questions[last].substring(0, 12));
		// ArrayAdapter filters asynchronously, so the count is polled until it drops to 1.
		assertTrue(Host.waitFor(() -> adapter.getCount() == 1, 3000));
		// Position 0 of the filtered list must map back to the last answer, not to answers[0].
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(answers[last], shadowOf(dialog).getMessage().toString());
	}

}
