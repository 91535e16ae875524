/*
 * Sends in-call keypad presses as tone events to the engine for the current call and keeps a
 * record of the typed keys. A press posts a digit event and appends to dialBuffer; a release posts
 * a stop event, shows the buffer and stops the local tone.
 */
package mn.gmobile.gnetphone;

import android.view.MotionEvent;
import android.view.View;

final class KeypadTouchListener implements View.OnTouchListener {
	final CallScreen screen;

	KeypadTouchListener(final CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		final int sessionId = screen.engine.getCallControl().getCurrentCallId();
		// Star and pound are stored as their character codes, 42 and 35, so they share one Integer
		// with the numeric keys; any other view id keeps -1.
		Integer digit = -1;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.dialpad_1:
				digit = 1;
				break;
			case R.id.dialpad_2:
				digit = 2;
				break;
			case R.id.dialpad_3:
				digit = 3;
				break;
			case R.id.dialpad_4:
				digit = 4;
				break;
			case R.id.dialpad_5:
				digit = 5;
				break;
			case R.id.dialpad_6:
				digit = 6;
				break;
			case R.id.dialpad_7:
				digit = 7;
				break;
			case R.id.dialpad_8:
				digit = 8;
				break;
			case R.id.dialpad_9:
				digit = 9;
				break;
			case R.id.dialpad_star:
				digit = Integer.valueOf('*');
				break;
			case R.id.dialpad_zero:
				digit = 0;
				break;
			case R.id.dialpad_pound:
				digit = Integer.valueOf('#');
				break;
			default:
				break;
			}
			final DtmfDigitEvent digitEvent = new DtmfDigitEvent(digit,
					sessionId);
			screen.engine.postEngineCommand(digitEvent);
			// Character codes are appended as characters, so pound adds "#" rather than "35";
			// digits add their decimal text.
			if (digit != 35 && digit != 42)
				screen.dialBuffer.append(digit.toString());
			else if (digit == '#')
				screen.dialBuffer.append('#');
			else if (digit == '*')
				screen.dialBuffer.append('*');
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			final DtmfStopEvent e = new DtmfStopEvent(sessionId);
			screen.engine.postEngineCommand(e);
			screen.infoText.setText(screen.dialBuffer);
			screen.toneGenerator.stopTone();
		}
		// Returning false leaves the event unconsumed, so the button's own press handling still
		// runs.
		return false;
	}
}
