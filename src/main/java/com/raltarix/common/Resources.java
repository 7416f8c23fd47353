/*
 * Holds Android resource ids as int constants, with one nested class per resource type. Each value
 * is passed straight to calls such as setContentView, findViewById and getString, so it has to
 * equal the id that the app's compiled resources give that entry. Being static final literals,
 * they are compile-time constants that Java copies into every class that reads them, so a changed
 * value takes effect only in classes that are recompiled.
 */
package com.raltarix.common;

/**
 * Resource ids, grouped by resource type
 * usage: Resources.StringRes.loading_resources and Resources.IdRes.adView
 */
public final class Resources {
    /**
     * Drawable ids, for calls that take a drawable resource such as setting an image or
     * background.
     */
    public static final class DrawableRes {
        public static final int cast_ic_notification_0 = 2130837504;
        public static final int cast_ic_notification_1 = 2130837505;
        public static final int cast_ic_notification_2 = 2130837506;
        public static final int cast_ic_notification_connecting = 2130837507;
        public static final int cast_ic_notification_on = 2130837508;
        public static final int circle_button_background = 2130837509;
        public static final int common_full_open_on_phone = 2130837510;
        public static final int common_google_signin_btn_icon_dark = 2130837511;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837512;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837513;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837514;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837515;
        public static final int common_google_signin_btn_icon_light = 2130837516;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837517;
        public static final int common_google_signin_btn_icon_light_focused = 2130837518;
        public static final int common_google_signin_btn_icon_light_normal = 2130837519;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837520;
        public static final int common_google_signin_btn_text_dark = 2130837521;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837522;
        public static final int common_google_signin_btn_text_dark_focused = 2130837523;
        public static final int common_google_signin_btn_text_dark_normal = 2130837524;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837525;
        public static final int common_google_signin_btn_text_light = 2130837526;
        public static final int common_google_signin_btn_text_light_disabled = 2130837527;
        public static final int common_google_signin_btn_text_light_focused = 2130837528;
        public static final int common_google_signin_btn_text_light_normal = 2130837529;
        public static final int common_google_signin_btn_text_light_pressed = 2130837530;
        public static final int common_ic_googleplayservices = 2130837531;
        public static final int common_plus_signin_btn_icon_dark = 2130837532;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837533;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837534;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837535;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837536;
        public static final int common_plus_signin_btn_icon_light = 2130837537;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837538;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837539;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837540;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837541;
        public static final int common_plus_signin_btn_text_dark = 2130837542;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837543;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837544;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837545;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837546;
        public static final int common_plus_signin_btn_text_light = 2130837547;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837548;
        public static final int common_plus_signin_btn_text_light_focused = 2130837549;
        public static final int common_plus_signin_btn_text_light_normal = 2130837550;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837551;
        public static final int raltarix_watermark_128 = 2130837552;
        public static final int raltarix_watermark_24 = 2130837553;
        public static final int raltarix_watermark_32 = 2130837554;
        public static final int raltarix_watermark_48 = 2130837555;
        public static final int raltarix_watermark_64 = 2130837556;
        public static final int ic_apps_white = 2130837557;
        public static final int ic_camera_alt_white = 2130837558;
        public static final int ic_camera_roll_white = 2130837559;
        public static final int ic_camera_white = 2130837560;
        public static final int ic_check_white = 2130837561;
        public static final int ic_color_lens_white = 2130837562;
        public static final int ic_compare_white = 2130837563;
        public static final int ic_flash_auto_white = 2130837564;
        public static final int ic_flash_off_white = 2130837565;
        public static final int ic_flash_on_white = 2130837566;
        public static final int ic_highlight_white = 2130837567;
        public static final int ic_keyboard_arrow_up_holo = 2130837568;
        public static final int ic_launcher = 2130837569;
        public static final int ic_mood_white = 2130837570;
        public static final int ic_more_vert = 2130837571;
        public static final int ic_more_vert_white = 2130837572;
        public static final int ic_plusone_medium_off_client = 2130837573;
        public static final int ic_plusone_small_off_client = 2130837574;
        public static final int ic_plusone_standard_off_client = 2130837575;
        public static final int ic_plusone_tall_off_client = 2130837576;
        public static final int ic_remove_red_eye_white = 2130837577;
        public static final int ic_save_white = 2130837578;
        public static final int ic_share_white = 2130837579;
        public static final int ic_sort_white = 2130837580;
        public static final int ic_squares_5x5_white = 2130837581;
        public static final int ic_stop_white = 2130837582;
        public static final int ic_switch_camera_white = 2130837583;
        public static final int ic_texture_white = 2130837584;
        public static final int ic_timer_off_white = 2130837586;
        public static final int ic_timer_white = 2130837587;
        public static final int ic_videocam_white = 2130837589;
        public static final int places_ic_clear = 2130837590;
        public static final int places_ic_search = 2130837591;
        public static final int powered_by_google_dark = 2130837592;
        public static final int powered_by_google_light = 2130837593;
        public static final int rd_btn_transparent_bg = 2130837594;
        public static final int rounded_rect_button_background = 2130837595;
        public static final int transparent_button_background = 2130837597;
    }

