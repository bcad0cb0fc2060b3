package obnerel.li.utils.display;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class DensityUtil extends com.zalrinex.bookreader.util.DensityUtil {
}
