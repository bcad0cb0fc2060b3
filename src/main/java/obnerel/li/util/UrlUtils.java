package obnerel.li.util;

/** Another name for {@link UrlUtil}. */
public class UrlUtils extends UrlUtil {
}
