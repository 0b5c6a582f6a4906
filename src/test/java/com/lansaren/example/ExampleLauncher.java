/*
 * Drives ExampleActivity from start to finish and prints its state between steps instead of
 * asserting. It prints the load status after start, shows the ads, closes the interstitial's
 * dialog, reports whether the banner was added, closes the banner and prints the reload status.
 */
package com.lansaren.example;

import static com.lansaren.TestSupport.find;
import static com.lansaren.TestSupport.idle;

import com.lansaren.opensdk.ad.EyuAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example under Robolectric and prints what the library logs. The README's start command runs this
 * alone; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() {
        // Sends all log output to stdout, so the library's log lines appear in the run's output.
        ShadowLog.stream = System.out;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Lets the loads posted during onCreate finish before their status is printed.
        idle();
        System.out.println("== interstitial loaded: " + EyuAdManager.getInstance().isAdLoaded("inter_main")
                + ", banner loaded: " + EyuAdManager.getInstance().isAdLoaded("banner_main"));

        activity.showAds();
        idle();
        System.out.println("== the player closes the interstitial");
        // The interstitial shows in a Dialog. Clicking the Close text in its decor view closes it,
        // and that runs the Runnable which shows the banner.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        System.out.println("== banner shown: " + (activity.bannerContainer.getChildCount() == 1));
        System.out.println("== the player closes the banner");
        find(activity.bannerContainer, "Close").performClick();
        // The reloads after a close are posted, so the looper has to run before the status is
        // read.
        idle();
        System.out.println("== reloaded, interstitial: " + EyuAdManager.getInstance().isAdLoaded("inter_main")
                + ", banner: " + EyuAdManager.getInstance().isAdLoaded("banner_main"));
    }
}
