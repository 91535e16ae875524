/*
 * Closes the call screen once the animation it listens to has finished.
 */
package mn.gmobile.gnetphone;

import android.view.animation.Animation;

final class FinishAnimationListener implements Animation.AnimationListener {
	final CallScreen screen;

	FinishAnimationListener(final CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		screen.finish();
	}

	public final void onAnimationRepeat(final Animation animation) {

	}

	public final void onAnimationStart(final Animation animation) {
	}
}
