package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.ProcessUtil}. */
public class ProcessUtils extends obnerel.li.util.ProcessUtil {
}
