package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The numbers of a favourite: row 0 is the active account (a tap opens the accounts list), row 1
 * the favourite's number (a tap calls it). Favorites sets the statics before starting it; the
 * rows are loaded once the engine is bound (FavoriteListServiceConnection).
 */
public class FavoriteListActivity extends AppBaseActivity {
	public static String numberType;
	public static String contactName;
	public static int contactId = -1;
	BackgroundEngine backgroundEngine;
	boolean bound = false;
	boolean sipSelector = false;
	ListView numberList;

	private ServiceConnection engineConnection = new FavoriteListServiceConnection(this);

	/** Shows the account row and the number, labelled with the call type and number type. */
	final void loadNumbers(String number, String calltype) {
		ArrayList<String> numbers = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();
		numbers.add("");
		types.add("");
		numbers.add(number);
		types.add(numberType == null ? calltype : calltype + " " + numberType);
		numberList.setAdapter(new FavoriteListAdapter(this, numbers, types));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactslist);
		setTitle(contactName);
		numberList = (ListView) findViewById(R.id.contactlist);
		numberList.setDivider(null);
		numberList.setOnItemClickListener(new FavoriteListItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		getApplicationContext().bindService(new Intent(this, BackgroundEngine.class),
				engineConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bound) {
			getApplicationContext().unbindService(engineConnection);
			bound = false;
		}
	}
}
