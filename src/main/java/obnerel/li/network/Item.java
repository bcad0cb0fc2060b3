package obnerel.li.network;

/** One entry of a list result that a {@link RequestListener} dispatches to a {@link ResultHandler}. */
public interface Item {
}
