/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a
 * reward video, shown as a green placeholder dialog. Close verifies the reward and closes the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.showDialog(activity, 0xFF2E7D32, () -> mListener.onAdShow(), view -> mListener.onAdVideoBarClick(), () -> {
            mListener.onRewardVerify(true, 1, "reward");
            mListener.onAdClose();
        });
    }
}
