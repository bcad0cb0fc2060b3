/*
 * Shows push messages as system notifications, at most once per title per day. showNotification
 * first hands the message to BookPushHelper, then tryRecordShown checks and records a
 * SharedPreferences key made from the date and title, and only a first sighting reaches
 * sendNotification. That method registers the channel on Android O and later, builds the
 * notification, and attaches delete and click broadcasts that carry the message, its type and its
 * id. The channel id, channel name and icons are static fields read on every build, so the setters
 * must run before the first notification.
 */
package com.zalrinex.bookreader.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.receiver.PushReceiverRegistry;
import com.zalrinex.bookreader.util.crypto.Md5Utils;
import com.zalrinex.bookreader.util.log.AppLog;
import com.draronex.push.DraronexPushManager;

public class NotificationHelper {
    private static String channelId;
    private static String channelName;
    private static int smallIconRes;
    private static int largeIconRes;

    public static void showNotification(String title, String content, String message,
                                        String messageId, int messageType) {
        // The push helper is told about every message, including ones the daily dedup check
        // suppresses below.
        BookPushHelper.getInstance().onMessageReceived(message, messageId, messageType);
        // The key is recorded before sendNotification runs, so a message whose notification cannot
        // be built is still treated as shown for that day.
        if (!tryRecordShown(title)) {
            return;
        }
        sendNotification(title, content, message, messageId, messageType);
    }

    private static boolean sendNotification(String title, String content, String message,
                                            String messageId, int type) {
        Context context = DraronexPushManager.getAppContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not create a duplicate, so registering it on every send is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManagerImpl = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManagerImpl != null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);

                notificationManagerImpl.createNotificationChannel(channel);
            }
        }

        Notification notification;
        int notificationId;
        notification = buildNotification(context, title, content);
        if (notification == null) {
            return false;
        }

        // The id is the time in whole seconds, cast to int; for example 1700000000123 ms gives
        // 1700000000. Two sends within the same second share an id, so the later notification
        // replaces the earlier one.
        notificationId = (int) (System.currentTimeMillis() / 1000);

        Intent deleteIntent = new Intent(PushReceiverRegistry.ACTION_DISMISS);
        Intent clickIntent = new Intent(PushReceiverRegistry.ACTION_CLICK);

        deleteIntent.putExtra(MESSAGE_NOTIFICATION, message);
        deleteIntent.putExtra(TYPE_MESSAGE_NOTIFICATION, type);
        deleteIntent.putExtra(PUSH_MESSAGE_ID_NOTIFICATION, messageId);
        clickIntent.putExtra(PUSH_MESSAGE_ID_NOTIFICATION, messageId);
        clickIntent.putExtra(MESSAGE_NOTIFICATION, message);
        clickIntent.putExtra(TYPE_MESSAGE_NOTIFICATION, type);
        // The two intents differ by action, so sharing a request code still yields two separate
        // PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing match; from
        // Android 12 a PendingIntent must state its mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        notification.deleteIntent = PendingIntent.getBroadcast(context,
                notificationId, deleteIntent, flags);
        notification.contentIntent = PendingIntent.getBroadcast(context,
                notificationId, clickIntent, flags);
        notificationManager.notify(notificationId, notification);
        return true;
    }

    private static Notification buildNotification(Context context, String title, String message) {
        // The channel id passed to the compat builder only takes effect on API 26 and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        return fillNotification(context, title, message, mBuilder);
    }

    private static Notification fillNotification(Context context,
                                                 String title, String message,
                                                 NotificationCompat.Builder mBuilder) {
        // An empty title or content yields no notification; the inputs are logged and null makes
        // sendNotification return false.
        if (context == null || mBuilder == null ||
                TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            String data = "context:" + context + " me:title=" + title
                    + ",content=" + message + " builder:" + mBuilder;
            AppLog.log(NotificationHelper.class.getSimpleName(), "getSystemNormalNotification data=" + data);
            return null;
        }
        return mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    public static void setLargeIconRes(int resId) {
        largeIconRes = resId;
    }

    public static void setSmallIconRes(int resId) {
        smallIconRes = resId;
    }

    /**
     * Synchronized so that two threads posting the same title cannot both pass the check before
     * either one saves. The key is the MD5 of the yyyyMMdd date string followed by the title, so
     * the same title is allowed again on the next calendar day.
     */
    public static synchronized boolean tryRecordShown(String title) {
        String todayMark = Md5Utils.md5(RecommendBooks.formatDate(System.currentTimeMillis()) + title);

        // An empty stored value means "not shown", so an empty title, which is saved as an empty
        // string, never reads back as shown.
        if (!TextUtils.isEmpty(readValue(todayMark))) {
            return false;
        }
        saveValue(todayMark, title);
        return true;
    }

    private static void saveValue(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        prefs.edit().putString(key, value).apply();
    }

    private static String readValue(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        return prefs.getString(key, "");
    }

    /** The extra the push SDK's NotificationReceiver reads the message from. */
    public static final String MESSAGE_NOTIFICATION = "message_notification";
    /**
     * This key and the next one are put on both the delete and the click intents, beside
     * MESSAGE_NOTIFICATION.
     */
    public static final String TYPE_MESSAGE_NOTIFICATION = "reader_push_type_message_notification";
    public static final String PUSH_MESSAGE_ID_NOTIFICATION = "reader_push_message_id_notification";
}
