/*
 * Lists the dial rules of the shared static currentProfile, with an "add rule" row at position 0
 * and one row per rule after it. The user can remove a rule from a row's context menu or open the
 * editor for a new rule with the add button. refreshRuleList rebuilds every row from
 * currentProfile.Rules, so currentProfile must be set before it runs. The activity binds to
 * BackgroundEngine in onResume. In onPause it unbinds and calls syncProfiles, but only while bound
 * is true.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DialRulesList extends AppBaseActivity {

	private final static String RULESLIST_TAG= "Rules List";


	/**
	 * Shared static state that other screens set before opening this one; refreshRuleList
	 * dereferences it with no null check.
	 */
	public static Profile currentProfile;

	public  static  DialRule selectedRule=null;

	/**
	 * These four flags are read only in onResume to pick the enter animation; a back transition
	 * takes priority over the other three.
	 */
	private boolean pendingBackTransition=false;
	
	private boolean pendingFromDialerTransition=false;
	
	private boolean pendingFromAccountTransition=false;
	
	private boolean pendingFromCallTransition=false;
	
	
	static ListView rulesListView;

	ArrayAdapter rulesAdapter;
	
	BackgroundEngine backgroundEngine;	
	
	boolean bound = false;     
	private ServiceConnection serviceConnection = new DialRulesServiceConnection(this);
	
	/**
	 * Row n (n > 0) shows rule n-1, so two rules give three rows; onContextItemSelected depends on
	 * this offset. Each call re-registers the context menu and click listener on the list.
	 */
	public final void refreshRuleList(){

		final ListView listView = (ListView) findViewById(R.id.list);
		TextView header= (TextView) findViewById(R.id.dialheader);

		final ArrayList<String> rowLabels = new ArrayList<String>();


		// The add row goes in first; the header says whether the profile has rules.
		rowLabels.add(this.getString(R.string.addRule));

		for (final DialRule rule : currentProfile.Rules) {
			
			rowLabels.add(rule.ruleName);
			header.setText(R.string.rulesListedHdr);
		}

		if (currentProfile.Rules.isEmpty()) {

			
			header.setText(R.string.rulesNoneHdr);
		}

		rulesAdapter = new DialRuleListAdapter(this, rowLabels);
		
		rulesListView = listView;
		
		listView.setAdapter(rulesAdapter);
		
		registerForContextMenu(listView);
		listView.setOnItemClickListener(new DialRulesItemClickListener(this));
		rulesAdapter.notifyDataSetChanged();
	
	}


	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean result;
		// info.position counts the add row, so the rule at list position 3 is Rules index 2.
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		
				 case 0:

				// list position 0 is the "add rule" row, rules start at position 1
				if (info.position > 0) {
					currentProfile.Rules.remove(info.position-1);

					// Rebuilding the rows keeps list positions in step with the shortened rule
					// list.
					refreshRuleList();
				}

				
				result = true;
				break;
			
		    default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialrules_list);
		
		rulesListView = (ListView) this.findViewById(R.id.list);
		
		rulesListView.setDividerHeight(1);
			
	}



	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item id 0 is what onContextItemSelected treats as removal; the menu also appears on the
		// add row, where choosing it removes nothing.
		menu.add(0, 0, 0, this.getResources().getString(R.string.menuRemoveRule));
	}



	@Override
	protected void onPause() {
		super.onPause();
		try{
			
		
		// Any exception here, such as a null backgroundEngine, is swallowed, so the pause always
		// completes.
		if (bound) {
		  this.getApplicationContext().unbindService(serviceConnection);
		  bound = false;
		  backgroundEngine.syncProfiles();
		}
		} catch (Exception e) {
		}		
		
	}


	@Override
	protected void onResume() {
		super.onResume(); 
		
		// Bind to the background engine service
	    Intent intent = new Intent(this, BackgroundEngine.class);
	    // The bind uses the application context, which is also the context onPause unbinds from.
	    this.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	    
		
	    if (pendingBackTransition) {
			  this.overridePendingTransition(R.anim.pull_in_left,R.anim.hold_animation_2);
			  }
	    
			else	if (pendingFromDialerTransition || pendingFromAccountTransition || pendingFromCallTransition) {
				  this.overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_left);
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

	
	/**
	 * The new empty DialRule and this profile go to DialRuleActivity through its static fields
	 * before it starts; the "newrule" extra marks the rule as new.
	 */
	public void onTop(final View v) {
		
	
		switch (v.getId()) {
		
	
			case R.id.addProfile:
				final Intent intent  = new Intent(this,DialRuleActivity.class);
				intent.putExtra("newrule", true);
		
				DialRuleActivity.currentRule= new DialRule();		
				DialRuleActivity.currentProfile=DialRulesList.currentProfile;
					
							
				this.startActivity(intent);
				
				
			break;
			
			}
	}

}
