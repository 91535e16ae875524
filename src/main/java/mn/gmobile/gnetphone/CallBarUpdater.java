package mn.gmobile.gnetphone;

/**
 * Delayed check of the call bar, posted by SessionTalkActivity.checkCallBar while a call is active.
 */
final class CallBarUpdater implements Runnable {
	final SessionTalkActivity activity;

	CallBarUpdater(SessionTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The activity may have been destroyed (callBarButton cleared) since this was posted.
		if (SessionTalkActivity.callBarButton != null) {
			SessionTalkActivity.checkCallBar(activity);
		}
	}
}
