package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.AppUtils}. */
public class AppUtils extends obnerel.li.util.AppUtils {
}
