/*
 * Exposes JavaScript-callable handlers through which a web page records check-ins, coupon claims
 * and coupon use. Each result is stored through the AdSwitchConfig service fetched when the object
 * is built. Claiming a coupon adds a BookCouponBean and sets the matching flag (two, five or
 * seven) on the stored SignDetailBean. Using a coupon marks it used, extends the ad-free window
 * kept in default SharedPreferences and logs a stats event. Coupon types 1, 2 and 3 map to event
 * codes 1001, 1002 and 1003 and to 1, 24 and 72 ad-free hours. Each handler returns quietly when
 * the service is missing.
 */
package com.zalrinex.bookreader.bean.signIn;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.zalrinex.bookreader.analytics.GiftCenterStats;
import com.zalrinex.bookreader.analytics.TaskCenterTracker;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig;

/***
 * 我的书券
 */
public class MyBookCoupon {

    /**
     * These are type codes 1, 2 and 3 shared by all three handlers; addCouponRemoveAdTime repeats
     * the same numbers as literals, so changing them here means changing them there too.
     */
    private static final int VALUE_LONG_COUPON_TYPE_3 = 1;
    private static final int VALUE_LONG_COUPON_TYPE_5 = 2;
    private static final int VALUE_LONG_COUPON_TYPE_7 = 3;

