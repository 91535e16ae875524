/*
 * Shows the settings menu. Titles come from the settings_menu_items string array, rows are drawn
 * by SettingsAdapter, and taps go to SettingsItemClickListener.
 */
package mn.gmobile.gnetphone;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Settings extends AppBaseActivity {
	private String items[];

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		ListView lstView = (ListView) findViewById(R.id.settings_list);

		Resources res = getResources();
		items = res.getStringArray(R.array.settings_menu_items);
		// Arrays.asList returns a fixed-size list, and the adapter takes an ArrayList, so the
		// titles are copied into one.
		List<String> mylist = new ArrayList<String>(Arrays.asList(items));

		SettingsAdapter adapter = new SettingsAdapter(this, (ArrayList)mylist);			
		lstView.setAdapter(adapter);
		// Typing while the list has focus filters the rows by text.
		lstView.setTextFilterEnabled(true);
		lstView.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
