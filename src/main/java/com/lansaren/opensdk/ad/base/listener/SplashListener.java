/*
 * Splash outcomes sent back to the game; AdController.showSplash takes one.
 */
package com.lansaren.opensdk.ad.base.listener;

/**
 * What the game hears about a splash it asked to show: either it was closed, or it could not be shown.
 */
public interface SplashListener {

    void onSplashClosed();

    void onSplashFailed();
}
