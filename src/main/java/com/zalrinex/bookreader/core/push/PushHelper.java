/*
 * Routes a tapped push notification to the screen its payload names and records a click statistic
 * for most routes. It also opens the system notification settings when notifications are off and
 * limits the notification tip to once every seven days. Finally, it stores and reads a
 * PushMessageInfoBean in the default SharedPreferences. dispatchPush switches first on the push
 * type and then on a subtype; the "read" book case goes through openBookFromPush. The tip check
 * depends on saveNotifyTipTime having written a day string under "notify_tip_time", and the push
 * message info round-trips as fastjson text under "push_message_Info_key".
 */
package com.zalrinex.bookreader.core.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.analytics.MessageStats;
import com.zalrinex.bookreader.bean.PushInfoBean;
import com.zalrinex.bookreader.bean.PushMessageInfoBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.classify.ClassifyBooksActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.stopimgdetail.activity.StopImgDetailActivity;
import com.zalrinex.bookreader.main.store.activity.BestFavoriteActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.activity.FeaturedBookActivity;
import com.zalrinex.bookreader.main.store.activity.LeaderBoardActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.log.AppLog;
import obnerel.li.AppContextProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PushHelper {

    public static int sPushCount;
    public static int sPushState = 1;
    /**
     * 推送通知点击事件：按 push_type 跳转到对应页面
     */
    public static void dispatchPush(Context context, PushInfoBean pushData,  String xgapp_lx, int xg_cid, String xg_push_id, int xg_group_id, int xg_group_pos) {

        // The whole dispatch sits in one try, so a malformed payload that throws (including a null
        // push type in the string switch) is printed and the tap opens nothing.
        try {
            if (null != pushData) {
                String pushType = pushData.getPushType();
                AppLog.log("PushTest", "parsePushDataAndHandlerTask push_type="+pushType);
                // Push types not listed here match no case, so nothing is opened or logged for
                // them.
                switch (pushType) {
                    case "book":
                        PushInfoBean.BookInfo book = pushData.getBookInfo();
                        // Returning here, or when the book id is empty below, skips both
                        // navigation and the click statistic.
                        if (null == book) return;
                        AppLog.log("PushTest", "parsePushDataAndHandlerTask bookInfo="+book.toString());
                        String bookIds = book.getBookId();
                        String type = book.getStartType();
                        if (TextUtils.isEmpty(bookIds)) return;
                        // A start type other than "read" or "detail" opens nothing and logs
                        // nothing; a null start type throws and lands in the outer catch.
                        switch (type) {
                            case "read":
                                MessageStats.logMessageClick(bookIds, "read", xgapp_lx,xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                                openBookFromPush(bookIds, book.getBookName(), book.getAuthor(), book.getCover());
                                break;
                            case "detail":
                                MessageStats.logMessageClick(bookIds, "book_detail", xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                                BookDetailActivity.launch(context, bookIds, book.getBookName(), "push",
                                            "", "","", "");

                                break;
                        }
                        break;
                    case "class":
                        PushInfoBean.ClassInfo classData = pushData.getClassInfo();
                        if (null == classData) return;
                        // If the class id cannot be parsed, for example "abc", the screen still
                        // starts with -1 and the statistic records "-1".
                        int classId = -1;
                        try {
                            classId = Integer.parseInt(classData.getClassId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ClassifyBooksActivity.start(context, classId, classData.getClassName(), classData.getClassIndex(), "push");
                        MessageStats.logMessageClickExtra("4", "class_id", String.valueOf(classId), xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                        break;
                    case "store":
                        MainActivity.start(context, 1);
                        MessageStats.logMessageClickExtra("6", "", "", xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                        break;
                    case "rank":
                        // The rank case passes the tracking fields to LeaderBoardActivity instead
                        // of logging a click here.
                        LeaderBoardActivity.start(context, pushData.getRankIndex(), xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                        break;
                    case "shelf":
                        MainActivity.start(context, 0);
                        MessageStats.logMessageClickExtra("5", "", "", xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                        break;
                    case "web_view":
                        WebViewActivity.start(context, "push", pushData.getWebUrl());
                        MessageStats.logMessageClickExtra("7", "web_url", pushData.getWebUrl(), xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                        break;
                    case "theme" :
                        PushInfoBean.ThemeInfo themeInfo = pushData.getThemeInfo();
                        // A theme without a book type stops here; any other non-empty book type
                        // that is not featured or stopimg goes to BestFavoriteActivity.
                        if (null == themeInfo || TextUtils.isEmpty(themeInfo.getBookType())) return;
                        switch (themeInfo.getBookType()) {
                            case "featured" :
                                FeaturedBookActivity.start(context);
                                break;

                            case "stopimg" :
                                StopImgDetailActivity.start(context, themeInfo.getTitle(), themeInfo.getImgUrl(), themeInfo.getSubject_id(),
                                        themeInfo.getTagcode());
                                break;

                            default:
                                BestFavoriteActivity.start(context, themeInfo.getBookType(), themeInfo.getTitle(), themeInfo.getSubject_id());
                                break;
                        }
                        // This one statistic is logged after every theme subtype, including the
                        // default branch.
                        MessageStats.logMessageClickExtra("2", "topic_id", String.valueOf(themeInfo.getSubject_id()), xgapp_lx, xg_cid, xg_push_id, xg_group_id, xg_group_pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new CollBookBean from the payload fields. The database lookup only decides the
     * boolean flag telling ReadActivity whether the book is already stored. The reader is started
     * from AppContextProvider's context, not from a caller's context.
     */
    private static void openBookFromPush(String bookId, String bookName, String author, String cover) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(bookId);
        collBookBean.setTitle(bookName);
        collBookBean.setAuthor(author);
        collBookBean.setCover(cover);
        CollBookBean book = BookDatabase.getInstance().getCollBook(bookId);
        ReadActivity.startFromContext(AppContextProvider.getContext(), collBookBean, (book != null), "push", "", "", "");
    }

    /**
     * 打开系统通知管理
     * @param context
     */
    public static void openNotificationSettings (Context context){
        // Settings are opened only when notifications are currently disabled; otherwise the call
        // does nothing.
        boolean isOpen = areNotificationsEnabled(context);
        if (!isOpen) {
            try{
                // From Android 8.0 the public action and package extra exist. Older releases take
                // the literal action with "app_package" and "app_uid" extras.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //8.0手机以上
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra( Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    context.startActivity(intent);
                } else {
                    //8.0以下
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    // This branch reads the package name and uid from CoreContext rather than from
                    // the context argument.
                    intent.putExtra("app_package", CoreContext.getContext().getPackageName());
                    intent.putExtra("app_uid", CoreContext.getContext().getApplicationInfo().uid);
                    context.startActivity(intent);
                }
            }catch (Exception e){
                // startActivity throws ActivityNotFoundException when no settings screen handles
                // the intent; it is printed and ignored here.
                e.printStackTrace();
            }

        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Reports whether notifications are enabled for the whole app, not for any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    public static void saveNotifyTipTime() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        String currentDay = RecommendBooks.formatDate(System.currentTimeMillis());
        // Only the formatted day is stored, so several calls on the same day leave the same value.
        defaultSharedPreferences.edit().putString("notify_tip_time", currentDay).apply();
    }

    // 距上次提示满 7 天才再次提示
    public static boolean shouldShowNotifyTip() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        String currentDay = defaultSharedPreferences.getString("notify_tip_time", "");
        // If no tip time was ever saved, the tip is shown.
        if (TextUtils.isEmpty(currentDay)) return true;

        long lastTimeL = parseDateToMillis(currentDay);
        // Today is formatted and parsed back in the same way as the stored value, so both are day
        // starts and the time of day drops out. With a tip saved six days ago, the difference is
        // 518,400,000 ms, which is below 604,800,000, so the result is false. On the seventh day
        // the two are equal and the result is true.
        long currentTime = parseDateToMillis(RecommendBooks.formatDate(System.currentTimeMillis()));
        AppLog.log("PushHelp", "isNotifyTipByCurrentDay currentTime="+currentTime+",lastTimeL="+lastTimeL);
        // The product 604,800,000 still fits in an int before it is widened for the long
        // comparison.
        return currentTime - lastTimeL >= 1000 * 60 * 60 *24 * 7;

    }

    private static long parseDateToMillis(String date) {
        // Returns 0 for an empty string or a parse failure. A stored value that fails to parse
        // therefore gives a last time of 0, which makes the tip show.
        if (TextUtils.isEmpty(date)) return 0;
        long millis = 0;
        // Uses the default time zone and locale, so a day string maps to local midnight.
        SimpleDateFormat sbf = new SimpleDateFormat( "yyyyMMdd");
        try {
            millis = sbf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static void launchApp(Context context) {
        if (null == context) return;
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage can return null when the package has no launcher activity, so
        // the app is started only when an intent exists.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (null != intent)
            context.startActivity(intent);
    }

    public static String getCampaignTag() {
        // A fixed tag string; no input changes it.
        return "MI_campaign_1";
    }

    public static PushMessageInfoBean getPushMessageInfo() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        String jsonString = defaultSharedPreferences.getString("push_message_Info_key", "");
        // Returns null both when nothing is stored and, through the catch, when the stored JSON
        // cannot be parsed into the bean.
        if (TextUtils.isEmpty(jsonString)) return null;
        try {
            return JSON.parseObject(jsonString, PushMessageInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    public static void savePushMessageInfo(PushMessageInfoBean messageInfoBean) {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
            // apply() writes in the background. A serialization failure is printed and leaves the
            // previous value in place.
            defaultSharedPreferences.edit().putString("push_message_Info_key", JSON.toJSONString(messageInfoBean)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
