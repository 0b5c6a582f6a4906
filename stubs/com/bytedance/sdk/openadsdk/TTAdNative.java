/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: the
 * loads. Each answers later on the main looper: an error when the SDK was not started or the code id is not all
 * digits, else a new placeholder ad. Nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends CommonListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Always a one-ad list whatever was asked, unlike Pangle's SDK, which can return several
        // express ads in one load, up to the slot's ad count.
        answer(adSlot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext))));
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        answer(adSlot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(mContext)));
    }

    private void answer(final AdSlot adSlot, final CommonListener listener, final Runnable onLoad) {
        mHandler.post(() -> {
            Log.i(TTAdSdk.TAG, "load codeId=" + adSlot.codeId);
            if (!TTAdSdk.isInitSuccess()) {
                listener.onError(4000, "sdk not initialized");
            } else if (adSlot.codeId == null || !adSlot.codeId.matches("\\d+")) {
                listener.onError(40006, "invalid code id " + adSlot.codeId);
            } else {
                onLoad.run();
            }
        });
    }
}
