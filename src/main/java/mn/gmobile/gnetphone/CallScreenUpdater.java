/*
 * Refreshes the call screen's widgets for one call and then wakes whoever waits on the screen's
 * call lock. It reads the controller's current call and that call's info first, then branches on
 * the given info's state to show or hide the incoming, merge, split and keypad panels and to flip
 * or rotate the card panel. Text, speaker and hold widgets are touched only when the given call is
 * the current call. A null info with clearOnNull set toggles the layout instead. Thread priority
 * is raised while the update runs and reset to default at the end.
 */
package mn.gmobile.gnetphone;

import android.os.Process;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class CallScreenUpdater implements Runnable {
	final CallScreen screen;
	CallDisplayInfo info;
	int callId;
	boolean clearOnNull;

	public CallScreenUpdater(final CallScreen screen, final int callId,
			final CallDisplayInfo info, final boolean clearOnNull) {
		this.screen = screen;
		this.info = info;
		this.callId = callId;
		this.clearOnNull = clearOnNull;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
		final TextView statusText = (TextView) screen.findViewById(R.id.txtstatus);
		screen.splitButton = screen.findViewById(R.id.split_button);
		screen.numberText = (TextView) screen.findViewById(R.id.txtnumber);
		// The current call's info may be null when the calls map has no entry for that id; each
		// later use of currentCallInfo checks for this.
		int currentCall = screen.engine.getCallControl().getCurrentCallId();
		CallDisplayInfo currentCallInfo = screen.engine
				.getCallControl().getCalls().get(currentCall);

		// A null info skips all widget changes; only the clearOnNull branch and the final notify
		// can still run.
		if (info != null) {
			if (info.state == CallAction.INCOMINGCALL) {
				screen.incomingCluster.setVisibility(View.VISIBLE);
				screen.mergeButton.setVisibility(View.GONE);
				screen.swapPanel.setVisibility(View.GONE);
				screen.splitButton.setVisibility(View.GONE);
				// With more than one call the panel is flipped back so the incoming cluster is in
				// view; panelFlipped ends false whichever way it turned.
				if (screen.engine.getCallControl().getCalls().size() > 1) {
					if (screen.panelFlipped) {
						screen.flipPanel(90f, true);
						screen.panelFlipped = false;
					} else {
						screen.flipPanel(-90f, true);
						screen.panelFlipped = false;
					}
				}
				screen.updateContactImage(info.contactId);
			} else if (info.state == CallAction.ESTABLISHED) {
				// The hold button reflects only the call that is current; updates for a background
				// call leave it alone.
				if (callId == currentCall) {
					final ImageButton holdButton = (ImageButton) screen
							.findViewById(R.id.hold);
					holdButton.setSelected(false);
				}
				// Several calls show either split or merge controls depending on isMerged, and the
				// keypad is hidden to make room for them.
				if (screen.engine.getCallControl().getCalls().size() > 1) {
					screen.incomingCluster.setVisibility(View.GONE);
					screen.swapPanel.setVisibility(View.GONE);
					if (!screen.engine.getCallControl().isMerged()) {
						screen.splitControls.setVisibility(View.VISIBLE);
						screen.mergeControls.setVisibility(View.GONE);
						screen.mergeButton.setVisibility(View.GONE);
						screen.splitButton.setVisibility(View.VISIBLE);
					} else {
						screen.splitControls.setVisibility(View.GONE);
						screen.mergeControls.setVisibility(View.VISIBLE);
						screen.mergeButton.setVisibility(View.VISIBLE);
						screen.splitButton.setVisibility(View.GONE);
					}
					screen.keypadView.setVisibility(View.GONE);
					screen.primaryPanel.setVisibility(View.VISIBLE);
					// The panel is flipped only when not already flipped, so a second ESTABLISHED
					// update for the same layout does not rotate it again.
					if (!screen.panelFlipped) {
						screen.flipPanel(-90f, false);
						screen.panelFlipped = !screen.panelFlipped;
					}
				} else {
					// Unlike the other branches, this one guards against a null incoming cluster
					// before hiding it.
					if (screen.incomingCluster != null)
						screen.incomingCluster.setVisibility(View.GONE);
					screen.mergeButton.setVisibility(View.VISIBLE);
					screen.splitButton.setVisibility(View.GONE);
					screen.splitControls.setVisibility(View.GONE);
					screen.mergeControls.setVisibility(View.GONE);
					screen.keypadView.setVisibility(View.VISIBLE);
					screen.primaryPanel.setVisibility(View.VISIBLE);
					if (!screen.panelFlipped) {
						screen.flipPanel(-90f, false);
						screen.panelFlipped = !screen.panelFlipped;
					}
				}
			} else if (info.state == CallAction.LOCALHOLD) {
				if (callId == currentCall) {
					final ImageButton holdButton = (ImageButton) screen
							.findViewById(R.id.hold);
					holdButton.setSelected(true);
				}
			} else if (info.state == CallAction.REMOTEHOLD) {
				if (callId == currentCall) {
					final ImageButton holdButton = (ImageButton) screen
							.findViewById(R.id.hold);
					holdButton.setSelected(false);
				}
			} else if (info.state == CallAction.INACTIVE) {
				if (callId == currentCall) {
					final ImageButton holdButton = (ImageButton) screen
							.findViewById(R.id.hold);
					holdButton.setSelected(true);
				}
			} else if (info.state == CallAction.CALL_ENDED) {
				// Ending a call clears the info's in-call and missed flags and resets the
				// controller's call-ended flag before the remaining calls are laid out.
				android.os.Process
						.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
				screen.rootFrame.setVisibility(View.VISIBLE);
				info.isInCall = false;
				info.isMissed = false;
				screen.engine.getCallControl().setCallEnded(false);

				// When more than one entry remains in the calls map, the layout is rebuilt around
				// the current call's state: incoming shows the answer cluster, calling shows the
				// merge button, anything else shows the primary panel with that call's contact
				// image.
				if (screen.engine.getCallControl().getCalls().size() > 1) {
					screen.splitButton.setVisibility(View.GONE);
					screen.splitControls.setVisibility(View.GONE);
					screen.mergeControls.setVisibility(View.GONE);
					screen.keypadView.setVisibility(View.VISIBLE);
					screen.transferBar = screen
							.findViewById(R.id.transfer_call_btn);
					screen.secondaryPanel.setVisibility(View.GONE);
					if ((currentCallInfo != null)
							&& (currentCallInfo.state == CallAction.INCOMINGCALL)) {
						// Update Incoming dialog
						screen.incomingCluster.setVisibility(View.VISIBLE);
						screen.mergeButton.setVisibility(View.GONE);
						screen.primaryPanel.setVisibility(View.GONE);
					} else if ((currentCallInfo != null)
							&& (currentCallInfo.state == CallAction.CALLING)) {
						screen.incomingCluster.setVisibility(View.GONE);
						screen.mergeButton.setVisibility(View.VISIBLE);
					} else {
						if (currentCallInfo != null) {
							screen.incomingCluster.setVisibility(View.GONE);
							screen.mergeButton.setVisibility(View.VISIBLE);
							screen.primaryPanel.setVisibility(View.VISIBLE);
							screen.updateContactImage(currentCallInfo.contactId);
						}
					}
					// For a current call that is incoming or calling the panel stays as it is;
					// otherwise it rotates out if flipped, or is flipped once if not.
					if ((currentCallInfo != null)
							&& ((currentCallInfo.state == CallAction.INCOMINGCALL) || (currentCallInfo.state == CallAction.CALLING))) {
					} else {
						if (screen.panelFlipped)
							screen.rotateOut();
						else {
							screen.flipPanel(-90f, false);
							screen.panelFlipped = !screen.panelFlipped;
						}
					}
				}

			}
			// Speaker state, name, status and number text are written only for the current call so
			// a background call's update cannot overwrite them.
			if (callId == currentCall) {
				final ImageButton speakerButton = (ImageButton) screen
						.findViewById(R.id.mic);

				if (screen.engine.getCallControl().isSpeakerOn()) {
					speakerButton.setSelected(true);
				} else {
					speakerButton.setSelected(false);
				}
				screen.infoText.setText(info.shownName);
				// retryCount -1 shows statusText as the status; otherwise errorText is preferred when
				// non-empty.
				if (info.retryCount == -1) {
					statusText.setText(info.statusText);
				} else {
					if (info.errorText != null && !info.errorText.equals(""))
						statusText.setText(info.errorText);
					else
						statusText.setText(info.statusText);
				}
				// Nothing is written when either value is null. Both "UNKNOWN" shows "UNKNOWN"; an
				// unknown name shows number, '/' and minutes; any other case shows name, '/' and
				// seconds.
				if (info.displayName != null && info.displayNumber != null)
					if (info.displayName.equals("UNKNOWN")
							&& info.displayNumber.equals("UNKNOWN"))
						screen.numberText.setText(info.displayName);
					else if (info.displayName.equals("UNKNOWN"))
						screen.numberText.setText(info.displayNumber + '/'
								+ info.minutes);
					else if (info.displayNumber.equals("UNKNOWN"))
						screen.numberText.setText(info.displayName + '/'
								+ info.seconds);
					else
						screen.numberText.setText(info.displayName + '/'
								+ info.seconds);
			}
		} else if (clearOnNull) {
			// Raised to urgent audio priority before the layout toggle, as in the call-ended
			// branch.
			android.os.Process
					.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			screen.toggleCallLayout();
		}
		// notify must run while holding callLock; it wakes one thread waiting on that lock once
		// the update is done, and the priority is reset to default.
		synchronized (screen.callLock) {
			screen.callLock.notify();
			android.os.Process
					.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		}
	}
}
