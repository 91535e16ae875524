/*
 * Reopens ContactListActivity, without animation, using the numbers and type labels last stored in
 * ContactsActivity's static fields. It then clears ContactsActivity.reloadOnResume.
 */
package mn.gmobile.gnetphone;

import android.content.Intent;

final class ContactListLaunchRunnable implements Runnable {
	final ContactsActivity activity;
	ContactListLaunchRunnable(ContactsActivity ca)
	{
		activity = ca;
	}

	@Override
	public final void run() {

		Intent i = new Intent(activity, ContactListActivity.class);

		i.putExtra("number", ContactsActivity.selectedNumbers);
		i.putExtra("type", ContactsActivity.selectedTypes);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(i);
		ContactsActivity.reloadOnResume = false;

	}
}
