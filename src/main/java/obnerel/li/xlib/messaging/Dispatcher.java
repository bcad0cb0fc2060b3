/*
 * Generic contract that takes one value of type T per dispatch call.
 */
package obnerel.li.xlib.messaging;

public interface Dispatcher<T> {
    void dispatch(T value);
}
