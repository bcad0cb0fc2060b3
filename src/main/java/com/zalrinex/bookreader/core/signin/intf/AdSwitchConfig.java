package com.zalrinex.bookreader.core.signin.intf;

import com.zalrinex.bookreader.bean.signIn.BookCouponBean;
import com.zalrinex.bookreader.bean.signIn.SignDetailBean;

/** The name the sign-in pages use for {@link SignInService}: the check-in run and the book coupons taken. */
public interface AdSwitchConfig extends SignInService {

    /** The saved check-in run, null before the first check-in. */
    SignDetailBean getSignDetail();

    void saveSignDetail(SignDetailBean detail);

    /** The check-in page's query: this device and user. */
    String getSignParams();

    /** Starts the check-in run again after a missed day. */
    void refreshSignDetail();

    /** Keeps a new coupon under the next free id. */
    void addCoupon(BookCouponBean coupon);

    BookCouponBean findCoupon(long id);

    void updateCoupon(BookCouponBean coupon);
}
