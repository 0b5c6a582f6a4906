/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: an
 * express ad (banner or native), a purple placeholder view. It is shown each time it is attached to a window;
 * Close dismisses it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final View mView;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context) {
        mView = AdPlaceholder.create(context, 0xFF6A1B9A, () -> {
            if (mListener != null) {
                mListener.onAdShow(getExpressAdView(), 1);
            }
        }, view -> {
            if (mListener != null) {
                mListener.onAdClicked(view, 1);
            }
        }, view -> {
            if (mListener != null) {
                mListener.onAdDismiss();
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Takes the view out of its parent and forgets the listeners.
     */
    public void destroy() {
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mListener = null;
    }
}
