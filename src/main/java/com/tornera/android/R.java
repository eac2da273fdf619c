package com.tornera.android;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771996;
        public static final int circleCrop = 2130771986;
        public static final int colorScheme = 2130771997;
        public static final int imageAspectRatio = 2130771985;
        public static final int imageAspectRatioAdjust = 2130771984;
        public static final int prb_clickable = 2130771989;
        public static final int prb_defaultRating = 2130771988;
        public static final int prb_symbolicTick = 2130771990;
        public static final int prb_symbolicTickNormalColor = 2130771991;
        public static final int prb_symbolicTickSelectedColor = 2130771992;
        public static final int prb_tickNormalDrawable = 2130771993;
        public static final int prb_tickSelectedDrawable = 2130771994;
        public static final int prb_tickSpacing = 2130771995;
        public static final int prb_totalTicks = 2130771987;
        public static final int scopeUris = 2130771998;
    }

    public static final class color {
        public static final int colorAccent = 2131296256;
        public static final int colorPrimary = 2131296257;
        public static final int colorPrimaryDark = 2131296258;
        public static final int colorRateBg = 2131296259;
        public static final int colorWhite = 2131296260;
        public static final int common_google_signin_btn_text_dark = 2131296300;
        public static final int common_google_signin_btn_text_dark_default = 2131296261;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296262;
        public static final int common_google_signin_btn_text_dark_focused = 2131296263;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296264;
        public static final int common_google_signin_btn_text_light = 2131296301;
        public static final int common_google_signin_btn_text_light_default = 2131296265;
        public static final int common_google_signin_btn_text_light_disabled = 2131296266;
        public static final int common_google_signin_btn_text_light_focused = 2131296267;
        public static final int common_google_signin_btn_text_light_pressed = 2131296268;
        public static final int eulaTextColor = 2131296269;
        public static final int eulaTextHyp = 2131296270;
        public static final int material_btn_text_color = 2131296298;
        public static final int rating_title_text_color = 2131296299;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int ad_dialog_height = 2131230722;
        public static final int ad_dialog_width = 2131230723;
        public static final int eula_btn_height = 2131230724;
        public static final int eula_v_item_distance = 2131230725;
        public static final int material_btn_height = 2131230726;
        public static final int material_btn_margin_left = 2131230727;
        public static final int material_btn_margin_right = 2131230728;
        public static final int material_btn_minwidth = 2131230729;
        public static final int prb_drawable_tick_default_spacing = 2131230730;
        public static final int prb_symbolic_tick_default_text_size = 2131230731;
        public static final int rating_star_2_bottom = 2131230732;
        public static final int rating_text_size = 2131230733;
        public static final int rating_text_title = 2131230734;
        public static final int rating_title_2_bottom = 2131230735;
        public static final int rating_title_2_top = 2131230736;
        public static final int sample_caption_text_size = 2131230737;
        public static final int sample_default_margin = 2131230738;
        public static final int sample_prb_tick_spacing = 2131230739;
        public static final int sample_symbolic_tick_text_size = 2131230740;
        public static final int setting_btn_height = 2131230741;
        public static final int setting_btn_margin_left = 2131230742;
        public static final int setting_btn_margin_right = 2131230743;
        public static final int setting_btn_margin_top = 2131230744;
        public static final int setting_btn_minwidth = 2131230745;
    }

    public static final class drawable {
        public static final int buttonbg = 2130837505;
        public static final int circle = 2130837506;
        public static final int common_full_open_on_phone = 2130837507;
        public static final int common_google_signin_btn_icon_dark = 2130837508;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837509;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837510;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837511;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837512;
        public static final int common_google_signin_btn_icon_light = 2130837513;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837514;
        public static final int common_google_signin_btn_icon_light_focused = 2130837515;
        public static final int common_google_signin_btn_icon_light_normal = 2130837516;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837517;
        public static final int common_google_signin_btn_text_dark = 2130837518;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837519;
        public static final int common_google_signin_btn_text_dark_focused = 2130837520;
        public static final int common_google_signin_btn_text_dark_normal = 2130837521;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837522;
        public static final int common_google_signin_btn_text_light = 2130837523;
        public static final int common_google_signin_btn_text_light_disabled = 2130837524;
        public static final int common_google_signin_btn_text_light_focused = 2130837525;
        public static final int common_google_signin_btn_text_light_normal = 2130837526;
        public static final int common_google_signin_btn_text_light_pressed = 2130837527;
        public static final int common_ic_googleplayservices = 2130837528;
        public static final int demo = 2130837529;
        public static final int eula_bottom = 2130837530;
        public static final int eula_text_bg = 2130837531;
        public static final int ic_plusone_medium_off_client = 2130837616;
        public static final int ic_plusone_small_off_client = 2130837617;
        public static final int ic_plusone_standard_off_client = 2130837618;
        public static final int ic_plusone_tall_off_client = 2130837619;
        public static final int ic_star_normal = 2130837620;
        public static final int ic_star_selected = 2130837621;
        public static final int material_btn_bg = 2130837622;
        public static final int material_btn_bg_normal = 2130837623;
        public static final int material_btn_bg_pressed = 2130837624;
        public static final int tagbg = 2130837625;
        public static final int xbg = 2130837626;
    }

    public static final class id {
        public static final int activity_main = 2131361803;
        public static final int ad_content = 2131361815;
        public static final int adjust_height = 2131361794;
        public static final int adjust_width = 2131361795;
        public static final int adsView = 2131361807;
        public static final int ads_close = 2131361806;
        public static final int ads_quit_wrap = 2131361808;
        public static final int ads_view = 2131361805;
        public static final int ads_view_id = 2131361792;
        public static final int auto = 2131361800;
        public static final int cancel_warp = 2131361820;
        public static final int dark = 2131361801;
        public static final int eula_accept = 2131361813;
        public static final int eula_age = 2131361825;
        public static final int eula_bottom = 2131361810;
        public static final int eula_eula = 2131361830;
        public static final int eula_female = 2131361828;
        public static final int eula_gender = 2131361826;
        public static final int eula_left = 2131361812;
        public static final int eula_male = 2131361827;
        public static final int eula_privacy = 2131361831;
        public static final int eula_terms = 2131361829;
        public static final int eula_top = 2131361811;
        public static final int eula_webview = 2131361814;
        public static final int exit_ad = 2131361816;
        public static final int exit_ad_close = 2131361817;
        public static final int exit_ad_exit_app = 2131361809;
        public static final int icon_only = 2131361797;
        public static final int light = 2131361802;
        public static final int none = 2131361796;
        public static final int prb_tick_tag_id = 2131361793;
        public static final int ratingBar = 2131361819;
        public static final int rating_cancel = 2131361821;
        public static final int rating_ok = 2131361822;
        public static final int sample_text = 2131361804;
        public static final int standard = 2131361798;
        public static final int start_ad = 2131361823;
        public static final int start_ad_close = 2131361824;
        public static final int text_content = 2131361818;
        public static final int wide = 2131361799;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427328;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int dialog_ads = 2130968577;
        public static final int dialog_eula = 2130968578;
        public static final int dialog_eula_web = 2130968579;
        public static final int dialog_exit = 2130968580;
        public static final int dialog_rate = 2130968581;
        public static final int dialog_start = 2130968582;
        public static final int eula_left = 2130968583;
        public static final int material_btn_accept = 2130968618;
        public static final int material_btn_cancel = 2130968619;
        public static final int material_btn_ok = 2130968620;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    public static final class string {
        public static final int accept = 2131165218;
        public static final int app_misconfigured = 2131165220;
        public static final int app_name = 2131165204;
        public static final int common_google_play_services_enable_button = 2131165184;
        public static final int common_google_play_services_enable_text = 2131165185;
        public static final int common_google_play_services_enable_title = 2131165186;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text_phone = 2131165188;
        public static final int common_google_play_services_install_text_tablet = 2131165189;
        public static final int common_google_play_services_install_title = 2131165190;
        public static final int common_google_play_services_notification_ticker = 2131165191;
        public static final int common_google_play_services_unknown_issue = 2131165192;
        public static final int common_google_play_services_unsupported_text = 2131165193;
        public static final int common_google_play_services_unsupported_title = 2131165194;
        public static final int common_google_play_services_update_button = 2131165195;
        public static final int common_google_play_services_update_text = 2131165196;
        public static final int common_google_play_services_update_title = 2131165197;
        public static final int common_google_play_services_updating_text = 2131165198;
        public static final int common_google_play_services_updating_title = 2131165199;
        public static final int common_google_play_services_wear_update_text = 2131165200;
        public static final int common_open_on_phone = 2131165201;
        public static final int common_signin_button_text = 2131165202;
        public static final int common_signin_button_text_long = 2131165203;
        public static final int create_calendar_message = 2131165221;
        public static final int create_calendar_title = 2131165222;
        public static final int debug_menu_ad_information = 2131165223;
        public static final int debug_menu_creative_preview = 2131165224;
        public static final int debug_menu_title = 2131165225;
        public static final int debug_menu_troubleshooting = 2131165226;
        public static final int decline = 2131165227;
        public static final int eula_accept = 2131165229;
        public static final int eula_description = 2131165230;
        public static final int eula_eula = 2131165231;
        public static final int eula_female = 2131165232;
        public static final int eula_gender = 2131165233;
        public static final int eula_male = 2131165234;
        public static final int eula_privacy = 2131165235;
        public static final int eula_terms = 2131165236;
        public static final int eula_title_1 = 2131165237;
        public static final int exit_game = 2131165253;
        public static final int gamehelper_app_misconfigured = 2131165255;
        public static final int gamehelper_license_failed = 2131165256;
        public static final int gamehelper_sign_in_failed = 2131165257;
        public static final int gamehelper_unknown_error = 2131165258;
        public static final int license_failed = 2131165264;
        public static final int prb_default_symbolic_string = 2131165265;
        public static final int rate_title = 2131165267;
        public static final int save_successful = 2131165268;
        public static final int sign_in_failed = 2131165269;
        public static final int store_picture_message = 2131165270;
        public static final int store_picture_title = 2131165271;
        public static final int thx_rating = 2131165272;
        public static final int toast_show = 2131165273;
        public static final int unknown_error = 2131165274;
    }

    public static final class style {
        public static final int ACPLDialog = 2131492864;
        public static final int Theme_IAPTheme = 2131492867;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {2130771984, 2130771985, 2130771986};
        public static final int ProperRatingBar_android_textSize = 0;
        public static final int ProperRatingBar_android_textStyle = 1;
        public static final int ProperRatingBar_prb_clickable = 4;
        public static final int ProperRatingBar_prb_defaultRating = 3;
        public static final int ProperRatingBar_prb_symbolicTick = 5;
        public static final int ProperRatingBar_prb_symbolicTickNormalColor = 6;
        public static final int ProperRatingBar_prb_symbolicTickSelectedColor = 7;
        public static final int ProperRatingBar_prb_tickNormalDrawable = 8;
        public static final int ProperRatingBar_prb_tickSelectedDrawable = 9;
        public static final int ProperRatingBar_prb_tickSpacing = 10;
        public static final int ProperRatingBar_prb_totalTicks = 2;
        public static final int[] ProperRatingBar = {16842901, 16842903, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130771996, 2130771997, 2130771998};
    }

    public static final class xml {
        public static final int provider_paths = 2131034112;
    }
}