    /**
     * View ids for findViewById. Names here are not in numeric order, so nothing may rely on
     * sorting by value.
     */
    public static final class IdRes {
        public static final int about_img = 2131230764;
        public static final int about_title = 2131230762;
        /**
         * AboutDialog casts the view with this id to TextView. The about layout must therefore
         * make it a TextView, or the cast throws and that dialog's catch logs it.
         */
        public static final int about_version = 2131230763;
        public static final int activity_image_editor_menu_action_about = 2131230819;
        public static final int activity_image_editor_menu_action_import_submenu = 2131230809;
        public static final int activity_image_editor_menu_action_legal_notices = 2131230818;
        public static final int activity_image_editor_menu_action_more_cool_apps = 2131230817;
        public static final int activity_image_editor_menu_action_open_camera = 2131230811;
        public static final int activity_image_editor_menu_action_open_gallery = 2131230810;
        public static final int activity_image_editor_menu_action_rate_the_app = 2131230816;
        public static final int activity_image_editor_menu_action_save = 2131230812;
        public static final int activity_image_editor_menu_action_share = 2131230813;
        public static final int activity_image_editor_menu_action_tell_a_friend = 2131230815;
        public static final int activity_image_editor_menu_action_watermark = 2131230814;
        public static final int activity_legal_notices_tv = 2131230788;
        public static final int activity_settings_about = 2131230800;
        public static final int activity_settings_enable_grid_check_box = 2131230794;
        public static final int activity_settings_legal_notices = 2131230799;
        public static final int activity_settings_more_cool_apps = 2131230798;
        public static final int activity_settings_rate_this_app = 2131230796;
        public static final int activity_settings_resolution_options = 2131230792;
        public static final int activity_settings_resolution_options_layout = 2131230791;
        public static final int activity_settings_resolution_options_separator_view = 2131230793;
        public static final int activity_settings_take_picture_by_volume_keys = 2131230795;
        public static final int activity_settings_tell_a_friend = 2131230797;
        public static final int adView = 2131230789;
        public static final int adjust_height = 2131230729;
        public static final int adjust_width = 2131230728;
        public static final int android_pay = 2131230760;
        public static final int android_pay_dark = 2131230754;
        public static final int android_pay_light = 2131230755;
        public static final int android_pay_light_with_border = 2131230756;
        public static final int auto = 2131230725;
        public static final int book_now = 2131230749;
        public static final int buyButton = 2131230740;
        public static final int buy_now = 2131230748;
        public static final int buy_with = 2131230744;
        public static final int buy_with_google = 2131230747;
        public static final int cast_notification_id = 2131230726;
        public static final int classic = 2131230757;
        public static final int dark = 2131230723;
        public static final int dialog_link = 2131230766;
        public static final int dialog_timer_radio_group = 2131230784;
        public static final int donate_with = 2131230746;
        public static final int donate_with_google = 2131230750;
        public static final int google_wallet_classic = 2131230751;
        public static final int google_wallet_grayscale = 2131230752;
        public static final int google_wallet_monochrome = 2131230753;
        public static final int grayscale = 2131230758;
        public static final int holo_dark = 2131230734;
        public static final int holo_light = 2131230735;
        public static final int hybrid = 2131230733;
        public static final int icon_only = 2131230722;
        public static final int info_text = 2131230765;
        public static final int light = 2131230724;
        public static final int logo_only = 2131230745;
        public static final int match_parent = 2131230742;
        public static final int monochrome = 2131230759;
        public static final int none = 2131230727;
        public static final int normal = 2131230730;
        public static final int place_autocomplete_clear_button = 2131230803;
        public static final int place_autocomplete_powered_by_google = 2131230805;
        public static final int place_autocomplete_prediction_primary_text = 2131230807;
        public static final int place_autocomplete_prediction_secondary_text = 2131230808;
        public static final int place_autocomplete_progress = 2131230806;
        public static final int place_autocomplete_search_button = 2131230801;
        public static final int place_autocomplete_search_input = 2131230802;
        public static final int place_autocomplete_separator = 2131230804;
        public static final int production = 2131230736;
        public static final int sandbox = 2131230738;
        public static final int satellite = 2131230731;
        public static final int scroll = 2131230790;
        public static final int selectionDetails = 2131230741;
        public static final int slide = 2131230761;
        public static final int standard = 2131230720;
        public static final int strict_sandbox = 2131230739;
        public static final int terrain = 2131230732;
        public static final int test = 2131230737;
        public static final int wide = 2131230721;
        public static final int wrap_content = 2131230743;
    }

