/*
 * Adapter for the account list. Each row's text comes from the given items, while its colour and
 * icon come from the SharedSettings profile at the same position. The active profile is drawn in
 * green and the others in white. The icon follows that profile's registration state, looked up in
 * the display state by ProfileId. Because text and state come from two different lists, items must
 * be built in the same order as SharedSettings.getProfiles().
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class RegIconAdapter extends ArrayAdapter {

	private static final String REG_ICON_TAG = "RegIcon";
	
	Activity activity;
    private ArrayList items;
    
    public static final String DIAL_ACCOUNT_CHANGED="mn.gmobile.gnetphone.action.DIAL_ACC_CHANGED";
    
	private static BackgroundEngine mService;

	private static Dialog alert;
	private static ListView modeList;

    RegIconAdapter(Activity a,ArrayList in) {
      super(a,R.layout.account_list_item,in);
      this.activity=a;
      this.items=in;
    }
	    
    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
    	// convertView is ignored, so every call inflates a new row.
    	LayoutInflater li=this.activity.getLayoutInflater();
    	View v=li.inflate(R.layout.account_list_item,parent,false);
    	TextView tv = (TextView) v.findViewById(R.id.account_list_item);
    	tv.setText((CharSequence) items.get(position));

    	SharedSettings settings=SharedSettings.getInstance();
    	// The profile is chosen by row position, so there must be at least as many profiles as
    	// rows.
    	Profile prof=settings.getProfiles().get(position);
    	
    	if(prof.active)
    		tv.setTextColor(Color.GREEN);
    	else
    		tv.setTextColor(Color.WHITE);
    	
    	
    	// Every profile needs an entry in the display state under its ProfileId, or the state read
    	// below throws.
    	AccountInfo profResInfo=settings.getDisplayState().get(prof.ProfileId);
    	
    	ImageView iv=(ImageView)v.findViewById(R.id.accimage);
    	// REGISTERING and UNREGISTERING share one icon. A state not listed here leaves the
    	// layout's default image.
    	if(profResInfo.state==RegistrationState.NETWORK_UNAVAILABLE)
    		iv.setImageResource(R.drawable.network_unavailable);
    	else if(profResInfo.state==RegistrationState.NOT_REGISTERED)
    		iv.setImageResource(R.drawable.not_registered);
    	else if(profResInfo.state==RegistrationState.REGISTERING)
    		iv.setImageResource(R.drawable.registering);
    	else if(profResInfo.state==RegistrationState.UNREGISTERING)
    		iv.setImageResource(R.drawable.registering);
    	else if(profResInfo.state==RegistrationState.REGISTER_ERROR)
    		iv.setImageResource(R.drawable.error);
    	else if(profResInfo.state==RegistrationState.REGISTERED)
    		iv.setImageResource(R.drawable.registered);
    	return(v);
    }
}
