package mn.gmobile.gnetphone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the engine's messages on its background thread: timer ticks drive the native SIP stack,
 * engine events go to the registration state machines, and call events (what 0) to the call
 * control.
 */
final class EngineHandler extends Handler {
	final BackgroundEngine engine;

	EngineHandler(BackgroundEngine eng, Looper looper) {
		super(looper);
		engine = eng;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A failing message is dropped, so the engine thread keeps running.
		try {
			if (msg.what == BackgroundEngine.timerMessageWhat) {
				engine.getRegistrationControl().processSipStack();
			} else if (msg.what == BackgroundEngine.eventMessageWhat) {
				engine.getRegistrationControl().dispatchEvent((EngineEvent) msg.obj);
			} else if (msg.what == 0) {
				engine.getCallControl().dispatchEvent((CallEvent) msg.obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
