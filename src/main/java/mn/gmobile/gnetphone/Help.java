/*
 * Shows the frequently-asked-question strings from a resource array in a filterable list whose
 * taps go to HelpItemClickListener. The BackgroundEngine service is bound on every resume and
 * unbound on pause, with a profile sync when the unbind succeeds. onSupport opens an email chooser
 * for a support request with a log file attached.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Help extends AppBaseActivity {
    private static final String HELP_TAG = "Help";
    private String[] helpItems;
    BackgroundEngine engine;
    boolean serviceBound = false;

    private ServiceConnection serviceConnection = new HelpServiceConnection(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        ListView listview = (ListView) findViewById(R.id.helpListView);
        
        // Reads the question strings from the string-array resource shown in the list.
        helpItems = getResources().getStringArray(R.array.frequently_asked_questions);

        // Arrays.asList is fixed-size; copying into an ArrayList gives the adapter a list it can
        // add to or remove from without throwing.
        List<String> helpList = new ArrayList<String>(Arrays.asList(helpItems)); // create
                                                                                // a
                                                                                // wrapper
                                                                                // list

        listview.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, helpList));

        // Typing while the list has focus filters its entries through the ArrayAdapter's filter.
        listview.setTextFilterEnabled(true);

        listview.setOnItemClickListener(new HelpItemClickListener(this));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Runs only if the connection marked the service bound; any exception from unbinding
            // or syncing is swallowed.
            if (this.serviceBound) {
                this.getApplicationContext().unbindService(serviceConnection);
                this.serviceBound = false;
                engine.syncProfiles();
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Binding on every resume pairs with the unbind in onPause.
        Intent serviceIntent = new Intent(this, BackgroundEngine.class);
        this.getApplicationContext().bindService(serviceIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
        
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
     * Only the email-support button acts. It builds an ACTION_SEND with recipient, subject, body
     * and a file URI to a log on external storage, and lets the user pick an email app.
     */
    public void onSupport(View v) {
        switch (v.getId()) {
            case R.id.emailSupportBtn:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[] {
                        "support@mail.example"
                });
                i.putExtra(Intent.EXTRA_TEXT, "Please give a description of your problem here");
                i.putExtra(Intent.EXTRA_SUBJECT, "Support Request");

                i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/siplog.txt"));
                i.setType("plain/text");
                startActivity(Intent.createChooser(i, "Choose Email Client"));
                break;
        }
    }
}
