/*
 * Callback a platform SDK starter uses to signal its SDK has started.
 */
package com.lansaren.opensdk.ad.base.listener;

public interface SdkInitListener {

    void onSdkInitialized();
}
