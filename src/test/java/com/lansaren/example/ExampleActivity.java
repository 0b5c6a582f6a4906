/*
 * Demo of the game-side bridge run under Robolectric. onCreate sets a FrameLayout as the content,
 * fills a NativeInitConfig with ThinkingData and Pangle ids and automatic ad-event logging, and
 * passes it with the file's text to SDKHelper.Init. It then logs one event through the bridge's
 * EventHelper. ExampleLauncher calls showAds later, once the loads have run.
 */
package com.lansaren.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lansaren.eyu_library.SDKHelper;
import com.lansaren.eyu_library.event.EventHelper;
import com.lansaren.eyu_library.model.NativeInitConfig;
import com.lansaren.opensdk.ad.EyuAdManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game: starts the bridge with the ad config in the file that the system property example.adConfig
 * names, logs an event, and shows an interstitial, then a banner.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private so ExampleLauncher can count its children and find the banner's Close view.
     */
    FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);

        NativeInitConfig config = new NativeInitConfig();
        config.APP_NAME = "Example";
        config.TA_ENABLE = true;
        config.TA_EVENT_APP_ID = "example-ta";
        config.TT_AD_APP_ID = "5001";
        config.logAdEventAuto = true;
        // A missing or unreadable file makes onCreate throw, so the activity never finishes being
        // created.
        try {
            SDKHelper.Init(this, config, readAdConfig());
        } catch (IOException e) {
            throw new IllegalStateException("no ad config", e);
        }
        // The parameters go in as JSON text. BridgeTest shows that text that does not parse is
        // dropped without any call reaching the targets.
        EventHelper.LogEvent("example_start", "{\"screen\":\"main\"}");
    }

    /**
     * The interstitial first; the banner once it is closed.
     */
    void showAds() {
        EyuAdManager.getInstance().show(this, "inter_main", new Runnable() {
            @Override
            public void run() {
                // ExampleActivity.this is needed because inside the Runnable, this is the
                // Runnable.
                EyuAdManager.getInstance().show(ExampleActivity.this, bannerContainer, "banner_main");
            }
        });
    }

    private static String readAdConfig() throws IOException {
        // When the property is unset this falls back to the same file that TestSupport reads. A
        // relative path resolves from the working directory.
        String path = System.getProperty("example.adConfig", "src/test/resources/example/ad_config.json");
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
