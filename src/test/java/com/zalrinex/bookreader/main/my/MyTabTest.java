package com.zalrinex.bookreader.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.my.activity.FeedbackActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** Lets the main looper run while the stand-in answers, until done holds or 5 s pass. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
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
