package com.veldatia.uicustomview;

public final class R {

    public static final class attr {
        public static final int animtimes = 2130771984;
        public static final int behindOffset = 2130771992;
        public static final int behindScrollScale = 2130771994;
        public static final int behindWidth = 2130771993;
        public static final int borderRadius = 2130772003;
        public static final int default_point = 2130771982;
        public static final int fadeDegree = 2130772000;
        public static final int fadeEnabled = 2130771986;
        public static final int image = 2130771981;
        public static final int max_point = 2130771983;
        public static final int menu_fadeEnabled = 2130771999;
        public static final int mode = 2130771989;
        public static final int outlineColor = 2130771988;
        public static final int outlineEnabled = 2130771987;
        public static final int selectorDrawable = 2130772002;
        public static final int selectorEnabled = 2130772001;
        public static final int shadowDrawable = 2130771997;
        public static final int shadowWidth = 2130771998;
        public static final int style = 2130771985;
        public static final int subtitle = 2130771980;
        public static final int title = 2130771979;
        public static final int touchModeAbove = 2130771995;
        public static final int touchModeBehind = 2130771996;
        public static final int type = 2130772004;
        public static final int viewAbove = 2130771990;
        public static final int viewBehind = 2130771991;
    }

    public static final class color {
        public static final int Noteback = 2131296272;
        public static final int Text = 2131296270;
        public static final int ToDayText = 2131296271;
        public static final int background = 2131296298;
        public static final int black = 2131296296;
        public static final int br0 = 2131296269;
        public static final int calendar_background = 2131296257;
        public static final int calendar_zhe_day = 2131296259;
        public static final int common_bg = 2131296278;
        public static final int common_dialog_bg = 2131296292;
        public static final int common_item_bg = 2131296280;
        public static final int common_list_item = 2131296279;
        public static final int common_theme = 2131296282;
        public static final int common_theme1 = 2131296283;
        public static final int common_title_theme = 2131296281;
        public static final int common_yellow_word = 2131296291;
        public static final int event_center = 2131296260;
        public static final int forecast_point = 2131296268;
        public static final int frame = 2131296267;
        public static final int gold = 2131296297;
        public static final int green = 2131296289;
        public static final int line_color = 2131296287;
        public static final int map_bottom_tips = 2131296294;
        public static final int noMonth = 2131296261;
        public static final int orange = 2131296284;
        public static final int order_line_bg = 2131296295;
        public static final int province_line_border = 2131296277;
        public static final int radiobg_normal = 2131296300;
        public static final int radiobg_press = 2131296299;
        public static final int red = 2131296288;
        public static final int result_view = 2131296301;
        public static final int selection = 2131296258;
        public static final int tempColor = 2131296266;
        public static final int text_6 = 2131296264;
        public static final int text_7 = 2131296265;
        public static final int title_text_6 = 2131296262;
        public static final int title_text_7 = 2131296263;
        public static final int viewfinder_mask = 2131296302;
        public static final int vifrification = 2131296293;
        public static final int white = 2131296256;
        public static final int white_btn_focus = 2131296290;
        public static final int word_hiti = 2131296286;
        public static final int word_main = 2131296285;
    }

    public static final class drawable {
        public static final int bg_def_btn = 2130837528;
        public static final int bg_def_btn_focus = 2130837529;
        public static final int def_btn_selector = 2130837591;
        public static final int ic_common_progress_gray = 2130837621;
        public static final int ic_launcher = 2130837652;
        public static final int icon = 2130837711;
        public static final int loading_image = 2130837732;
        public static final int no_photo = 2130837743;
        public static final int progress_gray = 2130837745;
        public static final int ua_rlv_list_head_bluearrow = 2130837778;
        public static final int wheel_bg = 2130837927;
        public static final int wheel_val = 2130837928;
    }

    public static final class id {
        public static final int accordion = 2131427331;
        public static final int btn_list_footer_more = 2131427646;
        public static final int circle = 2131427347;
        public static final int cubein = 2131427332;
        public static final int cubeout = 2131427333;
        public static final int fliphorizontal = 2131427334;
        public static final int flipvertical = 2131427335;
        public static final int fullscreen = 2131427345;
        public static final int left = 2131427343;
        public static final int ll_list_footer_view_loading = 2131427644;
        public static final int margin = 2131427346;
        public static final int pb_list_footer_progressBar = 2131427645;
        public static final int right = 2131427344;
        public static final int rotatedown = 2131427336;
        public static final int rotateup = 2131427337;
        public static final int round = 2131427348;
        public static final int stack = 2131427338;
        public static final int standard = 2131427339;
        public static final int tablet = 2131427340;
        public static final int ua_rlv_head_arrowImageView = 2131427640;
        public static final int ua_rlv_head_contentLayout = 2131427639;
        public static final int ua_rlv_head_lastUpdatedTextView = 2131427643;
        public static final int ua_rlv_head_progressBar = 2131427641;
        public static final int ua_rlv_head_tipsTextView = 2131427642;
        public static final int view_pager = 2131427748;
        public static final int zoomin = 2131427341;
        public static final int zoomout = 2131427342;
    }

    public static final class layout {
        public static final int common_rlv_head = 2130903156;
        public static final int def_list_footer = 2130903157;
        public static final int main = 2130903203;
        public static final int slideshowviewpager = 2130903221;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hello = 2131165194;
        public static final int list_footer_loading_msg = 2131165199;
        public static final int list_footer_more = 2131165200;
        public static final int list_footer_nodata = 2131165202;
        public static final int list_footer_reload = 2131165201;
        public static final int ua_rlv_list_head_down_update_str = 2131165196;
        public static final int ua_rlv_list_head_least_update_str = 2131165195;
        public static final int ua_rlv_list_head_up_update_str = 2131165198;
        public static final int ua_rlv_list_head_waitting_update_str = 2131165197;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class styleable {
        public static final int[] JazzyViewPager;
        public static final int JazzyViewPager_fadeEnabled = 1;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 0;
        public static final int[] RoundImageView;
        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;
        public static final int[] SlidingMenu;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_menu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] TipPointView;
        public static final int TipPointView_default_point = 0;
        public static final int TipPointView_max_point = 1;
        public static final int[] UIButton;
        public static final int UIButton_image = 2;
        public static final int UIButton_subtitle = 1;
        public static final int UIButton_title = 0;
        public static final int[] UIGallery;
        public static final int UIGallery_animtimes = 0;

        static {
            JazzyViewPager = new int[]{2130771985, 2130771986, 2130771987, 2130771988};
            RoundImageView = new int[]{2130772003, 2130772004};
            SlidingMenu = new int[]{2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002};
            TipPointView = new int[]{2130771982, 2130771983};
            UIButton = new int[]{2130771979, 2130771980, 2130771981};
            UIGallery = new int[]{2130771984};
        }
    }
}