    /**
     * 使用书券的 h5回调
     * @param couponId  券的id
     */
    @JavascriptInterface
    public void useBookCoupon(long couponId) {
        // With no service, nothing is recorded and no ad time is granted; an unknown coupon id
        // ends the call the same way.
        if (mSignInMgr == null) {
            return;
        }
        BookCouponBean bean = mSignInMgr.findCoupon(couponId);
        if (bean == null) {
            return;
        }
        // isUsed is not checked first, so calling again with the same id extends the ad time again
        // and logs again.
        bean.setIsUsed(1);
        mSignInMgr.updateCoupon(bean);
        // Types other than 1 to 3 add no hours, but the stored count is still written back
        // unchanged.
        addCouponRemoveAdTime(bean.getCouponType());
        // An unknown type is still saved as used, but it logs no event.
        switch (bean.getCouponType()) {
            case VALUE_LONG_COUPON_TYPE_3:
                GiftCenterStats.logUse("1001", String.valueOf(couponId));
                break;
            case VALUE_LONG_COUPON_TYPE_5:
                GiftCenterStats.logUse("1002", String.valueOf(couponId));
                break;
            case VALUE_LONG_COUPON_TYPE_7:
                GiftCenterStats.logUse("1003", String.valueOf(couponId));
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void signed(int day, long signedTime) {
        AdSwitchConfig signInMgr = mSignInMgr;
        if (signInMgr == null) return;

        SignDetailBean signDetailBean = signInMgr.getSignDetail();
        // When no detail is saved yet, a new one starts with all three claim flags cleared; an
        // existing detail keeps its flags, so a check-in never resets earlier claims.
        if (signDetailBean == null) {
            signDetailBean = new SignDetailBean();
            signDetailBean.setTwo(0);
            signDetailBean.setFive(0);
            signDetailBean.setSeven(0);
        }
        // Day and time are overwritten with the page's values as given, with no comparison against
        // the previously stored day.
        signDetailBean.setDay(day);
        signDetailBean.setSignedTime(signedTime);
        mSignInMgr.saveSignDetail(signDetailBean);
        TaskCenterTracker.trackCheckin(String.valueOf(day));
    }

    /**
     * 领取书券的 js 回调
     * @param type 书券类型
     */
    @JavascriptInterface
    public void getBookCoupon(int day, int type, long time) {

        if (mSignInMgr == null) {
            return;
        }

        // The no-argument constructor leaves id null and isUsed at 0, so the new coupon starts
        // unused.
        BookCouponBean bookCouponBean = new BookCouponBean();
        bookCouponBean.setGetCouponTime(time);
        bookCouponBean.setCouponType(type);
        // The coupon is stored even when type is not 1, 2 or 3; such a type sets no flag below.
        mSignInMgr.addCoupon(bookCouponBean);

        SignDetailBean signDetailBean = mSignInMgr.getSignDetail();
        if (signDetailBean == null) {
            // Unlike signed, a fresh detail here is not given explicit zero flags before the
            // switch.
            signDetailBean = new SignDetailBean();
        }
        // Type 1 sets two, 2 sets five and 3 sets seven, each to 1, and reports the matching
        // receive code.
        switch (type) {
            case VALUE_LONG_COUPON_TYPE_3:
                signDetailBean.setTwo(1);
                TaskCenterTracker.trackReceive("1001");
                break;
            case VALUE_LONG_COUPON_TYPE_5:
                signDetailBean.setFive(1);
                TaskCenterTracker.trackReceive("1002");
                break;
            case VALUE_LONG_COUPON_TYPE_7:
                signDetailBean.setSeven(1);
                TaskCenterTracker.trackReceive("1003");
                break;
            default:
                break;
        }
        // This save runs for every type, so an unknown type still writes back the detail, creating
        // one if none existed.
        mSignInMgr.saveSignDetail(signDetailBean);

    }

    /**
     * 按书券类型累加免广告的小时数，已过期则从当前时间重新计时
     */
    private void addCouponRemoveAdTime(int type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        // With nothing stored, both values are 0. The elapsed hours since the epoch then exceed 0,
        // so the first coupon always starts a new window.
        int remove_ad_time = sp.getInt("coupon_remove_ad_time_1", 0);
        sp = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext());
        long remove_ad_start_time = sp.getLong("coupon_remove_ad_start_time_1", 0);
        switch (type) {
            case 1:
                // Elapsed whole hours are compared with the granted hours. If the window started
                // 30 hours ago with 24 granted, 30 > 24, so the start resets to now and the grant
                // becomes 1. At 20 hours elapsed the grant becomes 25 and the start stays. Each
                // timestamp is floored to an hour separately, so 10:59 to 11:01 counts as 1 hour.
                if ((getHours(System.currentTimeMillis()) - getHours(remove_ad_start_time)) > remove_ad_time) {
                    PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                            .edit()
                            .putLong("coupon_remove_ad_start_time_1", System.currentTimeMillis())
                            .apply();
                    remove_ad_time = 1;
                } else {
                    remove_ad_time += 1;
                }
                break;
            case 2:
                // This is the same rule as type 1, with 24 hours per coupon.
                if ((getHours(System.currentTimeMillis()) - getHours(remove_ad_start_time)) > remove_ad_time) {
                    PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit()
                            .putLong("coupon_remove_ad_start_time_1", System.currentTimeMillis())
                            .apply();
                    remove_ad_time = 24;
                } else {
                    remove_ad_time += 24;
                }
                break;
            case 3:
                // This is the same rule as type 1, with 72 hours per coupon.
                if ((getHours(System.currentTimeMillis()) - getHours(remove_ad_start_time)) > remove_ad_time) {
                    PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit()
                            .putLong("coupon_remove_ad_start_time_1", System.currentTimeMillis())
                            .apply();
                    remove_ad_time = 72;
                } else {
                    remove_ad_time += 72;
                }
                break;
            default:
                break;
        }
        // The start time and the hour count are written in separate apply calls, so each is stored
        // on its own.
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit()
                .putInt("coupon_remove_ad_time_1", remove_ad_time)
                .apply();
    }

    private int getHours(long time) {
        // This gives whole hours since the epoch, truncated: 7,200,000 ms gives 2. Current times
        // give a count far below Integer.MAX_VALUE, so the int cast keeps the value.
        return (int) (time / 1000 / 60 / 60);
    }

    /**
     * The field initialiser runs when the object is built. If the lookup yields null, every
     * handler returns without doing anything.
     */
    private AdSwitchConfig mSignInMgr = CoreContext.getServices().getService(AdSwitchConfig.class);

}
