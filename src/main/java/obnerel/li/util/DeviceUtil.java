package obnerel.li.util;

/** Another name for {@link DeviceUtils}. */
public class DeviceUtil extends DeviceUtils {
}
