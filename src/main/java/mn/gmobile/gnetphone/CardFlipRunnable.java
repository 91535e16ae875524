/*
 * Runs the second half of a card flip: the view that ends up shown is made visible and brought to
 * the front, then rotated from edge-on back to flat around its own centre. It is posted by
 * FlipAnimationListener once the first half-rotation has ended.
 */
package mn.gmobile.gnetphone;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public final class CardFlipRunnable implements Runnable {
	final CallScreen screen;
	LinearLayout firstView;
	LinearLayout secondView;
	private boolean reverse;
	private boolean skipFlip;

	public CardFlipRunnable(final CallScreen screen, final boolean reverse,
			final LinearLayout firstView, final LinearLayout secondView,
			final boolean skipFlip) {
		this.screen = screen;
		this.reverse = reverse;
		this.firstView = firstView;
		this.secondView = secondView;
		this.skipFlip = skipFlip;
	}

	@Override
	public final void run() {
		// The pivot comes from firstView's size even when secondView is the one animated.
		final float centerX = firstView.getWidth() / 2.0f;
		final float centerY = firstView.getHeight() / 2.0f;
		Rotate3dAnimation rotation;
		// reverse shows secondView rotating from -90 to 0 degrees; otherwise firstView rotates
		// from 90 to 0.
		if (reverse) {
			firstView.setVisibility(View.GONE);
			secondView.setVisibility(View.VISIBLE);
			secondView.requestFocus();
			secondView.bringToFront();
			rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, false,
					screen.rootFrame);
		} else {
			secondView.setVisibility(View.GONE);
			firstView.setVisibility(View.VISIBLE);
			firstView.requestFocus();
			firstView.bringToFront();
			rotation = new Rotate3dAnimation(90, 0, centerX, centerY, false,
					screen.rootFrame);
		}
		rotation.setDuration(300);
		// fillAfter keeps the view at 0 degrees after the 300 ms decelerating rotation instead of
		// snapping back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		if (reverse)
			secondView.startAnimation(rotation);
		else
			firstView.startAnimation(rotation);
	}
}
