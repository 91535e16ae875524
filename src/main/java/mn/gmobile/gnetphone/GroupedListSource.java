package mn.gmobile.gnetphone;

import android.view.View;

/**
 * The groups and rows a CallDetailAdapter shows: each group is a header followed by its children.
 */
public interface GroupedListSource {

	int getGroupCount();

	int getChildCount(int groupPosition);

	View getGroupView(int groupPosition);

	View getChildView(ListPosition position);
}
