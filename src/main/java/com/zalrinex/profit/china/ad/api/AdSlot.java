package com.zalrinex.profit.china.ad.api;

/**
 * An ad placement, known by its name, of one ad type (native, banner, interstitial,
 * reward_video), with the ad loaded for it (data, null until one is).
 */
public class AdSlot {
    private final String name;
    private String adType;
    private Object data;

    public AdSlot(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSlotName() {
        return name;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSlot && name.equals(((AdSlot) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
