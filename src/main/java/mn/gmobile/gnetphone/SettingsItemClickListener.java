/*
 * Maps a tap on a Settings menu row to the screen it opens and starts that screen from the
 * Settings activity; any position above 3 does nothing.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Rows of settings_menu_items, in the order of SettingsAdapter's icons: 0 accounts, 1 new
 * account, 2 preferences, 3 help.
 */
final class SettingsItemClickListener implements AdapterView.OnItemClickListener {

	final Settings settings;
	SettingsItemClickListener(Settings s)
	{
		settings = s;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		Intent i;
		if (pos == 0) {
			i = new Intent(settings, TopLevelAccounts.class);
			// False matches the default that TopLevelAccounts reads, so none of its drop-launch
			// transitions play.
			i.putExtra("drop", false);
		}
		else if (pos == 1)
			i = new Intent(settings, NewSipAccounts.class);
		else if (pos == 2)
			i = new Intent(settings, UserPrefs.class);
		else if (pos == 3)
			i = new Intent(settings, Help.class);
		else
			return;
		settings.startActivity(i);
	}
}
