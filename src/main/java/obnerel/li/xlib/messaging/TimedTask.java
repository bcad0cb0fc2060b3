/*
 * Binding with delay-and-interval or delay-only scheduling, each tied to a Lifecycle and returning
 * a boolean, plus cancel.
 */
package obnerel.li.xlib.messaging;

public interface TimedTask extends Binding{
	boolean schedule(long delay, long interval, Lifecycle lifeTime);
	boolean scheduleOnce(long delay, Lifecycle lifeTime);
	void cancel();
}
