package obnerel.li.xlib.callback;

/** A timer that fires once after a timeout, or repeatedly after a delay, until stopped. */
public interface Timer {
    boolean start(long timeout, TimerCallback listener);

    boolean startRepeating(long delay, long interval, TimerCallback listener);

    void stop();
}
