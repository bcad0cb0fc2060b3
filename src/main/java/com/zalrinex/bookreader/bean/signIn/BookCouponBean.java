/*
 * Models one coupon record with an id, a type, a used flag and the time it was obtained. It turns
 * itself into a JSONObject for the JsonBean contract through JsonMapper.
 */
package com.zalrinex.bookreader.bean.signIn;

import org.json.JSONObject;

import obnerel.li.base.intf.JsonBean;
import obnerel.li.utils.JsonMapper;

public class BookCouponBean implements JsonBean {
    /**
     * The boxed Long lets id stay null, which is what the no-argument constructor leaves it as, as
     * in MyBookCoupon.getBookCoupon.
     */
    private Long id ;

    /**
     * MyBookCoupon matches this against 1, 2 and 3, which grant 1, 24 and 72 ad-free hours.
     */
    private int couponType;

    /**
     * 0未使用 1使用过
     */
    private int isUsed;

    /**
     * 获取书券的时间
     */
    private long getCouponTime;

    public BookCouponBean() {

    }

    public BookCouponBean(Long id, int couponType, int isUsed, long getCouponTime) {
        this.id = id;
        this.couponType = couponType;
        this.isUsed = isUsed;
        this.getCouponTime = getCouponTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }


    @Override
    public JSONObject Serialization() {
        JSONObject json = new JSONObject();

        // Each field is written under a snake_case key, e.g. getCouponTime goes under
        // get_coupon_time and isUsed under is_used.
        JsonMapper.put(json, "id", id);
        JsonMapper.put(json, "coupon_type", couponType);
        JsonMapper.put(json, "is_used", isUsed);
        JsonMapper.put(json, "get_coupon_time", getCouponTime);

        return json;
    }

    @Override
    public void Deserialization(JSONObject object) {
    }

    public long getGetCouponTime() {
        return getCouponTime;
    }

    public void setGetCouponTime(long getCouponTime) {
        this.getCouponTime = getCouponTime;
    }

    public void setId(Long id ) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }
}
