package obnerel.li.xui.utils;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class DensityUtils extends com.zalrinex.bookreader.util.DensityUtil {
}
