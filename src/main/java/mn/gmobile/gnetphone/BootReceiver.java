/*
 * Starts BackgroundEngine on every broadcast this receiver gets; the intent's action is not
 * checked.
 */
package mn.gmobile.gnetphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent engineService = new Intent(context, BackgroundEngine.class);
        context.startService(engineService);
    }
}
