/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a
 * full-screen video, shown as an indigo placeholder dialog. Close finishes the video and closes the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener mListener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.showDialog(activity, 0xFF283593, () -> mListener.onAdShow(), view -> mListener.onAdVideoBarClick(), () -> {
            mListener.onVideoComplete();
            mListener.onAdClose();
        });
    }
}
