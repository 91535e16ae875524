/*
 * List adapter for the account picker. Each row shows the string at its position and gets an icon
 * chosen by row index: row 0 gets the manual-entry icon and rows 1 to 3 get provider icons.
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class PreconfiguredAdapter extends ArrayAdapter {
	
	private static final String PRECONFIGURED_ICON_TAG = "Preconfigured_Icon";

	private static BackgroundEngine mService;
	private static Dialog alert;
	private static ListView modeList;
	
	Activity activity;
    private ArrayList items;

    PreconfiguredAdapter(Activity a,ArrayList in) {
      super(a,2130903069,in);
      this.activity=a;
      // Kept in its own field because getView reads the row text from items directly.
      this.items=in;
    }
	    
    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
    	// convertView is ignored, so every call inflates a new row.
    	LayoutInflater li=this.activity.getLayoutInflater();
    	View v=li.inflate(R.layout.preconfigured_account_item,parent,false);
    	TextView tv = (TextView) v.findViewById(R.id.preconfigured_list_item);
	    ImageView iv = (ImageView) v.findViewById(R.id.preconfigured_list_icon);
	    // The items are cast to CharSequence, so they must be strings or another CharSequence
	    // type.
	    tv.setText((CharSequence) items.get(position));
    	
    	// The icons follow the R.array.preconfigured_accounts order, which NewSipAccounts' profile
    	// list follows too (Callcentric, Freephonie, Sipgate); rows past 3 keep the layout's
    	// default icon.
    	if(position==0)
    		iv.setImageResource(R.drawable.add_new_manual_account);
    	else if(position==1)
    		iv.setImageResource(R.drawable.callcentric);
    	else if(position==2)
    		iv.setImageResource(R.drawable.freephonie);
    	else if(position==3)
    		iv.setImageResource(R.drawable.sipgate_uk);
    	return(v);
    }
}
