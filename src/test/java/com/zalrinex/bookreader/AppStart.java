package com.zalrinex.bookreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.database.BookDatabase;
import com.dramebex.reader.widget.ReaderView;
import com.draronex.out_pages.page.OutNotifyActivity;
import com.draronex.push.PushContextHolder;
import com.draronex.push.message.PushMessageAdapter;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.main.my.activity.LoginActivity;
import com.zalrinex.bookreader.main.my.activity.PersonalActivity;
import com.zalrinex.bookreader.main.my.activity.SettingActivity;
import com.zalrinex.bookreader.main.notify.FloatNotifyActivity;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import obnerel.li.util.UrlUtil;
import server.StubServer;

/**
 * The start command: runs the app from its launcher under Robolectric with the stand-in server up,
 * saves each screen reached as target/screens/NN-name.png and prints its visible texts. It is not
 * named like a test, so only this runs it:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer.startOnce();
        // two books on the shelf, saved through the app's own database
        for (String[] book : new String[][]{{"101", "The Salt Sword", "Ren Harlow"}, {"203", "The Silk Road Scribe", "Mira Castell"}}) {
            CollBookBean bean = new CollBookBean();
            bean.set_id(book[0]);
            bean.setTitle(book[1]);
            bean.setAuthor(book[2]);
            bean.setCover(UrlUtil.getApiUrl("/cover/" + book[0] + ".png"));
            BookDatabase.getInstance().saveCollBook(bean);
        }
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        save(screen, "splash");
        idle(SplashActivity.SPLASH_MILLIS);
        screen = open(shadowOf(app).getNextStartedActivity());
        if (screen instanceof SelectSexActivity) {
            save(screen, "select-sex");
            screen.findViewById(R.id.select_sex_boy_ll).performClick();
            idle(100L);
            screen.findViewById(R.id.select_sex_next_tv).performClick();
            screen = open(shadowOf(app).getNextStartedActivity());
        }
        // the entry pop-up, once the version check is over (a newer version in the data: its offer, then "later");
        // back then shows the exit pop-up ("stay": it is closed)
        idle(1000L);
        Dialog entry = ShadowDialog.getLatestDialog();
        if (entry != null && entry.findViewById(R.id.update_cancel_tv) != null) {
            save("update offer", entry.getWindow().getDecorView(), "update-offer");
            entry.findViewById(R.id.update_cancel_tv).performClick();
            idle(500L);
            entry = ShadowDialog.getLatestDialog();
        }
        if (entry != null) {
            save("entry pop-up", entry.getWindow().getDecorView(), "entry-popup");
            entry.dismiss();
        }
        screen.onBackPressed();
        idle(500L);
        Dialog exit = ShadowDialog.getLatestDialog();
        if (exit != entry) {
            save("exit pop-up", exit.getWindow().getDecorView(), "exit-popup");
            exit.dismiss();
        }
        String[] tabs = {"shelf", "store", "classify", "my"};
        int[] ids = {R.id.main_tab_shelf, R.id.main_tab_store, R.id.main_tab_classify, R.id.main_tab_my};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(ids[i]).performClick();
            idle(i == 0 ? 3500L : 1000L);
            save(screen, "main-" + tabs[i]);
        }
        // search, opened from the store: its hot words, then a typed word's results
        screen.findViewById(R.id.main_tab_store).performClick();
        idle(100L);
        View store = ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("shop").getView();
        store.findViewById(R.id.common_center_rl).performClick();
        Activity search = open(shadowOf(app).getNextStartedActivity());
        idle(500L);
        save(search, "search");
        ((TextView) search.findViewById(R.id.search_page_edit)).setText("sea");
        search.findViewById(R.id.common_right_tv).performClick();
        idle(1000L);
        save(search, "search-results");
        // the first category of the categories tab opens its books
        screen.findViewById(R.id.main_tab_classify).performClick();
        idle(100L);
        View categories = ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("classify").getView();
        ((RecyclerView) categories.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        screen = open(shadowOf(app).getNextStartedActivity());
        save(screen, "classify-books");
        // its first book opens the book's detail, and reading it opens the reader at the first page
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        screen = open(shadowOf(app).getNextStartedActivity());
        idle(1500L);
        save(screen, "book-detail");
        screen.findViewById(R.id.tv_read).performClick();
        screen = open(shadowOf(app).getNextStartedActivity());
        idle(1000L);
        save(screen, "reader");
        // the largest font size: every line and the footer above the banner
        ReaderView pages = screen.findViewById(R.id.reader_view);
        pages.setTextSize(40);
        save(screen, "reader-largest-font");
        pages.setTextSize(18);
        // the reader's chapter-end page with the recommended book, then the top bar's more pop-up: report an error
        for (int turns = 0; turns < 30 && !pages.getPageText().isEmpty(); turns++) {
            pages.turn(true);
            idle(300L);
        }
        save(screen, "reader-chapter-end");
        screen.findViewById(R.id.ll_read_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_report).performClick();
        save(open(shadowOf(app).getNextStartedActivity()), "report");
        // the account screens, which nothing in the app opens: started by their intent
        screen = open(new Intent(app, LoginActivity.class));
        save(screen, "login");
        screen.findViewById(R.id.bt_login_default).performClick();
        idle(1000L);
        save(open(new Intent(app, SettingActivity.class)), "settings");
        save(open(new Intent(app, PersonalActivity.class)), "personal");
        // a push message through the app's receiving path: its notification, and the screen its tap opens
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started on the way and not shown here
        }
        PushMessageAdapter message = new PushMessageAdapter();
        message.Deserialization(new JSONObject().put("id", 1).put("action", 1).put("title", "A book picked for you")
                .put("content", "Tap to see it").put("extra", new JSONObject().put("pushType", "book")
                        .put("bookInfo", new JSONObject().put("bookId", "201").put("startType", "detail")).toString()));
        PushContextHolder.getInstance().getReportService().dispatch(message, System.currentTimeMillis());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        System.out.println("== notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        idle(100L);
        screen = open(shadowOf(app).getNextStartedActivity());
        idle(1500L);
        save(screen, "push-book-detail");
        // the float notice and the out-of-app page, which nothing in the app opens: started by their intent
        FloatNotifyActivity.start(app, "0101", message, 10000L);
        screen = open(shadowOf(app).getNextStartedActivity());
        idle(2500L);
        save(screen, "float-notice");
        save(open(new Intent(app, OutNotifyActivity.class)), "out-notify");
        System.out.println("== the server stand-in answered: " + StubServer.ANSWERED);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500L);
        return activity;
    }

    /** Lets the main looper run for the given time, with the server's answers coming in. */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void save(Activity activity, String name) throws Exception {
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), name);
    }

    private void save(String label, View decor, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + label + " -> " + file);
        printTexts(decor);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
