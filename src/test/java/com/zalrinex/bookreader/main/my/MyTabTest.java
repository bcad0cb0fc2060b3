package com.zalrinex.bookreader.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.signIn.MyBookCoupon;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig;
import com.zalrinex.bookreader.main.my.activity.FeedbackActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the main looper run while the stand-in answers, until done holds or 5 s pass. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void theCheckInPageKeepsTheCouponsItsPageTakesAndUses() {
        WebViewActivity.start(app, "http://h5.novelapp.example/h5/novel-personal/signin.html?", 1);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MyBookCoupon bridge = (MyBookCoupon) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface(WebViewActivity.BRIDGE_NAME);
        bridge.getBookCoupon(5, 2, 1000L);
        AdSwitchConfig coupons = CoreContext.getServices().getService(AdSwitchConfig.class);
        assertEquals(1, coupons.getSignDetail().getFive());
        bridge.useBookCoupon(1L);
        assertEquals(1, coupons.findCoupon(1L).getIsUsed());
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(app).getInt("coupon_remove_ad_time_1", 0));
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        StubServer server = StubServer.startOnce();
        int sent = server.feedback.size();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.et_feedback);
        text.setText("   ");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals(screen.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        text.setText("More books about the sea, please");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(sent + 1, server.feedback.size());
        assertEquals("More books about the sea, please", server.feedback.get(sent).getString("content"));
    }
}
