/*
 * Chains the two halves of a card flip: when the first half-rotation ends, it queues a
 * CardFlipRunnable that shows the other view and rotates it in.
 */
package mn.gmobile.gnetphone;

import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class FlipAnimationListener implements Animation.AnimationListener {
	final CallScreen screen;
	LinearLayout firstView;
	LinearLayout secondView;
	private boolean reverse;
	private boolean skipFlip;

	public FlipAnimationListener(final CallScreen screen, final boolean reverse,
			final LinearLayout firstView, final LinearLayout secondView,
			final boolean skipFlip) {
		this.screen = screen;
		this.reverse = reverse;
		this.firstView = firstView;
		this.secondView = secondView;
		this.skipFlip = skipFlip;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Posting to firstView's queue starts the second half on a later pass of the UI loop, not
		// inside the animation callback; skipFlip stops the flip after the first half.
		if (!skipFlip)
			firstView.post(new CardFlipRunnable(screen, reverse, firstView,
					secondView, skipFlip));
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
