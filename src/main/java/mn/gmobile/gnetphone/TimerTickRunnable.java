package mn.gmobile.gnetphone;

/**
 * One tick of a ResipTimer: runs the timer's callback and posts itself again while the timer is
 * ticking.
 */
final class TimerTickRunnable implements Runnable {
	final ResipTimer timer;

	TimerTickRunnable(ResipTimer t) {
		timer = t;
	}

	@Override
	public final void run() {
		timer.callback.run();
		if (timer.getIsTicking()) {
			timer.handler.postDelayed(this, timer.interval);
		}
	}
}
