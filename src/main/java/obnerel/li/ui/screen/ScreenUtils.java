package obnerel.li.ui.screen;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class ScreenUtils extends com.zalrinex.bookreader.util.DensityUtil {
}
