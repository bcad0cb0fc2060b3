package obnerel.li.util;

/** Another name for {@link LogUtils}. */
public class LogUtil extends LogUtils {
}
