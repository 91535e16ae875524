/*
 * Shows the call bar button only while the dialler's number field is empty, and hides it once the
 * field holds any text. DiallerTouchListener posts this runnable 100 ms after a finger-up.
 */
package mn.gmobile.gnetphone;

import android.view.View;

final class SessionButtonUpdateRunnable implements Runnable {
	final DiallerTouchListener touchListener;
	SessionButtonUpdateRunnable(DiallerTouchListener dtl)
	{
		touchListener = dtl;
	}
	@Override
	public final void run() {
		
		if(touchListener.dialler.numberField.getText().length() > 0)
		{
			SessionTalkActivity.callBarButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			SessionTalkActivity.callBarButton.setVisibility(View.VISIBLE);
		}
	}
}
