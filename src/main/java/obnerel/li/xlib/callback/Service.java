/*
 * Marker type: a Service is a Lifecycle and adds no members.
 */
package obnerel.li.xlib.callback;

import obnerel.li.xlib.messaging.Lifecycle;

public interface Service extends Lifecycle {
}
