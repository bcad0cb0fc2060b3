/*
 * Empty Binding subtype that adds no members of its own.
 */
package obnerel.li.xlib.messaging;

public interface Token extends Binding{
}
