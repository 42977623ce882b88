package com.quatavel.mobile;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bgxml=0x7f020002;
        public static final int book_a_flight_ar=0x7f020003;
        public static final int book_a_flight_en=0x7f020004;
        public static final int contact_information_ar=0x7f020005;
        public static final int contact_information_en=0x7f020006;
        public static final int e_newsletter_ar=0x7f020007;
        public static final int e_newsletter_en=0x7f020008;
        public static final int facebook=0x7f020009;
        public static final int flight_status_ar=0x7f02000a;
        public static final int flight_status_en=0x7f02000b;
        public static final int home_header=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int lang_ar=0x7f02000e;
        public static final int lang_en=0x7f02000f;
        public static final int manage_my_booking_ar=0x7f020010;
        public static final int manage_my_booking_en=0x7f020011;
        public static final int mobile_checkin_ar=0x7f020012;
        public static final int mobile_checkin_en=0x7f020013;
        public static final int more_ar=0x7f020014;
        public static final int more_en=0x7f020015;
        public static final int pattern=0x7f020016;
        public static final int right_arrow=0x7f020017;
        public static final int terms_ar=0x7f020018;
        public static final int terms_en=0x7f020019;
        public static final int timetable=0x7f02001a;
        public static final int timetable_ar=0x7f02001b;
        public static final int timetable_en=0x7f02001c;
        public static final int toolbarbg=0x7f02001d;
        public static final int travel_alerts_ar=0x7f02001e;
        public static final int travel_alerts_en=0x7f02001f;
        public static final int twitter=0x7f020020;
        public static final int view_full_site_ar=0x7f020021;
        public static final int view_full_site_en=0x7f020022;
        public static final int youtube=0x7f020023;
    }
    public static final class id {
        public static final int ScrlView=0x7f090000;
        public static final int action_settings=0x7f09001d;
        public static final int book_a_flight_btn=0x7f090007;
        public static final int btn_language_ar=0x7f090017;
        public static final int btn_language_en=0x7f090003;
        public static final int contact_information_btn=0x7f09000e;
        public static final int e_newsletter_btn=0x7f09000d;
        public static final int facebook_btn=0x7f090012;
        public static final int flight_status_btn=0x7f09000a;
        public static final int home_bottom_link_Button=0x7f090011;
        public static final int home_bottom_pattern=0x7f090010;
        public static final int home_buttons=0x7f090005;
        public static final int home_header=0x7f090002;
        public static final int home_top_pattern=0x7f090004;
        public static final int imageButton1=0x7f09001a;
        public static final int line=0x7f090006;
        public static final int linearLayout1=0x7f090018;
        public static final int main_page=0x7f090001;
        public static final int manage_my_booking_btn=0x7f090008;
        public static final int mobile_checkin_btn=0x7f090009;
        public static final int mobiweb_webview=0x7f09001c;
        public static final int more_btn=0x7f09000f;
        public static final int terms_img=0x7f090015;
        public static final int timetable_btn=0x7f09000b;
        public static final int toolbar=0x7f090019;
        public static final int travel_alerts_btn=0x7f09000c;
        public static final int twitter_btn=0x7f090013;
        public static final int view_full_site_img=0x7f090016;
        public static final int webview_page=0x7f09001b;
        public static final int youtube_btn=0x7f090014;
    }
    public static final class layout {
        public static final int activity_main_ar=0x7f030000;
        public static final int activity_main_en=0x7f030001;
        public static final int activity_web_view=0x7f030002;
        public static final int toolbar=0x7f030003;
    }
    public static final class menu {
        public static final int check_in=0x7f080000;
        public static final int main=0x7f080001;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int btn_book_a_flight=0x7f060010;
        public static final int btn_contact_information=0x7f060017;
        public static final int btn_e_newsletter=0x7f060016;
        public static final int btn_facebook=0x7f06001b;
        public static final int btn_flight_status=0x7f060013;
        public static final int btn_language_ar=0x7f06000f;
        public static final int btn_language_en=0x7f06000e;
        public static final int btn_manage_my_booking=0x7f060011;
        public static final int btn_mobile_checkin=0x7f060012;
        public static final int btn_more=0x7f060018;
        public static final int btn_terms=0x7f06001a;
        public static final int btn_timetable=0x7f060014;
        public static final int btn_travel_alerts=0x7f060015;
        public static final int btn_twitter=0x7f06001c;
        public static final int btn_view_full_site=0x7f060019;
        public static final int btn_youtube=0x7f06001d;
        public static final int dummy_button=0x7f060004;
        public static final int dummy_content=0x7f060005;
        public static final int hello_world=0x7f060002;
        public static final int link_view_full_site=0x7f06000d;
        public static final int title_activity_boarding_passes=0x7f060009;
        public static final int title_activity_check_in=0x7f060006;
        public static final int title_activity_checkin=0x7f060003;
        public static final int title_activity_contact_us=0x7f06000a;
        public static final int title_activity_flight_status=0x7f060007;
        public static final int title_activity_settings=0x7f06000b;
        public static final int title_activity_terms=0x7f06000c;
        public static final int title_activity_timetable=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ButtonBar=0x7f070003;
        public static final int ButtonBarButton=0x7f070004;
        public static final int BackButtonTheme=0x7f070005;
        public static final int FullscreenActionBarStyle=0x7f070006;
        public static final int FullscreenTheme=0x7f070002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    }
}
