/*
 * Always added by InitializerBuilderImpl. It sets up EventHelper and registers a
 * CustomEventTarget, then marks itself finished at once; it needs no permission handling.
 */
package com.lansaren.opensdk.core;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.core.base.Initializer;

class DefaultInitializer extends Initializer {
    @Override
    public void init(Context application) {
        EventHelper.getInstance().init(application);
        EventHelper.getInstance().addEventTarget(new CustomEventTarget(application));
        setSdkInitFinished();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
