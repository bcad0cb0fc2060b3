package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's reward video: it keeps what was asked and its listener.
 * Nothing in the app plays the video, so no callback comes.
 */
public class TTRewardVideoAd {
    final String rewardName;
    final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);
    }
}
