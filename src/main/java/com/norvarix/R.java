package com.norvarix;

public final class R {

    public static final class drawable {
        public static final int ic_close_btn = 2130837608;
        public static final int ic_def_update_large_icon = 2130837609;
        public static final int ic_def_update_small_icon = 2130837610;
    }

    public static final class id {
        public static final int btn_negative = 2131427441;
        public static final int btn_positive = 2131427442;
        public static final int button_close = 2131427445;
        public static final int button_update = 2131427454;
        public static final int buttons_container = 2131427453;
        public static final int buttons_panel = 2131427440;
        public static final int c_header = 2131427448;
        public static final int dialog_body = 2131427439;
        public static final int dialog_title = 2131427438;
        public static final int header_container = 2131427443;
        public static final int iv_appicon = 2131427444;
        public static final int sep = 2131427451;
        public static final int tv_aboutupdate = 2131427449;
        public static final int tv_appname = 2131427446;
        public static final int tv_updatedesc = 2131427452;
        public static final int tv_updateversion = 2131427450;
        public static final int update_container = 2131427447;
    }

    public static final class layout {
        public static final int dialog_material_theme = 2130968603;
        public static final int dialog_simple_theme = 2130968604;
    }

    public static final class string {
        public static final int appupdater_lib_version = 2131099706;
        public static final int dialog_material_theme_body_has_updates = 2131099708;
        public static final int dialog_material_theme_button_no_updates = 2131099709;
        public static final int dialog_material_theme_negative_btn_text = 2131099710;
        public static final int dialog_material_theme_positive_btn_text = 2131099711;
        public static final int dialog_material_theme_title = 2131099712;
        public static final int dialog_material_theme_title_no_updates = 2131099713;
        public static final int dialog_no_updates = 2131099714;
        public static final int dialog_simple_theme_about_current_version = 2131099715;
        public static final int dialog_simple_theme_about_newest_version = 2131099716;
        public static final int dialog_simple_theme_button_update = 2131099717;
        public static final int notification_description = 2131099724;
        public static final int notification_ticker = 2131099725;
        public static final int notification_title = 2131099726;
    }
}
