package obnerel.li.xui.util;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class DisplayUtil extends com.zalrinex.bookreader.util.DensityUtil {
}
