package com.zalrinex.bookreader.core.config.feature;

/** Which row style the topic page uses: 0 the normal one, else the new one. */
public interface FeatureSwitch {

    int getLayoutVariant();
}
