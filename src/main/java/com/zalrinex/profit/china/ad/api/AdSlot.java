package com.zalrinex.profit.china.ad.api;

/**
 * An ad placement, known by its name, with the ad loaded for it (data, null until one is).
 * Minimal: the ads issue fills in the slot registry.
 */
public class AdSlot {
    private final String name;
    private Object data;

    public AdSlot(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
