package mn.gmobile.gnetphone;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an account row opens the row's context menu (Set active, Delete), as a long press does.
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final TopLevelAccounts accounts;

	AccountItemClickListener(TopLevelAccounts a) {
		accounts = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		parent.showContextMenuForChild(view);
	}
}
