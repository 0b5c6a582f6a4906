package com.lansaren.opensdk.ad;

/**
 * Statically lists all of the resources available in the project.
 */
public final class R {
    private R() {}

    /**
     * /res/layout
     */
    public static final class layout {
        private layout() {}

        public static final int applovin_media_view = 0x7f0a001d;
        public static final int dialog_loading = 0x7f0a0020;
    }

    public static final class id {
        private id() {}

        public static final int applovin_media_image = 0x7f070046;
        public static final int native_ad_bg_layout = 0x7f0700b9;
        public static final int native_ad_call_btn = 0x7f0700ba;
        public static final int native_ad_choices_framelayout = 0x7f0700bb;
        public static final int native_ad_close_btn = 0x7f0700bc;
        public static final int native_ad_desc = 0x7f0700bd;
        public static final int native_ad_icon = 0x7f0700be;
        public static final int native_ad_media_layout = 0x7f0700bf;
        public static final int native_ad_title = 0x7f0700c0;
        public static final int rotateloading = 0x7f0700e1;
    }

    public static final class string {
        private string() {}

        public static final int ad_failed_to_load = 0x7f0d001b;
        public static final int app_name = 0x7f0d001c;
    }

    /**
     * /res/drawable
     */
    public static final class drawable {
        private drawable() {}

        public static final int progressbar = 0x7f060073;
    }

    public static final class style {
        private style() {}

        public static final int loadDialog = 0x7f0e0165;
    }
}
