/*
 * Generic register/unregister contract for values of type T, plus a flush.
 */
package obnerel.li.xlib.messaging;

public interface Registry<T> {
	void register(T value);

	void unregister(T value);

	void flush();
}
