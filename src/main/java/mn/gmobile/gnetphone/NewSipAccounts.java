/*
 * Shows a picker of SIP accounts: row 0 starts a blank manual account and each later row starts a
 * preset provider profile built in onCreate. A click hands the chosen Profile to the next screen
 * through a static field (SIPAccount.currentProfile or PreconfiguredActivity.pendingProfile) and
 * starts that screen for a result. When the result code is 2, this picker finishes too. Between
 * onStart and onStop the activity binds BackgroundEngine through the application context, and a
 * receiver for the ACTION_STOP_APP broadcast is registered from onCreate until onDestroy.
 */
package mn.gmobile.gnetphone;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class NewSipAccounts extends ListActivity {
	
	private static final String NEWSIP_TAG = "NewSipAccounts";
	BackgroundEngine engine=null;
	/**
	 * Gates the unbind in onStop, which clears it again after unbinding.
	 */
	boolean bound=false;
	private String providerNames[];
	private BroadcastReceiver stopReceiver=new NewSipAccountsStopReceiver(this);
	/**
	 * Preset Profile objects in click order: list row p (p of 1 or more) uses index p-1.
	 */
	private ArrayList profiles;
	
	private ServiceConnection engineConnection=new NewSipAccountsEngineConnection(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, since both screens are started with request code 2.
		if(resultCode==2)	finish();
	}
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		profiles=new ArrayList();
		
		// Created first but added last, so Sipgate ends up at index 2 and is reached from row 3.
		Profile sipgateProfile=new Profile();
		sipgateProfile.AccountName="Sipgate";
		sipgateProfile.Domain="sipgate.co.uk";
		sipgateProfile.GlobalIP=false;
		sipgateProfile.GlobalIP3g=false;
		
		Profile callcentricProfile=new Profile();
		callcentricProfile.AccountName="Callcentric";
		callcentricProfile.Domain="callcentric.com";
		callcentricProfile.GlobalIP=false;
		callcentricProfile.GlobalIP3g=false;
		// Replaces the constructor's rfc2833 default for this provider only.
		callcentricProfile.DTMFMode="inband";
		profiles.add(callcentricProfile);
		
		Profile freephonieProfile=new Profile();
		freephonieProfile.AccountName="Freephonie";
		freephonieProfile.Domain="freephonie.net";
		freephonieProfile.GlobalIP=false;
		freephonieProfile.GlobalIP3g=false;
		profiles.add(freephonieProfile);
		profiles.add(sipgateProfile);
		
		// Row text comes from this resource array, not from profiles, so the array must stay in
		// the same order as profiles shifted by one row.
		providerNames=getResources().getStringArray(R.array.preconfigured_accounts);
		ArrayList items=new ArrayList(providerNames.length);
		for(String item:providerNames)
			items.add(item);
		setListAdapter(new PreconfiguredAdapter(this,items));
		
		// Typed text filters the rows through the adapter's filter.
		getListView().setTextFilterEnabled(true);
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
		this.registerReceiver(this.stopReceiver,filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stopReceiver);
		stopReceiver=null;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent sipAccount;
		// Row 0 gets a fresh Profile with constructor defaults, and the "newaccount" extra tells
		// SIPAccount that it is a new account.
		if(position==0) {
			Profile newProfile=new Profile();
			sipAccount=new Intent(this, SIPAccount.class);
			SIPAccount.currentProfile=newProfile;
			sipAccount.putExtra("newaccount", true);
			startActivityForResult(sipAccount, 2);
		}
		else {
			sipAccount=new Intent(this,PreconfiguredActivity.class);
			// Position 2 maps to profiles index 1, Freephonie.
			PreconfiguredActivity.pendingProfile=(Profile)profiles.get(position-1);
			this.startActivityForResult(sipAccount,2);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Bound on the application context, so the unbind in onStop must use that same context.
		Intent bgEngine=new Intent(this,BackgroundEngine.class);
		this.getApplicationContext().bindService(bgEngine,engineConnection,Context.BIND_AUTO_CREATE);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any failure while unbinding is ignored, and the activity still stops.
		try {
			if(bound) {
				getApplicationContext().unbindService(engineConnection);
				bound=false;
			}
		} catch (Exception e) {}
	}
}
