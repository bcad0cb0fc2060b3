package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.HashUtil}. */
public class HashUtils extends obnerel.li.util.HashUtil {
}
