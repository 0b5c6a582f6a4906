/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a
 * splash ad, a red placeholder view. It is shown when attached to a window; Close skips it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    private final View mView;
    private AdInteractionListener mListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();
    }

    TTSplashAd(Context context) {
        mView = AdPlaceholder.create(context, 0xFFC62828, () -> {
            if (mListener != null) {
                mListener.onAdShow(getSplashView(), 1);
            }
        }, view -> {
            if (mListener != null) {
                mListener.onAdClicked(view, 1);
            }
        }, view -> {
            if (mListener != null) {
                mListener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
