package mn.gmobile.gnetphone;

import android.view.ContextMenu;
import android.view.View;

/**
 * Context menu info naming the view that was long-pressed.
 */
public class ContextMenuInfoHolder implements ContextMenu.ContextMenuInfo {
	public View targetView;

	ContextMenuInfoHolder(View targetView) {
		this.targetView = targetView;
	}
}
