/*
 * Drives the float push notice and the out-of-app page under Robolectric, building each activity
 * from the intent its real start path produces. showNotice turns JSON into a push message and lets
 * FloatNotifyActivity.start fire its intent at the application. It then takes that intent from the
 * shadow application and sets the activity up with it. The tests advance the main looper to run
 * timed or posted work. The last test opens the out-of-app page directly and checks its list and
 * the event its close button logs.
 */
package com.zalrinex.bookreader.main.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draronex.out_pages.page.OutNotifyActivity;
import com.draronex.push.message.PushMessageAdapter;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

import java.time.Duration;

import obnerel.li.util.EventLogger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The float push notice and the out-of-app page, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class FloatNotifyTest {

    /**
     * Every start call uses the Robolectric application as its context, so each intent start fires
     * lands in this application's shadow queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the notice as FloatNotifyActivity.start does and shows it. */
    private FloatNotifyActivity showNotice(String extra, long delay) throws Exception {
        PushMessageAdapter message = new PushMessageAdapter();
        // The message has id 21, a title, content and the given extra; the first test reads the
        // title back from the notice's first-style title view.
        message.Deserialization(new JSONObject().put("id", 21).put("title", "Moon, chapter 3").put("content", "Read on").put("extra", extra));
        // The delay is in milliseconds: the first test passes 10000, and the notice is still open
        // after 5000 ms of looper time but finishing after 11000.
        FloatNotifyActivity.start(app, "0101", message, delay);
        // getNextStartedActivity removes the intent from the queue, so the click test's later call
        // sees only what the notice itself started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FloatNotifyActivity.class, intent).setup().get();
    }

    @Test
    public void aNoticeShowsItsTitleAndHidesAfterItsDelay() throws Exception {
        FloatNotifyActivity notice = showNotice("", 10000);
        TextView title = notice.findViewById(R.id.tv_title_style_one);
        assertEquals("Moon, chapter 3", title.getText().toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_style_one).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.rl_style_two).getVisibility());

        // 5000 ms is half the 10000 delay, so the notice must still be open; the next 6000 ms
        // brings the total to 11000, past the delay, so it must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(notice.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aTappedNoticeOpensTheScreenItsMessageNames() throws Exception {
        // The extra is a JSON string for a book push with bookId 10002 and start type detail; the
        // tap must open the book detail screen with book_id 10002.
        FloatNotifyActivity notice = showNotice(new JSONObject().put("pushType", "book")
                .put("bookInfo", new JSONObject().put("bookId", "10002").put("startType", "detail")).toString(), 3000);
        notice.findViewById(R.id.rl_style_one).performClick();
        // runs what the click posted: ButterKnife takes no click until then
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10002", started.getStringExtra("book_id"));
    }

    @Test
    public void theOutOfAppPageListsSixFunctionsAndLogsItsClose() {
        // The page is built without an intent, so it must come up with no extras at all.
        OutNotifyActivity page = Robolectric.buildActivity(OutNotifyActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_function);
        assertEquals(6, list.getAdapter().getItemCount());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
        // The log is cleared before flushing, so the entries read come only from this flush; the
        // last EventLogger entry must be the close event in the notify category.
        ShadowLog.clear();
        EventLogger.flush();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventLogger");
        String logged = logs.get(logs.size() - 1).msg;
        assertTrue(logged, logged.contains("\"category\":\"notify\"") && logged.contains("iv_close"));
    }
}
