package obnerel.li.network;

/** The outcome that a {@link RequestListener} dispatches for a request without a result body. */
public interface Status {
}
