/*
 * Empty marker interface; LocalBinding, TimedTask and Token all extend it.
 */
package obnerel.li.xlib.messaging;

public interface Binding {
}
