package obnerel.li.xout.util;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class ScreenUtils extends com.zalrinex.bookreader.util.DensityUtil {
}
