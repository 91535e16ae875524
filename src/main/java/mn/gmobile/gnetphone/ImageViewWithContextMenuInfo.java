package mn.gmobile.gnetphone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ImageView;

/**
 * A favourite slot image whose context menu info names the slot view, so the menu's actions know
 * which slot was long-pressed.
 */
public class ImageViewWithContextMenuInfo extends ImageView {

	public ImageViewWithContextMenuInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return new ContextMenuInfoHolder(this);
	}
}
