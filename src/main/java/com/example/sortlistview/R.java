package com.example.sortlistview;

public final class R {

    public static final class array {
        public static final int date = 2131099648;
    }

    public static final class drawable {
        public static final int emotionstore_progresscancelbtn = 2130837600;
        public static final int ic_launcher = 2130837652;
        public static final int search_bar_edit_normal = 2130837754;
        public static final int search_bar_edit_pressed = 2130837755;
        public static final int search_bar_edit_selector = 2130837756;
        public static final int search_bar_icon_normal = 2130837757;
        public static final int show_head_toast_bg = 2130837766;
        public static final int sidebar_background = 2130837767;
    }

    public static final class id {
        public static final int country_lvcountry = 2131427569;
        public static final int dialog = 2131427570;
        public static final int filter_edit = 2131427566;
        public static final int menu_settings = 2131427890;
        public static final int sidrbar = 2131427571;
        public static final int tv_catalog = 2131427595;
        public static final int tv_title = 2131427373;
    }

    public static final class layout {
        public static final int activity_main = 2130903081;
        public static final int adapter_city_item = 2130903112;
    }

    public static final class menu {
        public static final int activity_main = 2131492864;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165185;
        public static final int menu_settings = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
