/*
 * Builds a two-row list from the statics set before launch and binds the engine for as long as the
 * screen is started. AttendedTransferItemClickListener handles taps on the rows.
 * AttendedTransferServiceConnection fills backgroundEngine and sets bound, which onStop reads
 * before it unbinds.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Offers to transfer the current call to the party of the other call: row 0 names the transfer,
 * row 1 (the other party) makes it. CallScreen sets the statics before it opens this screen.
 */
public class AttendedTransfer extends AppBaseActivity {
	/**
	 * All three statics are read only in onCreate, so a later change does not reach rows already
	 * built.
	 */
	static int currentCallId = -1;
	static int targetCallId = -1;
	static String targetName = null;
	BackgroundEngine backgroundEngine;
	boolean bound = false;
	private ServiceConnection serviceConnection = new AttendedTransferServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendedtransferlist);

		// Each row maps the "type" and "number" keys to the two text views named in the
		// SimpleAdapter.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> title = new HashMap<String, String>();
		title.put("type", getString(R.string.transfertype));
		// The title row shows only its label, so its number is empty.
		title.put("number", "");
		rows.add(title);
		HashMap<String, String> target = new HashMap<String, String>();
		target.put("type", getString(R.string.transfer_to));
		target.put("number", targetName);
		rows.add(target);

		ListView list = (ListView) findViewById(R.id.attendedlist);
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.transfer_row, new String[] { "type", "number" },
				new int[] { R.id.transfer_type, R.id.transfer_number }));
		list.setOnItemClickListener(new AttendedTransferItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, BackgroundEngine.class);
		// The binding is made on the application context, so the unbind in onStop has to use that
		// same context.
		getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// bound turns true only in onServiceConnected, so a connection that has not arrived yet is
		// not unbound here.
		if (bound) {
			getApplicationContext().unbindService(serviceConnection);
			bound = false;
		}
	}
}
