package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.FileUtils}. */
public class FileUtils extends obnerel.li.util.FileUtils {
}
