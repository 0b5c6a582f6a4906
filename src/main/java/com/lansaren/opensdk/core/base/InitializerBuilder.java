/*
 * A subclass registers its steps with addInitializer. SdkCompatBase.init later takes
 * mInitializerList through package access and starts each entry in list order, so the order of the
 * configure calls is the start order.
 */
package com.lansaren.opensdk.core.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the initializers that SdkCompat.init runs, in the order they were added.
 */
public abstract class InitializerBuilder {

    /**
     * Package-private so SdkCompatBase can take the list itself. The same list object is shared,
     * not copied.
     */
    final List<Initializer> mInitializerList = new ArrayList<>();

    protected void addInitializer(Initializer initializer) {
        mInitializerList.add(initializer);
    }

    public abstract void configThinkData(String appKey);

    /**
     * ThinkingData starts when its turn comes in SdkCompat.init. Configure it before the others, so that
     * their starts can read its distinct id.
     */
    public void configThinkData(final String appKey, final String serverUrl) {
        addInitializer(new Initializer() {
            @Override
            public void init(Context application) {
                // Passes the Context that SdkCompatBase hands in (the Application), together with
                // the key and URL, to the tracker singleton. The finished mark comes second, so it
                // is set only if the start returns normally.
                TAEventTracker.getInstance().init(application, appKey, serverUrl);
                setSdkInitFinished();
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }
}
