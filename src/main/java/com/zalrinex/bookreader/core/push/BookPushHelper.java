package com.zalrinex.bookreader.core.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.draronex.push.callback.PushCallback;
import com.draronex.push.callback.PushConfig;
import com.draronex.push.model.IPushMessage;
import com.zalrinex.bookreader.analytics.MessageStats;
import com.zalrinex.bookreader.bean.PushInfoBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.NotificationHelper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The app's side of the push SDK, one per process: what it does with the messages, the push that
 * opened this run of the app, and the tags the device is filed under.
 */
public class BookPushHelper {
    private static final BookPushHelper INSTANCE = new BookPushHelper();

    private String pushToken = "";
    private final Set<String> tags = new LinkedHashSet<>();

    public static BookPushHelper getInstance() {
        return INSTANCE;
    }

    /** Each screen reports here that the app is in use. */
    public void onAppStart() {
    }

    /** The id of the push whose notification opened the app in this process; "" for none. */
    public String getPushToken() {
        return pushToken;
    }

    /** Shows each message the SDK receives as a notification, and reports one the user removed. */
    public PushCallback newCallback() {
        return new PushCallback() {
            @Override
            public void onMessageReceived(IPushMessage message, long timestamp) {
                NotificationHelper.showNotification(message.getTitle(), message.getContent(),
                        message.Serialization().toString(), String.valueOf(message.getId()), message.getAction());
            }

            @Override
            public void onNotificationRemoved(IPushMessage message) {
                MessageStats.logMessage("remove", String.valueOf(message.getId()), message.getAction());
            }
        };
    }

    /** A tapped notification opens what its message names. */
    public PushConfig newConfig() {
        return new PushConfig() {
            @Override
            public void onNotificationOpened(IPushMessage message) {
                onMessageClicked(message.Serialization().toString(), String.valueOf(message.getId()), message.getAction());
            }
        };
    }

    public void onMessageReceived(String message, String messageId, int messageType) {
        MessageStats.logMessage("receive", messageId, messageType);
    }

    /**
     * A message whose extra names a screen (a {@link PushInfoBean}) opens it, and
     * {@link PushHelper#dispatchPush} reports the click; any other is counted as a click and opens
     * the app.
     */
    public void onMessageClicked(String message, String messageId, int messageType) {
        pushToken = messageId;
        Context context = CoreContext.getContext();
        PushInfoBean info = readPushInfo(message);
        if (info != null && info.getPushType() != null) {
            PushHelper.dispatchPush(context, info, messageId, messageType, "", 0, 0);
            return;
        }
        MessageStats.logMessage("click", messageId, messageType);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static PushInfoBean readPushInfo(String message) {
        try {
            String extra = new JSONObject(message).optString("extra");
            return extra.isEmpty() ? null : JSON.parseObject(extra, PushInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Tags live on the push server, which is not to be had here; the device's set is kept. */
    public void addTags(String[] add) {
        Collections.addAll(tags, add);
    }

    public void removeTags(String[] remove) {
        for (String tag : remove) {
            tags.remove(tag);
        }
    }
}
