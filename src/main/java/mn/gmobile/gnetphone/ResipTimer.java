/*
 * Runs a callback on an Android Handler after a set delay in milliseconds. A ticking flag makes
 * repeated starts do nothing until stopTimer clears it. The Handler is created in the constructor,
 * so it posts to the looper of the thread that built the timer.
 */
package mn.gmobile.gnetphone;

import android.os.Handler;

public class ResipTimer {

    Handler handler;
    Runnable tickRunnable;
    Runnable callback;
    int interval;
    private boolean ticking;

    public ResipTimer(int i) {
        interval = i;
        handler = new Handler();
    }

    public ResipTimer(int i, Runnable r) {
        interval = i;
        setCallback(r);
        handler = new Handler();
    }

    /**
     * A null callback leaves the previous callback and tick runnable in place.
     */
    private void setCallback(Runnable callback_) {
        if (callback_ != null) {
            callback = callback_;
            tickRunnable = new TimerTickRunnable(this);
        }
    }

    /**
     * Posts the tick once, after interval ms; a call while ticking is set does nothing.
     */
    public final void startTimer() {
        if (this.ticking==false) {
    	handler.postDelayed(tickRunnable, interval);
    	ticking = true;
        }
    }

    public final void stopTimer() {
        handler.removeCallbacks(tickRunnable);
        ticking = false;
    }

    public int getInterval() {
        return interval;
    }

    public boolean getIsTicking() {
        return ticking;
    }

    public void setInterval(int i) {
        interval = i;
    }

    /**
     * Unlike startTimer, also replaces the interval and callback, but only when not ticking; while
     * ticking, both arguments are ignored.
     */
    public void start(int i, Runnable r) {
        if (this.ticking==false) {
        	interval = i;
        	setCallback(r);
        	handler.postDelayed(tickRunnable, interval);
        	ticking = true;
        }
    }
    
    
}
