package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.DeviceUtils}. */
public class DeviceUtils extends obnerel.li.util.DeviceUtils {
}
