package obnerel.li.tool.view;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class ScreenUtils extends com.zalrinex.bookreader.util.DensityUtil {
}
