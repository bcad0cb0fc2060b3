/*
 * Nothing is cached in the object: each read parses the stored JSON afresh, and each write
 * serialises the whole value back with apply. All coupons share one JSON array, so adding or
 * updating one rewrites every coupon.
 */
package com.zalrinex.bookreader.core.signin.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.signIn.BookCouponBean;
import com.zalrinex.bookreader.bean.signIn.SignDetailBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.intf.AdSwitchConfig;
import com.zalrinex.bookreader.core.signin.intf.SignInService;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.util.List;

/**
 * What {@code CoreContext} binds to {@link SignInService} under its names. The check-in run and the
 * coupons are kept as JSON in the preferences file "sign_in".
 */
public class SignInServiceImpl implements AdSwitchConfig, com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig {
    private static final String KEY_DETAIL = "sign_detail";
    private static final String KEY_COUPONS = "coupons";

    @Override
    public String getData() {
        UserInfo info = UserInfoHelper.getUserInfo();
        // With no signed-in user the login type passed on is 0.
        return JSON.toJSONString(UserInfoHelper.getParams(CoreContext.getContext(), info == null ? 0 : info.getLoginType()));
    }

    @Override
    public SignDetailBean getSignDetail() {
        return JSON.parseObject(prefs().getString(KEY_DETAIL, null), SignDetailBean.class);
    }

    @Override
    public void saveSignDetail(SignDetailBean detail) {
        prefs().edit().putString(KEY_DETAIL, JSON.toJSONString(detail)).apply();
    }

    @Override
    public String getSignParams() {
        // The JSON is URI-encoded so it can stand as one query value; for example, a brace becomes
        // %7B.
        return "data=" + Uri.encode(getData());
    }

    @Override
    public void refreshSignDetail() {
        SignDetailBean detail = getSignDetail();
        if (detail != null) {
            // Only the day count is reset to 0 and the rest of the saved run is written back
            // unchanged; nothing is saved when no run exists yet.
            detail.setDay(0);
            saveSignDetail(detail);
        }
    }

    @Override
    public synchronized void addCoupon(BookCouponBean coupon) {
        List<BookCouponBean> coupons = coupons();
        // Ids follow the list size: with two coupons stored, the new one gets id 3.
        coupon.setId((long) coupons.size() + 1);
        coupons.add(coupon);
        saveCoupons(coupons);
    }

    @Override
    public BookCouponBean findCoupon(long id) {
        for (BookCouponBean coupon : coupons()) {
            if (coupon.getId() == id) {
                return coupon;
            }
        }
        return null;
    }

    @Override
    public synchronized void updateCoupon(BookCouponBean coupon) {
        List<BookCouponBean> coupons = coupons();
        for (int i = 0; i < coupons.size(); i++) {
            // Every coupon with a matching id is replaced, not only the first; with no match the
            // list is saved unchanged.
            if (coupons.get(i).getId().equals(coupon.getId())) {
                coupons.set(i, coupon);
            }
        }
        saveCoupons(coupons);
    }

    private List<BookCouponBean> coupons() {
        // A missing key reads as an empty array.
        return JSON.parseArray(prefs().getString(KEY_COUPONS, "[]"), BookCouponBean.class);
    }

    private void saveCoupons(List<BookCouponBean> coupons) {
        prefs().edit().putString(KEY_COUPONS, JSON.toJSONString(coupons)).apply();
    }

    private static SharedPreferences prefs() {
        return CoreContext.getContext().getSharedPreferences("sign_in", Context.MODE_PRIVATE);
    }
}
