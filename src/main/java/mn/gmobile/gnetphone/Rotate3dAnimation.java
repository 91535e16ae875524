package mn.gmobile.gnetphone;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from one angle to another.
 * Turning out (away) the view also moves back in depth, turning in it comes forward; the depth is
 * half the root frame's width, and the root is redrawn each frame, as the turned view leaves its
 * own bounds.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final boolean away;
	private final FrameLayout root;
	private Camera camera;
	private float depth;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			boolean away, FrameLayout root) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.away = away;
		this.root = root;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		depth = (root != null ? root.getWidth() : width) / 2.0f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		final Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, away ? depth * interpolatedTime : depth * (1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Turn about the centre rather than the view's top left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		if (root != null)
			root.invalidate();
	}
}
