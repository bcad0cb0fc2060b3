/*
 * Empty Binding subtype, which MessageChannel extends to add callback attachment.
 */
package obnerel.li.xlib.messaging;

public interface LocalBinding extends Binding {
}
