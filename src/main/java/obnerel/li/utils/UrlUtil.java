package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.UrlUtil}. */
public class UrlUtil extends obnerel.li.util.UrlUtil {
}
