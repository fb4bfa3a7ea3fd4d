package com.calrevel;

public final class R {

    public static final class layout {
        public final static int layout_interstitial_ad_loading = 2131296292;

        public final static int layout_native_ad_media = 2131296293;
    }

    public static final class id {
        public final static int iv_ad_banner = 2131165274;

        public final static int iv_interstitial_ad_close_dialog = 2131165275;

        public final static int layout_media = 2131165280;

        public final static int view_loading = 2131165372;

        public final static int view_text_loading = 2131165373;
    }

    public static final class drawable {
        public final static int ic_interstitial_ad_close_loading = 2131099773;
    }

    public static final class string {
        public final static int app_name = 2131427357;
    }
}
