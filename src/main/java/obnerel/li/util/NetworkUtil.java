package obnerel.li.util;

/** Another name for {@link NetworkUtils}. */
public class NetworkUtil extends NetworkUtils {
}
