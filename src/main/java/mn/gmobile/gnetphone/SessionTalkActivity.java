/*
 * Hosts the main tabbed screen. It starts the background engine service if the shared flag says it
 * is not running, and applies a Mongolian or English locale from the "language" boolean in the
 * "gmobile" preferences. It then builds five tabs and opens the dialler. The engine service is
 * bound in onResume and unbound in onPause. `engine` is never assigned in this class, so its uses
 * depend on the service connection object. The two broadcast receivers registered in onCreate are
 * unregistered in onDestroy, which also clears the static call bar button.
 */
package mn.gmobile.gnetphone;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Locale;

public class SessionTalkActivity extends TabActivity {
	BackgroundEngine engine;
	public static final String CALL_ENDED = "mn.gmobile.gnetphone.action.END_CALL";
	/**
	 * Guards the unbind in onPause, so unbindService runs only while a binding is recorded.
	 */
	boolean serviceBound = false;
	
	/**
	 * Static so checkCallBar and onBackClick can reach it. It is null before onCreate and again
	 * after onDestroy.
	 */
	public static Button callBarButton = null;
	
	SharedPreferences prefs;
	final String languagePrefKey = "language";
	
    /**
     * Builds one tab with a custom indicator; label is both the tab tag and the visible title,
     * so two tabs with the same label share a tag.
     */
    private void addTab(String label, int drawableId, Class<?> activityClass) {
    	
    	TabHost tabHost = getTabHost();
        Intent intent = new Intent(this, activityClass);
        TabHost.TabSpec spec = tabHost.newTabSpec(label);
        
        // attachToRoot is false because setIndicator places the view in the tab widget itself.
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
                getTabWidget(), false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(label);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        spec.setIndicator(tabIndicator);
        // Each tab's content is a separate activity started from an explicit intent.
        spec.setContent(intent);
        tabHost.addTab(spec);
    }
	
	// Hide the call bar once no call is active, otherwise check again later
	static void checkCallBar(SessionTalkActivity activity) {
		if (activity.engine.getCallControl().getActiveCalls().size() == 0) {
			callBarButton.setVisibility(View.GONE);
		} else {
			// The Handler is bound to the calling thread's looper, and CallBarUpdater runs on it
			// 2000 ms later. With calls still active, each check schedules one more.
			new Handler().postDelayed(new CallBarUpdater(activity), 2000L);
		}
	}
	
	public void onBackClick(View view){
		switch(view.getId()){
		// Only the call header is handled; clicks from any other view id do nothing.
		case R.id.call_header:
			if(engine.getCallControl().getActiveCalls().size() > 0){
				// Restore the call screen
				Intent returnToCall = new Intent(this, CallScreen.class);
				// dial=false reopens the call screen for the existing call rather than starting a
				// new one.
				returnToCall.putExtra("dial", false);
				returnToCall.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				this.startActivity(returnToCall);					
			}else{
				// Hide the header
				SessionTalkActivity.callBarButton.setVisibility(View.GONE);
			}
			break;		
		}
	}
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		TabHost tabHost = getTabHost();
		
		// Skips startService when SharedSettings already records the service as started.
		if(!SharedSettings.serviceStarted) {
			Intent serviceIntent = new Intent(this, BackgroundEngine.class);
			this.startService(serviceIntent);
		}
		
		SharedSettings settings = SharedSettings.getInstance();		
		prefs = this
				.getApplicationContext()
				.getSharedPreferences(
						"gmobile", Context.MODE_PRIVATE);
		
		// A true value selects "mn"; false, or a missing key (default false), selects "en".
		if (Boolean.valueOf(prefs.getBoolean(languagePrefKey, false))){
			Locale locale = new Locale("mn");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
		
			config.locale = locale;
			// This must happen before the tabs are added, because their labels are read with
			// getString and must come out in the chosen language.
			this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
		} else {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
		
			config.locale = locale;
			this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
		}
		
