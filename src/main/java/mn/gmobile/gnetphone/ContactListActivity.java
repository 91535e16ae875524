package mn.gmobile.gnetphone;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the numbers and number types passed in the starting intent, and places a call from a row's
 * context menu. The activity binds to BackgroundEngine through the application context in each
 * onResume and unbinds in onPause, where it also calls engine.syncProfiles. Both context menu
 * items finish the activity and call MakeCall.placeCall with the row's number and type plus the
 * static selectedName and selectedContactId; they differ only in the changed flag they set on
 * SharedSettings.
 */
public class ContactListActivity extends AppBaseActivity
{
   private static final String CONTACTS_LIST_TAG = "Contacts List";
   public static final String DIAL_ACCOUNT_CHANGED = "mn.gmobile.gnetphone.action.DIAL_ACC_CHANGED";
   /**
    * Static; onCreate sets it to this activity's list view each time.
    */
   private static ListView contactList;
   /**
    * Static selection fields read when a call is placed; selectedNumberType is overwritten from
    * the chosen row.
    */
   public static String selectedName = null;
   public static String selectedNumberType = null;
   public static int selectedContactId=-1;
   ArrayAdapter mArrayAdapter;
   BackgroundEngine engine;
   boolean serviceBound=false;
   /**
    * Taken from the sipselector intent extra; when true, onResume plays no zoom-in transition.
    */
   private boolean sipOnly = false;

   /**
    * Handles the two items added in onCreateContextMenu. It returns true for them and defers any
    * other item to the superclass.
    */
   @Override
   public boolean onContextItemSelected(MenuItem item) 
   {
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      SharedSettings settings = SharedSettings.getInstance();
      boolean handled = false;
      switch(item.getItemId())
      {
         // Item 0 clears the changed flag before it calls; item 1 below differs only in setting
         // it.
         case 0:
             
            settings.changed = false;
            // finish only marks the activity to close, so the row's views are still read and the
            // call is still placed after it. The number comes from the view with id
            // contact_view_name, and nothing is placed when it is empty.
            finish();
            TextView numberView = (TextView) info.targetView.findViewById(R.id.contact_view_name);
            TextView typeView = (TextView) info.targetView.findViewById(R.id.contact_view_number);
            String number=numberView.getText().toString();
            ContactListActivity.selectedNumberType = typeView.getText().toString() ;
            // The call uses the static selectedName field, which is set elsewhere, while the
            // number read from the row is passed separately.
            if(numberView.getText().length() != 0)
               MakeCall.placeCall(ContactListActivity.selectedName,ContactListActivity.selectedNumberType,selectedContactId,number,ContactListActivity.this,engine);
            handled = true;
            break;
         case 1:
             
            settings.changed = true;
            finish();
            TextView numberView1 = (TextView) info.targetView.findViewById(R.id.contact_view_name);
            TextView typeView1 = (TextView) info.targetView.findViewById(R.id.contact_view_number);
            String number1=numberView1.getText().toString();
            ContactListActivity.selectedNumberType = typeView1.getText().toString() ;
            if(numberView1.getText().length() != 0)
               MakeCall.placeCall(ContactListActivity.selectedName,ContactListActivity.selectedNumberType,selectedContactId,number1,ContactListActivity.this,engine);
            
            handled = true;
            break;
        default:
            break;
      }
      return handled ? handled : super.onContextItemSelected(item);
   }

   /**
    * Builds the list from the type and number string lists in the starting intent, and enables the
    * context menu and item clicks on it.
    */
   @Override
   @SuppressWarnings("unchecked")
   public void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.contact_list_layout);
      final Intent intent = getIntent();
      sipOnly = intent.getBooleanExtra("sipselector", false) ;
      ArrayList<String> types = intent.getStringArrayListExtra("type");
      ArrayList<String> numbers = intent.getStringArrayListExtra("number");
      ListView listView = (ListView) findViewById(R.id.ListView01);
      contactList = listView;

      listView.setAdapter(new AccountAndNumberAdapter(ContactListActivity.this,numbers,types));
      contactList.setSelector(android.R.color.transparent);
      contactList.setDivider(null);
      registerForContextMenu(listView);
      contactList.setOnItemClickListener(new ContactListItemClickListener(ContactListActivity.this));
        
   }
   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) 
   {
      super.onCreateContextMenu(menu, view, menuInfo);
      // Item ids 0 and 1 must match the cases in onContextItemSelected.
      menu.add(Menu.NONE,0,Menu.NONE,getResources().getString(R.string.select));
      menu.add(Menu.NONE,1,Menu.NONE,getResources().getString(R.string.menu_video_call));

   }
   
   private ServiceConnection engineConnection = new ContactListServiceConnection(ContactListActivity.this);
     

   /**
    * Unbinds only while marked bound, then calls syncProfiles on the engine reference that it
    * still holds. Any exception is swallowed, which also skips the exit transition.
    */
   @Override
   protected void onPause() 
   {
      super.onPause();
      try
      {
         if(serviceBound)
         {
             getApplicationContext().unbindService(engineConnection);
             serviceBound = false;
             engine.syncProfiles();
             
         }
         overridePendingTransition(R.anim.instant, R.anim.zoom_out);
         
      }
      catch (Exception e)
      {
      }
            
   }

   /**
    * Binds on every resume; onPause unbinds, so each visible period has its own binding.
    */
   @Override
   protected void onResume() 
   {
      super.onResume();
      Intent bindIntent = new Intent(ContactListActivity.this,BackgroundEngine.class);
      getApplicationContext().bindService(bindIntent, engineConnection,Context.BIND_AUTO_CREATE);
      if(!sipOnly)
         overridePendingTransition(R.anim.zoom_in, R.anim.instant);
     
   }
   @Override
   protected void onStart()
   {
      super.onStart();
   }


   @Override
   protected void onStop() 
   {
      super.onStop();
  }
 
}
