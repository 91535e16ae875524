/*
 * Posted with a 3000 ms delay by ContactClickListener, this runnable clears
 * ContactsActivity.isBusy so contact taps are accepted again.
 */
package mn.gmobile.gnetphone;

final class ContactClickResetRunnable implements Runnable {
	final ContactClickListener listener;
	ContactClickResetRunnable(ContactClickListener clickListener)
	{
		listener = clickListener;
	}

	@Override
	public final void run() {
		ContactsActivity.isBusy = false;
	}
}
