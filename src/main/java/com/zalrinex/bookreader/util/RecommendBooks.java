/*
 * Holds recommendation-popup data in a process-wide static map keyed by popup type, and decides
 * whether the entry popup may appear. The entry decision combines a per-day show limit, read from
 * the first data item's popup_num, with a version-check flag that starts out blocking. The day is
 * stored in default SharedPreferences and the count through PrefsUtil, with showCount holding the
 * in-memory copy. isDisplayable and getCacheFile tie text-style popups to an image file that must
 * already sit in the app cache directory.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalrinex.bookreader.bean.BookRecommendBean.DataBean;
import com.zalrinex.bookreader.bean.BookRecommendBean.DataBean.DataBeanList.ConfigBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.log.AppLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RecommendBooks {
    /**
     * Lives only in memory; nothing in this class writes the cached popups to storage.
     */
    private static final HashMap<String, DataBean> recommendCache = new HashMap<>();
    /**
     * Starts true, so shouldShowEntry returns false until setWaitingForVersionCheck(false) is
     * called.
     */
    private static boolean waitingForVersionCheck = true;

    public static int dialogVersion = 0;

    public static final String TYPE_ENTRY = "entry";
    public static final String TYPE_EXIT = "exit";
    public static final String TYPE_RETAIN = "retain";

    private static final String KEY_ENTRY_RECOMMEND_SHOW = "entry_app_recommend_books_show_key";
    private static final String KEY_EXIT_RECOMMEND_ENABLED = "exit_is_recommend_books_key";

    public static boolean isExitRecommendEnabled() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext());
        // Defaults to true when never written; nothing in this class sets it back to true after
        // disableExitRecommend.
        return prefs.getBoolean(KEY_EXIT_RECOMMEND_ENABLED, true);
    }

    public static void disableExitRecommend() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext());
        prefs.edit().putBoolean(KEY_EXIT_RECOMMEND_ENABLED, false).apply();
    }

    /**
     * Needs entry data with at least one item and a numeric popup_num, or get or parseInt throws.
     * For example, with popup_num "3" and today already recorded, a stored count of 2 gives true
     * and 3 gives false. On a new day the count is reset to 0 and true is returned; the stored day
     * changes only in recordEntryShown, so this reset repeats until a show is recorded.
     */
    private static boolean shouldShowEntryRecommend() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext());

        String lastDay = prefs.getString(KEY_ENTRY_RECOMMEND_SHOW, "");
        DataBean entryBooks = getEntryBook();
        if (entryBooks == null) {
            return false;
        }
        int maxShow = Integer.parseInt(entryBooks.getData().get(0).getConfig().getPopup_num());
        // Reloading showCount from storage here keeps the static copy in step, so recordEntryShown
        // should follow a check in order to increment the current value.
        showCount = (int) PrefsUtil.get(CoreContext.getContext(), "exit_dialog_show_count_open", 0, "dialog_show_count_sp");
        if (formatDate(System.currentTimeMillis()).equals(lastDay)) {
            return showCount < maxShow;
        }
        showCount = 0;
        PrefsUtil.put(CoreContext.getContext(), "exit_dialog_show_count_open", 0, "dialog_show_count_sp");

        return true;
    }

    public static void recordEntryShown() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext());
        long currentTime = System.currentTimeMillis();
        String todayValue = formatDate(currentTime);
        // Stamping today's date lets the next check compare counts instead of resetting them.
        prefs.edit().putString(KEY_ENTRY_RECOMMEND_SHOW, todayValue).apply();
        showCount = showCount + 1;
        PrefsUtil.put(CoreContext.getContext(), "exit_dialog_show_count_open", showCount, "dialog_show_count_sp");

    }

    /**
     * A new formatter is made on each call because SimpleDateFormat instances are not safe to
     * share across threads. The result uses the default locale and time zone, and
     * NotificationHelper also uses it for its daily key.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    public static DataBean getEntryBook() {
        // A type stored with a null value also returns null, just like a missing type.
        if (recommendCache.containsKey(TYPE_ENTRY)) {
            return recommendCache.get(TYPE_ENTRY);
        }
        return null;
    }

    public static void setEntryBook(DataBean entryBook) {
        recommendCache.put(TYPE_ENTRY, entryBook);
    }

    public static DataBean getExitBook() {
        if (recommendCache.containsKey(TYPE_EXIT)) {
            return recommendCache.get(TYPE_EXIT);
        }
        return null;
    }

    public static void setExitBook(DataBean exitBook) {
        recommendCache.put(TYPE_EXIT, exitBook);
    }

    public static DataBean getRetainBook() {
        if (recommendCache.containsKey(TYPE_RETAIN)) {
            return recommendCache.get(TYPE_RETAIN);
        }
        return null;
    }

    public static void setRetainBook(DataBean retainBook) {
        recommendCache.put(TYPE_RETAIN, retainBook);
    }

    /**
     * 保存推荐弹窗数据
     *
     * @param type          类型
     * @param recommendBook 推荐弹窗
     */
    public static void putBook(String type, DataBean recommendBook) {
        // Empty types are ignored, which pairs with typeToKey returning "" for unknown config
        // types.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        recommendCache.put(type, recommendBook);
    }

    public static boolean hasValidConfig(DataBean recommendBook) {
        if (recommendBook == null
                || CollectionUtil.isEmpty(recommendBook.getData())) {
            return false;
        }
        // Only the first item's config decides whether the popup is open.
        ConfigBean config = recommendBook.getData().get(0).getConfig();
        return isConfigOpen(config);
    }

    public static boolean isConfigOpen(ConfigBean config) {
        return config != null && config.getIs_open() == 1;
    }

    /**
     * 是否能够显示推荐弹窗
     *
     * @param data
     * @return true:能显示；false:不能显示
     */
    public static boolean isDisplayable(DataBean data) {
        // Text styles 1 and 2 need their image already cached as a file, while image styles 3 and
        // 4 show without it; a null bean or any other style gives false.
        return (isStyleTextual(data) && isCacheFileReady(data))
                || isStyleImage(data);
    }

    public static boolean isStyleTextual(DataBean data) {
        return data != null
                && (data.getStyle() == 1 || data.getStyle() == 2);
    }

    public static boolean isStyleImage(DataBean data) {
        return data != null
                && (data.getStyle() == 3 || data
                .getStyle() == 4);
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isValidBook(DataBean recommendBook) {
        if (recommendBook == null) {
            return false;
        }
        if (CollectionUtil.isEmpty(recommendBook.getData())) {
            return false;
        }
        return hasValidConfig(recommendBook);
    }

    public static String typeToKey(ConfigBean config) {
        if (config == null) {
            return "";
        }
        // Type 1 maps to entry and type 2 to exit; every other value, including anything that
        // might mean retain, maps to "".
        switch (config.getType()) {
            case 1:
                return RecommendBooks.TYPE_ENTRY;
            case 2:
                return RecommendBooks.TYPE_EXIT;
            default:
                return "";
        }
    }

    /**
     * 缓存文件是否已存在
     *
     * @param data
     * @return true：缓存文件存在；false：缓存文件不存在
     */
    public static boolean isCacheFileReady(DataBean data) {
        if (data == null
                || TextUtils.isEmpty(data.getData().get(0).getCacheFilePath())) {
            return false;
        }
        File file = new File(data.getData().get(0).getCacheFilePath());
        return file.exists() && file.isFile();
    }

    /**
     * 获取此图片的存放地，可是图片文件可能不存在
     *
     * @param context
     * @param imageUrl 图片网络来源URL
     * @return 文件是已存在还是即将存放的地方
     */
    public static File getCacheFile(Context context, String imageUrl) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        try {
            File parentFile = new File(context.getCacheDir(), "recommendcache");
            // If a plain file occupies the directory path, mkdirs fails; the result is only logged
            // and the file path is still returned.
            if (!parentFile.exists() || parentFile.isFile()) {
                boolean mkdirsSuccess = parentFile.mkdirs();
                AppLog.log(RecommendBooks.class.getSimpleName(), "getCacheFile mkdirsSuccess=" + mkdirsSuccess);
            }
            // Uses everything after the last slash as the file name, so "a/b/cover.jpg" becomes
            // "cover.jpg". A URL with no slash is used whole, because lastIndexOf gives -1 and +1
            // gives 0.
            String suffix = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            return new File(parentFile, suffix);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 是否满足展示的基本条件
     *
     * @return true：可在启动时显示推荐弹窗
     */
    public static boolean shouldShowEntry() {
        // shouldShowEntryRecommend runs first, so a day rollover resets the stored count even
        // while the version check is still pending.
        return shouldShowEntryRecommend() && !waitingForVersionCheck;
    }

    public static void setWaitingForVersionCheck(boolean waiting) {
        RecommendBooks.waitingForVersionCheck = waiting;
    }

    public static boolean isWaitingForVersionCheck() {
        return waitingForVersionCheck;
    }

    /**
     * Shared between shouldShowEntryRecommend and recordEntryShown; it mirrors the count stored
     * through PrefsUtil.
     */
    public static int showCount;
}
