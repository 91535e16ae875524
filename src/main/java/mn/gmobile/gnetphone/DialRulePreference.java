/*
 * A preference row that shows a fixed dial-rules label and, when clicked inside a SIPAccount
 * screen, calls that screen's openDialRules. Both constructors cast the context to Activity, so
 * the row must be inflated with an Activity context. getView reuses a recycled row's holder and
 * sets the label text on every call.
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DialRulePreference extends Preference 
{
	private SIPAccount account;
	
	private Activity activity;
	
	
	public DialRulePreference(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs, defStyle);
		activity = (Activity) context;
    }

    
    public DialRulePreference(Context context, AttributeSet attrs) 
    {
    	super(context, attrs);
        activity = (Activity) context;
    }

	
	@Override
    public View getView(View view, ViewGroup parent) 
	{
    	DialRulePreferenceHolder holder;
    	// Inflate only when there is no recycled view
        if (view == null) 
        {
        	// Passing false sizes the row against parent but leaves attaching it to the list.
        	view = activity.getLayoutInflater().inflate(R.layout.dialrule_list_item, parent, false);

        	holder = new DialRulePreferenceHolder(this, (byte) 0);
        	holder.label = (TextView)view.findViewById(R.id.listviewLabel);

        	view.setTag(holder);
        }
        
        holder = (DialRulePreferenceHolder)view.getTag();
        
        holder.label.setText(activity.getString(R.string.dialrules));
        
        return view;
    }
	
	@Override
    protected void onClick() 
    {
		// The account is the SIPAccount screen that holds this row; elsewhere a click does nothing.
		if (account == null && activity instanceof SIPAccount)
			account = (SIPAccount) activity;
		// The account is cached after the first click, so later clicks skip the instanceof check.
		if (account != null)
			account.openDialRules();
    }

}
