/*
 * Drives the push path. A PushMessage built from JSON goes to the report service's dispatch, which
 * decides whether to show it and records a "message" analytics event. A tap sends the
 * notification's content intent, which records a click and starts the screen named by the
 * message's extra. Notifications are read from Robolectric's NotificationManager shadow and events
 * from the newest MobclickAgent record, so each assertion relies on the step just before it having
 * made that record.
 */
package com.zalrinex.bookreader.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.draronex.push.PushContextHolder;
import com.draronex.push.model.PushMessage;
import com.draronex.push.receiver.NotificationReceiver;
import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.receiver.PushReceiverRegistry;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts the push SDK; what the SDK receives shows as a notification, and a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The application whose notifications and started activities the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean dispatch(long id, String title) throws Exception {
        // An empty extra names no screen, and such a tap opens the splash, as the first test
        // shows.
        return dispatch(id, title, "");
    }

    /** A message as the push service hands it over; its extra names the screen a tap opens. */
    private static boolean dispatch(long id, String title, String extra) throws Exception {
        PushMessage message = new PushMessage();
        // Every message uses action 1 and the same content; only the id, title and extra change.
        message.Deserialization(new JSONObject().put("id", id).put("action", 1).put("title", title)
                .put("content", "Chapter 12 is out").put("extra", extra));
        // Returns whether dispatch accepted the message, with the current time passed alongside
        // it.
        return PushContextHolder.getInstance().getReportService().dispatch(message, System.currentTimeMillis());
    }

    /** Taps the one notification shown and gives the screen it started. */
    private Intent tapNotification() throws Exception {
        assertEquals(1, shown().size());
        // Sending the intent only posts work. Idling the main looper lets the click be handled and
        // the activity start before it is read.
        shown().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String lastMessageEvent() {
        List<MobclickAgent.Record> records = MobclickAgent.getRecords();
        MobclickAgent.Record last = records.get(records.size() - 1);
        // Joins the record id and its label, for example "message:receive".
        return last.id + ":" + last.values.get("label");
    }

    @Test
    public void aDispatchedMessageIsShownAndItsTapOpensTheApp() throws Exception {
        assertTrue(dispatch(7, "New chapter"));
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("New chapter", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("message:receive", lastMessageEvent());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("message:click", lastMessageEvent());
        // The tapped message's id 7 becomes the push token, as text.
        assertEquals("7", BookPushHelper.getInstance().getPushToken());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aBookDetailMessageTapOpensThatBooksDetail() throws Exception {
        // The extra is itself JSON text. pushType "book", with a bookInfo whose startType is
        // "detail", sends the tap to the detail screen for bookId 10001, marked as coming from
        // push.
        dispatch(11, "A book for you", new JSONObject().put("pushType", "book")
                .put("bookInfo", new JSONObject().put("bookId", "10001").put("startType", "detail").put("bookName", "Moon")).toString());
        Intent started = tapNotification();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", started.getStringExtra("book_id"));
        assertEquals("push", started.getStringExtra("from"));
        MobclickAgent.Record click = MobclickAgent.getRecords().get(MobclickAgent.getRecords().size() - 1);
        assertEquals("book_detail", click.values.get("open_type"));
    }

    @Test
    public void aStoreMessageTapOpensTheStoreTab() throws Exception {
        // pushType "store" opens the main screen with tab extra 1, and the click record carries
        // type "6".
        dispatch(12, "New in the store", new JSONObject().put("pushType", "store").toString());
        Intent started = tapNotification();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(MainActivity.EXTRA_TAB, -1));
        MobclickAgent.Record click = MobclickAgent.getRecords().get(MobclickAgent.getRecords().size() - 1);
        assertEquals("6", click.values.get("type"));
    }

    @Test
    public void aMessageWithoutIdIsNotShown() throws Exception {
        // Id 0 is refused: dispatch returns false and nothing is shown.
        assertFalse(dispatch(0, "New chapter"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void aTitleIsShownOnceADayButEachReceiptIsReported() throws Exception {
        dispatch(8, "Daily pick");
        int records = MobclickAgent.getRecords().size();
        // A new id with the same title on the same day is not shown, yet it adds exactly one
        // record, a receive.
        dispatch(9, "Daily pick");
        assertEquals(1, shown().size());
        assertEquals(records + 1, MobclickAgent.getRecords().size());
        assertEquals("message:receive", lastMessageEvent());
    }

    @Test
    public void aSecondInitKeepsTheActionsTheNotificationsUse() {
        String opened = NotificationReceiver.openedAction;
        // Init is run again, once with a null context, and must leave
        // NotificationReceiver.openedAction as it was, since shown notifications carry that
        // action.
        PushContextHolder.getInstance().init(app, "bookreader", "1");
        PushContextHolder.getInstance().init(null, "bookreader", "1");
        assertEquals(opened, NotificationReceiver.openedAction);
        // The click action is the package name followed by ".action.notification.opened".
        assertEquals(app.getPackageName() + ".action.notification.opened", PushReceiverRegistry.ACTION_CLICK);
    }
}