		callBarButton = (Button) this.findViewById(R.id.call_header);
		// Not closed while this activity lives; onDestroy marks it closed again.
		settings.setMainScreenClosed(false);

		addTab(this.getResources().getString(R.string.tab_text_favorites), R.drawable.star_icon,  Favorites.class);
		addTab(this.getResources().getString(R.string.tab_text_history), R.drawable.recent_calls_icon,  History.class);
		addTab(this.getResources().getString(R.string.tab_text_contacts), R.drawable.people_icon,  ContactsActivity.class);
		addTab(this.getResources().getString(R.string.tab_text_dialer), R.drawable.dialpad_icon,  Dialler.class);
		addTab(this.getResources().getString(R.string.tab_text_settings), R.drawable.settings_icon,  Settings.class);
		
		// Index 3 is the Dialler, the fourth tab added.
		tabHost.setCurrentTab(3);  

		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction(CALL_ENDED);
		// Registered here and unregistered in onDestroy. The pairing must stay matched, or
		// unregisterReceiver throws.
		registerReceiver(callEndedReceiver, callFilter);
		
		IntentFilter stopFilter = new IntentFilter();
		stopFilter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
		registerReceiver(stopAppReceiver, stopFilter);
		
		// Runs after the tabs exist, so leaving the call screen lands on this activity.
		// incoming_call=true marks the call as incoming for CallScreen.
		if(getIntent().getBooleanExtra("launchcall", false)){
			Intent returnToCall = new Intent(this, CallScreen.class);
			returnToCall.putExtra("dial", false);
			returnToCall.putExtra("incoming_call", true);
			this.startActivity(returnToCall);						
		}
	}	
  
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
  
	public void onDestroy() {
		super.onDestroy();
		// The fields are nulled after unregistering so the activity no longer holds the receivers.
		unregisterReceiver(stopAppReceiver);
		stopAppReceiver = null;
		unregisterReceiver(callEndedReceiver);
		callEndedReceiver = null;
		SharedSettings.getInstance().setMainScreenClosed(true);
		// Clears the static reference so it does not keep the destroyed view alive.
		callBarButton = null;
	}
  
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.settings:
	    	startActivity(new Intent(this, Settings.class));
	    	return true;
	    case R.id.exit:
			// Each profile first has IncomingCalls turned off and is then removed from the engine
			// by its ProfileId, before the stop broadcast goes out.
			Iterator<Profile> it = SharedSettings.getInstance().getProfiles().iterator();
			
			while(it.hasNext()) {
				Profile curr = it.next();
				curr.IncomingCalls = false;
				engine.removeProfile(curr.ProfileId);
			}
			
			// This activity's own stopAppReceiver also listens for this action.
			this.sendBroadcast(new Intent("mn.gmobile.gnetphone.ACTION_STOP_APP"));
			finish();
			return true;
	    default:
	      return super.onOptionsItemSelected(item);
	    }
	}
	
	protected void onStart() {
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	private ServiceConnection engineConnection = new EngineServiceConnection(this);
	
	 @Override  
	 public void onPause() {  
		  super.onPause();
		  if(serviceBound) {
			  getApplicationContext().unbindService(engineConnection);
			  serviceBound = false;
		  }
	 }

	 @Override  
	  public void onResume() {  
	    super.onResume();
	    
	    // Any exception from binding is swallowed, leaving the activity unbound.
	    try {
	    	// Creates the settings singleton if it does not exist yet.
	    	SharedSettings.getInstance();
	    
	    	Intent intent = new Intent(this, BackgroundEngine.class);
	    	// BIND_AUTO_CREATE creates the service if it is not already running.
	    	getApplicationContext().bindService(intent, engineConnection, Context.BIND_AUTO_CREATE);
	    } catch(Exception ex) { }
	  } 
	 
	private BroadcastReceiver callEndedReceiver = new CallEndedReceiver(this);
	
	private BroadcastReceiver stopAppReceiver = new SessionTalkStopReceiver(this);	 
}
