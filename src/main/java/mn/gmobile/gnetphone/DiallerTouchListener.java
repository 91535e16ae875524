/*
 * Watches touches on the dialler. On finger-up while the engine holds at least one call, it
 * schedules SessionButtonUpdateRunnable 100 ms later. It returns false, so the view still handles
 * the touch itself.
 */
package mn.gmobile.gnetphone;

import android.view.MotionEvent;
import android.view.View;

final class DiallerTouchListener implements View.OnTouchListener {
	final Dialler dialler;
	DiallerTouchListener(Dialler d)
	{
		dialler = d;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// finger-up action

			if(dialler.backgroundEngine.getCallControl().getCalls().size() > 0)
			{
				dialler.handler.postDelayed(new SessionButtonUpdateRunnable(this), 100);
			}
		}

		return false;
	}
}
