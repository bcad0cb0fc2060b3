package com.zalrinex.profit.china.ad.util;

/** The reward a reward video names: the one the slot's config gives. */
public class RewardConfigHelper {

    public static String getRewardName(String rewardName) {
        return rewardName == null ? "" : rewardName;
    }
}
