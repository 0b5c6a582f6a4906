/*
 * Bundle key names for Pangle-specific platform parameters; the Pangle initializer reads APP_NAME.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import com.lansaren.opensdk.ad.base.model.PlatformExtras;

public interface PangleExtras extends PlatformExtras {

    /**
     * 广告的宽高
     */
    String BANNER_WIDTH = "banner_width";
    String BANNER_HEIGHT = "banner_height";

    String BANNER_WIDTH_SCREEN = "banner_width_screen";

    String APP_NAME = "app_name";
}
