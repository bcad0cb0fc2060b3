package obnerel.li.xlib.callback;

/**
 * Marker type that adds no members beyond Lifecycle.
 */
public interface Service extends Lifecycle {
}
