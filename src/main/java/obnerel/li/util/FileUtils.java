package obnerel.li.util;

import java.io.File;

/** Files and folders by path; the other file helper names point here. */
public class FileUtils {

    protected FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Makes the folder child inside parent, with any missing folders above it; true when it is there. */
    public static boolean createDirectory(String parent, String child) {
        File dir = new File(parent, child);
        return dir.isDirectory() || dir.mkdirs();
    }
}
