/*
 * Turns the call duration fields of a CallDisplayInfo, passed as the message object, into a timer
 * string on the call screen.
 */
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
		// msg.obj must hold a CallDisplayInfo; the shared statusBuffer is cleared before each use
		// so earlier text never leaks in.
		final CallDisplayInfo info = (CallDisplayInfo) msg.obj;
		// With durationHours zero the hour part is omitted, e.g. 5 minutes and 7 seconds give "05:07".
		if (info.durationHours == 0) {
			screen.statusBuffer.setLength(0);
			if (info.durationMinutes <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.durationMinutes);
			screen.statusBuffer.append(":");
			if (info.durationSeconds <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.durationSeconds);
			screen.timerText.setText(screen.statusBuffer.toString());
		} else {
			// With hours, the hour part is not padded but minutes and seconds are; 1 hour, 2
			// minutes and 3 seconds give "1:02:03".
			screen.statusBuffer.setLength(0);
			screen.statusBuffer.append(info.durationHours);
			screen.statusBuffer.append(":");
			if (info.durationMinutes <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.durationMinutes);
			screen.statusBuffer.append(":");
			if (info.durationSeconds <= 9)
				screen.statusBuffer.append("0");
			screen.statusBuffer.append(info.durationSeconds);
			screen.timerText.setText(screen.statusBuffer.toString());
		}
	}
}
