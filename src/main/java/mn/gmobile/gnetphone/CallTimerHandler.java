package mn.gmobile.gnetphone;

import android.os.Handler;
import android.os.Message;

/**
 * Formats the call timer from CallDisplayInfo fields into timerText, reusing statusBuffer.
 */
final class CallTimerHandler extends Handler {
	final CallScreen screen;

	CallTimerHandler(final CallScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void handleMessage(final Message msg) {
		final CallDisplayInfo info = (CallDisplayInfo) msg.obj;
		// With extra zero the hour part is omitted, e.g. sequence 5 and rank 7 give "05:07".
		if (info.extra == 0) {
			screen.statusBuffer.setLength(0);
			if (info.sequence <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.sequence);
			screen.statusBuffer.append(":");
			if (info.rank <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.rank);
			screen.timerText.setText(screen.statusBuffer.toString());
		} else {
			screen.statusBuffer.setLength(0);
			screen.statusBuffer.append(info.extra);
			screen.statusBuffer.append(":");
			if (info.sequence <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.sequence);
			screen.statusBuffer.append(":");
			if (info.rank <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.rank);
			screen.timerText.setText(screen.statusBuffer.toString());
		}
	}
}
