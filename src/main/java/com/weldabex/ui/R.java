package com.weldabex.ui;

public final class R {

    public static final class anim {
        public static final int slide_left_in = 2130968598;
        public static final int slide_left_out = 2130968599;
        public static final int slide_right_in = 2130968602;
        public static final int slide_right_out = 2130968603;
    }

    public static final class color {
        public static final int Noteback = 2131296272;
        public static final int Text = 2131296270;
        public static final int ToDayText = 2131296271;
        public static final int br0 = 2131296269;
        public static final int calendar_background = 2131296257;
        public static final int calendar_zhe_day = 2131296259;
        public static final int event_center = 2131296260;
        public static final int forecast_point = 2131296268;
        public static final int frame = 2131296267;
        public static final int noMonth = 2131296261;
        public static final int selection = 2131296258;
        public static final int tempColor = 2131296266;
        public static final int text_6 = 2131296264;
        public static final int text_7 = 2131296265;
        public static final int title_text_6 = 2131296262;
        public static final int title_text_7 = 2131296263;
        public static final int white = 2131296256;
    }

    public static final class drawable {
        public static final int bg = 2130837504;
        public static final int icon = 2130837711;
        public static final int l_arrow = 2130837729;
        public static final int l_arrow_sel = 2130837730;
        public static final int left_selector = 2130837731;
        public static final int r_arrow = 2130837746;
        public static final int r_arrow_sel = 2130837747;
        public static final int right_selector = 2130837753;
        public static final int title_bg = 2130837773;
        public static final int today_bg = 2130837774;
        public static final int today_bg_sel = 2130837775;
        public static final int today_selector = 2130837776;
        public static final int week_bg = 2130837926;
        public static final int wigdet_bg = 2130837929;
    }

    public static final class id {
        public static final int calendar_main = 2131427631;
        public static final int iv_left_img = 2131427628;
        public static final int iv_right_img = 2131427630;
        public static final int main_layout = 2131427623;
        public static final int message_layout = 2131427627;
        public static final int pop_layout = 2131427649;
        public static final int title_layout = 2131427624;
        public static final int today_btn = 2131427625;
        public static final int today_message = 2131427626;
        public static final int tv_current_month = 2131427629;
    }

    public static final class layout {
        public static final int activity_main = 2130903081;
        public static final int calendar_main = 2130903152;
        public static final int popup_window_calendar = 2130903211;
    }

    public static final class string {
        public static final int Fri = 2131165191;
        public static final int Mon = 2131165187;
        public static final int Sat = 2131165192;
        public static final int Sun = 2131165193;
        public static final int Thu = 2131165190;
        public static final int Tue = 2131165188;
        public static final int Wed = 2131165189;
        public static final int app_name = 2131165184;
    }

    public static final class style {
        public static final int Theme_Light = 2131230722;
    }
}
