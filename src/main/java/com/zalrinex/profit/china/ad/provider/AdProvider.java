package com.zalrinex.profit.china.ad.provider;

/** The slot of a name, as the store list asks for it. */
public interface AdProvider {

    AdInfo getAd(String name);
}
