/*
 * Open/close pair that TimedTask scheduling methods take as their lifeTime argument.
 */
package obnerel.li.xlib.messaging;

public interface Lifecycle {
	void open();

	void close();
}
