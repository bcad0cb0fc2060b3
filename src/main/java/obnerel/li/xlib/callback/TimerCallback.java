package obnerel.li.xlib.callback;

/** Hears a {@link Timer}: onTimeout once a one-shot run ends, onTick on each repeat. */
public interface TimerCallback {
    void onTimeout();

    void onTick();
}
