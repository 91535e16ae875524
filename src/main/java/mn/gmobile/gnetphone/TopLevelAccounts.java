/*
 * Manages the SIP account list. Account names are read from SharedSettings profiles and shown
 * through SipDetailAdapter. A context menu sets one account active or deletes it, and the detail
 * button opens an editing form on a copy. The engine service is bound in onResume; onPause unbinds
 * it, calls syncProfiles, and plays exit animations chosen from the launch extras. Those extras
 * also set reloadOnResume on the screen the user returns to.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

public class TopLevelAccounts extends AppBaseActivity {
	/**
	 * Static and reassigned by onCreate and refreshAccounts, so it points at the most recently set
	 * up list view.
	 */
	static ListView accountList;
	ArrayAdapter adapter;
	BackgroundEngine engine;

	boolean serviceBound = false;
	private static final String ACCOUNTS_TAG = "SipAccountsList";
	public static final String DIAL_ACCOUNT_CHANGED = "mn.gmobile.gnetphone.action.DIAL_ACC_CHANGED";
	private boolean dropLaunch = false;
	private boolean contactLaunch = false;
	private boolean historyLaunch = false;
	private boolean favoriteLaunch = false;
	final String profileExistsKey = "profileExists";

	/**
	 * Rebuilds the adapter from scratch every time, so list positions always match the current
	 * profile order.
	 */
	public final void refreshAccounts() {
		ArrayList accountNames = new ArrayList();
		ListView listView = (ListView) findViewById(R.id.accounts_list);
		TextView noAccountsLabel = (TextView) findViewById(R.id.profile_empty_msg);

		Iterator<Profile> it = SharedSettings.getInstance().getProfiles().iterator();
		while (it.hasNext()) {
			Profile curr = it.next();
			accountNames.add(curr.AccountName);
			// Set once per profile. If the list stays empty, the check below replaces it with the
			// no-profile message.
			noAccountsLabel.setText(R.string.loading_settings);
		}

		if (accountNames.isEmpty()) {
			noAccountsLabel.setText(R.string.no_profile_available);
		}

		// accountNames is built in profile order, which SipDetailAdapter relies on to pair each
		// row with its profile.
		adapter = new SipDetailAdapter(this, accountNames);

		accountList = listView;

		accountList.setAdapter(adapter);
		// Registers the long-press menu built in onCreateContextMenu.
		registerForContextMenu(accountList);
		accountList.setOnItemClickListener(new AccountItemClickListener(this));
		adapter.notifyDataSetChanged();
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {			
			// Id 0 is "set active". For example, with A (id 1) and B (id 2, active), choosing A's
			// row sets A active, clears B, points the engine's dial account at id 1, and
			// broadcasts the change.
			case 0: {
				final SharedSettings shared = SharedSettings.getInstance();
				final Profile currentProfile = shared.getProfiles()
						.get(info.position);
				currentProfile.active = true;
				final int currentId = currentProfile.ProfileId;

				// Make sure only one entry has active set to true (exclude the
				// current)
				Iterator<Profile> it = shared.getProfiles().iterator();

				while (it.hasNext()) {
					Profile curr = it.next();
					// Matching by ProfileId, not by position, keeps every profile that shares the
					// chosen id active.
					if (curr.ProfileId != currentId) {
						curr.active = false;
					}
				}
				
				Profile active = shared.getProfiles().get(info.position);
				active.active = true;

				Intent intent = new Intent(DIAL_ACCOUNT_CHANGED);			
				intent.putExtra("profile", active.ProfileId);	
			
				engine.getCallControl().setDialAccount(active.ProfileId);
				GMobile.getInstance().getApplicationContext().sendBroadcast(intent);			
	
				// Redraws the rows so the green and red icons show the new active account.
				accountList.invalidateViews();
				
				return true;
			}
			// Id 1 is "delete". The profile is removed from registration, the display state, the
			// shared list and storage, then the engine re-syncs its profiles.
			case 1: {
				final SharedSettings shared = SharedSettings.getInstance();
				Profile currentProfile = shared.getProfiles()
						.get(info.position);
				engine.getRegistrationControl().RemoveProfile(currentProfile.ProfileId);
				// The display state is keyed by profile id.
				shared.getDisplayState().remove(currentProfile.ProfileId);
				// info.position is an int, so this removes by index. It must run after the profile
				// is read, because the list shifts afterwards.
				shared.getProfiles().remove(info.position);
				engine.getRegistrationControl().deleteProfile(currentProfile.ProfileId);
				engine.syncProfiles();
				
				// The first remaining profile becomes active; the other profiles' flags are left
				// unchanged.
				if (shared.getProfiles().size() != 0) {
					Profile active = shared.getProfiles().get(0);
					active.active = true;
				} else {
					// There are no more accounts avaible
					// The same file that the engine sets the flag in and the splash screen reads.
					SharedPreferences prefs = getApplicationContext()
							.getSharedPreferences("gmobile", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Records that no profile exists any more.
					editor.putBoolean(profileExistsKey, false);
					editor.commit();
				}
				// Rebuilds the list so positions stay aligned after the removal.
				refreshAccounts();
				
				engine.updateRegistrationNotification();

				return true;
			}
			default:
				return super.onContextItemSelected(item);
		}
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accounts);

		ListView listView = (ListView) findViewById(R.id.accounts_list);
		accountList = listView;		
		accountList.setDividerHeight(1);
		
		Intent launcher = this.getIntent();
		// Each flag records which screen launched this one; onResume and onPause use them to pick
		// transitions.
		dropLaunch = launcher.getBooleanExtra("drop", false);
		contactLaunch = launcher.getBooleanExtra("contactlaunch", false);
		historyLaunch = launcher.getBooleanExtra("historyLaunch", false);
		favoriteLaunch = launcher.getBooleanExtra("favoriteLaunch", false);
		// The progress indicator is shown here and is not hidden anywhere in this class.
		findViewById(R.id.accounts_list_progress).setVisibility(View.VISIBLE);
	}

	// Create the context menu to choose which mode should be used and add it to
	// all items
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Set it's items
		menu.add(0, 0, 0, this.getResources().getString(R.string.set_active));
		menu.add(0, 1, 0, this.getResources().getString(R.string.delete));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Any exception during unbinding or the transitions is swallowed.
		try {
			if (serviceBound) {
				getApplicationContext().unbindService(engineConnection);
				serviceBound = false;
				// Uses the engine reference kept from the binding after the unbind call.
				engine.syncProfiles();
			}

			// Only the first matching flag applies. dropLaunch is never reset, so the drop
			// transition plays on every pause.
			if (dropLaunch) {
				overridePendingTransition(R.anim.activity_animation_sip_account_slide_out_right, R.anim.activity_animation_sip_account_slide_out_left_then_up);			
			} else if(contactLaunch) {
				overridePendingTransition(R.anim.activity_animation_slide_in_left_then_up, R.anim.activity_animation_sip_account_slide_out_left_then_up);
				// Flags the launching screen to reload when it resumes, and clears this launch
				// flag so that happens only once.
				ContactsActivity.reloadOnResume = true;
				contactLaunch = false;
			} else if(historyLaunch) {
				overridePendingTransition(R.anim.activity_animation_slide_in_left_then_up, R.anim.activity_animation_sip_account_slide_out_left_then_up);
				History.reloadOnResume = true;
				historyLaunch = false;
			} else if(favoriteLaunch) {
				overridePendingTransition(R.anim.activity_animation_slide_in_left_then_up, R.anim.activity_animation_sip_account_slide_out_left_then_up);
				Favorites.reloadOnResume = true;
				favoriteLaunch = false;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = new Intent(this, BackgroundEngine.class);
		getApplicationContext().bindService(intent, engineConnection,
				Context.BIND_AUTO_CREATE);

		// Entry transitions use the same launch flags as onPause.
		if (dropLaunch) {
			overridePendingTransition(R.anim.activity_animation_sip_account_slide_in_right, R.anim.activity_animation_sip_account_slide_out_right);			
		} else if (contactLaunch || historyLaunch || favoriteLaunch) {
			overridePendingTransition(R.anim.activity_animation_sip_account_slide_in_right, R.anim.activity_animation_intent_slide_out_left);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onTop(View view) {
		switch (view.getId()) {
		case R.id.first_sip_account:
			CharSequence text;
			int duration = Toast.LENGTH_SHORT;
			Toast toast;
			// With at least one profile, only a centred toast is shown; with none, the login
			// screen opens.
			if (SharedSettings.getInstance().getProfiles().size() > 0) {
				text = this.getResources().getString(R.string.profile_overview_monito);
				toast = Toast.makeText(this, text, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {				
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_back_sip_accounts:
			this.finish();
			break;
		}
	}
	
	public void sipdetailClick(View view){
		// The clicked view must be a direct child of the row, because the row's position is looked
		// up from its parent.
		Integer index = accountList.getPositionForView((View) view.getParent());
		final SharedSettings shared = SharedSettings.getInstance();
		final Profile currentProfile = shared.getProfiles()
				.get(index);
		Intent intent = new Intent(this, SIPAccount.class);
		// The form edits a copy, so leaving it unsaved leaves the listed account as it was.
		SIPAccount.currentProfile = currentProfile.copy();
		startActivity(intent);
	}

	private ServiceConnection engineConnection = new AccountsServiceConnection(this);

}