    /**
     * Layout ids for setContentView. AboutDialog inflates about, so the view ids it searches for
     * must exist inside that layout.
     */
    public static final class LayoutRes {
        public static final int about = 2130903040;
        public static final int activity_legal_notices = 2130903042;
        public static final int activity_settings = 2130903043;
        public static final int dialog_timer = 2130903044;
        public static final int place_autocomplete_fragment = 2130903045;
        public static final int place_autocomplete_item_powered_by_google = 2130903046;
        public static final int place_autocomplete_item_prediction = 2130903047;
        public static final int place_autocomplete_progress = 2130903048;
    }

    public static final class IntegerRes {
        public static final int global_tracker = 2130968576;
    }

    /**
     * Raw resource ids, which name files read as byte streams rather than as parsed values.
     */
    public static final class RawRes {
        public static final int gtm_analytics = 2131034112;
        public static final int legal_notices = 2131034113;
    }

    /**
     * String ids for getString. In this code, AboutDialog reads version and puts it before the
     * package versionName with a single space between them.
     */
    public static final class StringRes {
        public static final int accept = 2131165186;
        public static final int action_about = 2131165258;
        public static final int action_enable_grid = 2131165264;
        public static final int action_follow_fb = 2131165261;
        public static final int action_help = 2131165262;
        public static final int action_more = 2131165254;
        public static final int action_pro = 2131165255;
        public static final int action_rate_the_app = 2131165260;
        public static final int action_resolution = 2131165266;
        public static final int action_save = 2131165256;
        public static final int action_settings = 2131165263;
        public static final int action_share = 2131165257;
        public static final int action_take_picture_by_volume_keys = 2131165265;
        public static final int action_tell_a_friend = 2131165259;
        public static final int ad_show_modulo = 2131165232;
        public static final int ad_unit_id = 2131165230;
        public static final int app_name = 2131165227;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165191;
        public static final int auth_google_play_services_client_google_display_name = 2131165190;
        public static final int camera_image = 2131165252;
        public static final int cast_notification_connected_message = 2131165221;
        public static final int cast_notification_connecting_message = 2131165220;
        public static final int cast_notification_disconnect = 2131165222;
        public static final int common_google_play_services_api_unavailable_text = 2131165213;
        public static final int common_google_play_services_enable_button = 2131165199;
        public static final int common_google_play_services_enable_text = 2131165198;
        public static final int common_google_play_services_enable_title = 2131165197;
        public static final int common_google_play_services_install_button = 2131165196;
        public static final int common_google_play_services_install_text_phone = 2131165194;
        public static final int common_google_play_services_install_text_tablet = 2131165195;
        public static final int common_google_play_services_install_title = 2131165193;
        public static final int common_google_play_services_invalid_account_text = 2131165208;
        public static final int common_google_play_services_invalid_account_title = 2131165207;
        public static final int common_google_play_services_network_error_text = 2131165206;
        public static final int common_google_play_services_network_error_title = 2131165205;
        public static final int common_google_play_services_notification_ticker = 2131165192;
        public static final int common_google_play_services_restricted_profile_text = 2131165217;
        public static final int common_google_play_services_restricted_profile_title = 2131165216;
        public static final int common_google_play_services_sign_in_failed_text = 2131165215;
        public static final int common_google_play_services_sign_in_failed_title = 2131165214;
        public static final int common_google_play_services_unknown_issue = 2131165223;
        public static final int common_google_play_services_unsupported_text = 2131165210;
        public static final int common_google_play_services_unsupported_title = 2131165209;
        public static final int common_google_play_services_update_button = 2131165211;
        public static final int common_google_play_services_update_text = 2131165201;
        public static final int common_google_play_services_update_title = 2131165200;
        public static final int common_google_play_services_updating_text = 2131165204;
        public static final int common_google_play_services_updating_title = 2131165203;
        public static final int common_google_play_services_wear_update_text = 2131165202;
        public static final int common_open_on_phone = 2131165212;
        public static final int common_signin_button_text = 2131165218;
        public static final int common_signin_button_text_long = 2131165219;
        public static final int content_description = 2131165270;
        public static final int create_calendar_message = 2131165189;
        public static final int create_calendar_title = 2131165188;
        public static final int decline = 2131165187;
        public static final int developed = 2131165234;
        public static final int edit = 2131165240;
        public static final int error = 2131165238;
        public static final int file_save_folder = 2131165229;
        public static final int file_save_prefix = 2131165228;
        public static final int filters = 2131165253;
        public static final int interstitial_ad_unit_id = 2131165231;
        public static final int invalid_input = 2131165267;
        public static final int legal_notices = 2131165241;
        public static final int loading_resources = 2131165245;
        public static final int more_cool_apps = 2131165248;
        public static final int no_faces = 2131165249;
        public static final int not_enough_space = 2131165250;
        public static final int not_jpeg = 2131165268;
        public static final int ok = 2131165237;
        public static final int oops = 2131165239;
        public static final int open_image = 2131165251;
        public static final int place_autocomplete_clear_button = 2131165225;
        public static final int place_autocomplete_search_hint = 2131165224;
        public static final int share_via = 2131165236;
        public static final int start_by_importing_your_photo = 2131165269;
        public static final int store_picture_message = 2131165185;
        public static final int store_picture_title = 2131165184;
        public static final int tap_to_see_orig = 2131165246;
        public static final int tell_a_friend_msg = 2131165233;
        public static final int thank_you = 2131165242;
        public static final int timer = 2131165271;
        public static final int timer_10s = 2131165275;
        public static final int timer_2s = 2131165273;
        public static final int timer_5s = 2131165274;
        public static final int timer_off = 2131165272;
        public static final int version = 2131165244;
        public static final int wallet_buy_button_place_holder = 2131165226;
        public static final int watermark = 2131165247;
        public static final int web_site = 2131165235;
        public static final int you_have_installed_pro_version = 2131165243;
    }

}
