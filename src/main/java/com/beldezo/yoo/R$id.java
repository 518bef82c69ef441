package com.beldezo.yoo;

/**
 * Each constant is a view ID that layout XML assigns with "@+id/"; code passes it to findViewById
 * to reach that view. Values are fixed at build time and only valid within the same build, so
 * nothing should persist or compare them across builds.
 */
public final class R$id {
    public static final int about_layout = 2131165208;
    public static final int about_one = 2131165209;
    public static final int accountEdittext = 2131165335;
    public static final int accountRel = 2131165334;
    public static final int activity_steup_foot_fl = 2131165241;
    public static final int address_info = 2131165216;
    /**
     * IDs from 2131165184 to 2131165207 (normal, mini, white, disabled, alwaysScroll, top, bottom
     * and so on) are the low end of this range. They sit apart from the screen views because they
     * come from the values of enum or flag attributes in this package, not from individual views.
     */
    public static final int alwaysScroll = 2131165188;
    public static final int appupdate_cancel = 2131165251;
    public static final int appupdate_ok = 2131165250;
    public static final int appupdate_tv_content = 2131165249;
    public static final int appupdate_tv_title = 2131165248;
    public static final int blank_layout = 2131165411;
    public static final int body = 2131165397;
    public static final int bottom = 2131165190;
    public static final int bt_error_net_refresh = 2131165270;
    public static final int bt_error_net_set = 2131165269;
    public static final int btn_area = 2131165224;
    public static final int btn_clear_wallpaper_search_history = 2131165440;
    public static final int btn_first_setting_complete = 2131165311;
    public static final int btn_setting_screen_lock_password = 2131165373;
    /**
     * The numbers follow name order only in places. Each one is assigned by the resource tool, so
     * code must use the constant name and never an arithmetic offset from a neighbouring ID.
     */
    public static final int camera = 2131165412;
    public static final int camera_imageView = 2131165244;
    public static final int camera_lock = 2131165388;
    public static final int cancel = 2131165414;
    public static final int center = 2131165197;
    public static final int center_horizontal = 2131165195;
    public static final int center_vertical = 2131165193;
    public static final int clip_horizontal = 2131165200;
    public static final int clip_vertical = 2131165199;
    public static final int clock_separator = 2131165279;
    public static final int cloud_layout_wallpaper_search_history = 2131165439;
    public static final int combine_horizon_view = 2131165228;
    public static final int contents = 2131165263;
    public static final int continue_modify_wallpaper = 2131165232;
    public static final int custom_wallpaper_button = 2131165331;
    public static final int date_layout = 2131165274;
    public static final int date_lock_view = 2131165383;
    public static final int date_txt = 2131165275;
    public static final int devices_btn_submit = 2131165266;
    public static final int devices_et_contact = 2131165265;
    public static final int devices_et_content = 2131165264;
    public static final int disabled = 2131165187;
    public static final int diy_color_view = 2131165287;
    public static final int diy_selection_button = 2131165259;
    public static final int drawable_overlay = 2131165394;
    public static final int drawing_view_container = 2131165220;
    public static final int edit_diy_wallpaper = 2131165231;
    public static final int effect_area = 2131165294;
    public static final int effect_background = 2131165295;
    public static final int effect_image = 2131165296;
    public static final int end = 2131165202;
    public static final int fab_expand_menu_button = 2131165203;
    public static final int fab_label = 2131165204;
    public static final int feed_back_view = 2131165271;
    public static final int fill = 2131165198;
    public static final int fill_horizontal = 2131165196;
    public static final int fill_vertical = 2131165194;
    public static final int filter_btn = 2131165226;
    public static final int filter_name = 2131165293;
    public static final int flashlight_lock_layout = 2131165387;
    public static final int fontLayout = 2131165290;
    public static final int font_color_listview = 2131165229;
    public static final int font_company = 2131165336;
    public static final int font_listview = 2131165230;
    public static final int go_back_area = 2131165262;
    public static final int gpuimage = 2131165221;
    public static final int headDivider = 2131165285;
    public static final int headIcon = 2131165284;
    public static final int headTV = 2131165286;
    public static final int head_title_panel = 2131165236;
    public static final int hour_one = 2131165277;
    public static final int hour_two = 2131165278;
    public static final int id_gridView = 2131165406;
    public static final int id_item_image = 2131165283;
    public static final int id_tip = 2131165378;
    public static final int img_list_item = 2131165272;
    public static final int imgcolor_list_item = 2131165289;
    public static final int input_text_layout = 2131165333;
    public static final int iv_close_system_screen_lock = 2131165309;
    public static final int iv_get_permission_for_auto_launch = 2131165307;
    public static final int iv_get_permission_for_lock_view = 2131165305;
    /**
     * The four lock-view password slots have consecutive values, 2131165340 through 2131165343.
     * That comes from the resource tool, not from any guarantee, so looping over a base ID plus an
     * index would break if the layout changes.
     */
    public static final int iv_lock_view_password_1 = 2131165340;
    public static final int iv_lock_view_password_2 = 2131165341;
    public static final int iv_lock_view_password_3 = 2131165342;
    public static final int iv_lock_view_password_4 = 2131165343;
    public static final int iv_net_error = 2131165267;
    /**
     * This is a second set of four password slots with separate values, 2131165357 through
     * 2131165360. It belongs to a layout other than the iv_lock_view_password ones, so the two
     * sets cannot be swapped for each other.
     */
    public static final int iv_password_1 = 2131165357;
    public static final int iv_password_2 = 2131165358;
    public static final int iv_password_3 = 2131165359;
    public static final int iv_password_4 = 2131165360;
    public static final int iv_password_del = 2131165344;
    public static final int iv_password_off = 2131165349;
    public static final int iv_password_on = 2131165350;
    public static final int keyboard_view = 2131165312;
    public static final int label_pic_selector = 2131165395;
    public static final int label_text_right = 2131165396;
    public static final int label_text_right_combine = 2131165399;
    public static final int lable_text_combine = 2131165398;
    public static final int launcher_setting = 2131165240;
    public static final int left = 2131165191;
    public static final int left_screen = 2131165448;
    public static final int linearColor = 2131165288;
    public static final int linear_img_item = 2131165282;
    public static final int list_tools = 2131165223;
    public static final int ll_lock_home = 2131165316;
    public static final int ll_password_inputed = 2131165339;
    public static final int ll_password_switch = 2131165348;
    public static final int ll_scroll_body = 2131165297;
    public static final int ll_setpassword = 2131165353;
    public static final int ll_setpassword_home = 2131165347;
    public static final int ll_wallpaper_his_and_hotwords = 2131165437;
    public static final int ll_wallpaper_search_history = 2131165438;
    public static final int loading_imageView = 2131165242;
    public static final int local_wall_apply = 2131165302;
    public static final int local_wall_back = 2131165298;
    public static final int local_wall_delete = 2131165299;
    public static final int local_wall_gv = 2131165426;
    public static final int local_wall_save = 2131165301;
    public static final int lockView = 2131165449;
    public static final int lock_password_filpper = 2131165346;
    public static final int lock_view_bg = 2131165314;
    public static final int lock_view_pager = 2131165315;
    public static final int main_area = 2131165219;
    public static final int main_area_frame = 2131165218;
    public static final int message = 2131165253;
    public static final int mini = 2131165185;
    public static final int minute_one = 2131165280;
    public static final int minute_two = 2131165281;
    public static final int myCanvas = 2131165257;
    public static final int myGrid = 2131165246;
    public static final int negativeButton = 2131165254;
    public static final int none = 2131165205;
    public static final int normal = 2131165184;
    public static final int normal_layout = 2131165431;
    public static final int num_keyboard = 2131165345;
    public static final int page_indicator = 2131165237;
    public static final int pb_download_update_package = 2131165391;
    public static final int photo_album = 2131165413;
    public static final int pic_imageView = 2131165243;
    public static final int positiveButton = 2131165255;
    /**
     * The same ID may appear in several layouts. findViewById searches only the view tree it is
     * called on, so the inflated layout decides which view is returned, and null comes back when
     * that layout lacks the ID.
     */
    public static final int progressbar = 2131165247;
    public static final int right = 2131165192;
    public static final int right_handle_tip_view = 2131165385;
    public static final int rl_bottom_btn_body_parent = 2131165300;
    public static final int rl_setting_screen_lock_password = 2131165351;
    public static final int rv_close_system_screen_lock = 2131165308;
    public static final int rv_get_permission_for_auto_launch = 2131165306;
    public static final int rv_get_permission_for_lock_view = 2131165304;
    public static final int screen_lock_welcome = 2131165382;
    public static final int select_from_photos = 2131165261;
    public static final int set_default_yoo_button = 2131165364;
    public static final int set_default_yoo_lockscreen_off = 2131165366;
    public static final int set_default_yoo_lockscreen_on = 2131165365;
    public static final int set_password_go_back_area = 2131165354;
    public static final int set_password_title = 2131165355;
    public static final int set_wallpaper = 2131165233;
    public static final int setting = 2131165318;
    public static final int setting_about_current_version = 2131165213;
    public static final int setting_about_yoo_lockscreen_goback = 2131165211;
    public static final int setting_about_yoo_lockscreen_goback_area = 2131165210;
    public static final int setting_about_yoo_new_version_text = 2131165215;
    public static final int setting_about_yoo_screenlock = 2131165376;
    public static final int setting_allow_show_floating_window = 2131165368;
    public static final int setting_allow_show_floating_window_area = 2131165367;
    public static final int setting_avout_yoo_new_version = 2131165214;
    public static final int setting_close_system_screenlock = 2131165372;
    public static final int setting_close_system_screenlock_area = 2131165371;
    public static final int setting_feed_back = 2131165374;
    public static final int setting_has_new = 2131165377;
    public static final int setting_sv_content = 2131165363;
    public static final int setting_trust_and_allow_auto_start = 2131165370;
    public static final int setting_trust_and_allow_auto_start_area = 2131165369;
    public static final int setting_view_rl_exit = 2131165375;
    public static final int setting_yoo_lockscreen_goback = 2131165361;
    public static final int setting_yoo_lockscreen_goback_icon = 2131165362;
    public static final int shimmer_tv = 2131165386;
    public static final int small_filter = 2131165292;
    public static final int small_filter_container = 2131165291;
    public static final int start = 2131165201;
    public static final int sticker_btn = 2131165225;
    public static final int tag_btn = 2131165379;
    public static final int take_a_pic = 2131165260;
    public static final int text_btn = 2131165227;
    public static final int theme_gridview_loading = 2131165235;
    public static final int theme_search_clear = 2131165381;
    public static final int theme_search_clear_bg = 2131165380;
    public static final int time_date_layout = 2131165273;
    public static final int time_layout = 2131165276;
    public static final int time_lock_view = 2131165384;
    public static final int title_layout = 2131165217;
    public static final int title_left_btn = 2131165400;
    public static final int title_middle = 2131165401;
    public static final int title_right = 2131165402;
    public static final int to_add_text = 2131165256;
    public static final int tobe_wallpaper = 2131165234;
    public static final int toolbar_area = 2131165222;
    public static final int top = 2131165189;
    public static final int top_icon = 2131165252;
    public static final int triangle = 2131165206;
    public static final int tv_download_background = 2131165393;
    public static final int tv_download_update_package = 2131165392;
    public static final int tv_feedback = 2131165310;
    public static final int tv_id_set_password_tip = 2131165338;
    public static final int tv_lead_jump = 2131165390;
    public static final int tv_lock_view = 2131165313;
    public static final int tv_net_errot = 2131165268;
    public static final int tv_reset_password = 2131165352;
    public static final int tv_set_tip = 2131165389;
    public static final int tv_setpassword_confirm_title_btn = 2131165356;
    public static final int typeface_provider = 2131165337;
    public static final int underline = 2131165207;
    public static final int view_pager = 2131165238;
    public static final int wall_cagorylist_gridview_loading = 2131165403;
    public static final int wall_cagorylist_list = 2131165404;
    public static final int wall_categorylist_no_net = 2131165405;
    public static final int wall_detail_load_again_sigin = 2131165303;
    public static final int wallpaper_back = 2131165245;
    public static final int wallpaper_btn_download = 2131165320;
    public static final int wallpaper_btn_search = 2131165319;
    public static final int wallpaper_btn_search_del = 2131165435;
    public static final int wallpaper_categary = 2131165239;
    public static final int wallpaper_categary_back = 2131165408;
    public static final int wallpaper_categary_back_layout = 2131165407;
    public static final int wallpaper_categary_gv_result = 2131165410;
    public static final int wallpaper_categary_title = 2131165409;
    public static final int wallpaper_detail_bg = 2131165416;
    public static final int wallpaper_detail_control = 2131165421;
    public static final int wallpaper_detail_img = 2131165417;
    public static final int wallpaper_detail_layout = 2131165419;
    public static final int wallpaper_detail_line = 2131165420;
    public static final int wallpaper_detail_pager = 2131165418;
    public static final int wallpaper_detail_scrollView = 2131165415;
    public static final int wallpaper_detail_title = 2131165424;
    public static final int wallpaper_down_import = 2131165425;
    public static final int wallpaper_down_lay_title = 2131165422;
    public static final int wallpaper_down_left = 2131165423;
    public static final int wallpaper_download = 2131165329;
    public static final int wallpaper_filpper = 2131165317;
    public static final int wallpaper_gridview_loading = 2131165428;
    public static final int wallpaper_gridview_result = 2131165427;
    public static final int wallpaper_hot = 2131165324;
    public static final int wallpaper_item_img = 2131165432;
    public static final int wallpaper_loading = 2131165332;
    public static final int wallpaper_local_detail_view = 2131165330;
    public static final int wallpaper_new = 2131165323;
    public static final int wallpaper_no_net = 2131165430;
    public static final int wallpaper_pager = 2131165327;
    public static final int wallpaper_progressbar_image = 2131165429;
    public static final int wallpaper_search = 2131165328;
    public static final int wallpaper_search_back = 2131165433;
    public static final int wallpaper_search_btn_search = 2131165436;
    public static final int wallpaper_search_et_content = 2131165434;
    public static final int wallpaper_search_gv_result = 2131165443;
    public static final int wallpaper_search_no_history = 2131165441;
    public static final int wallpaper_search_tv_loading = 2131165442;
    public static final int wallpaper_selection_back = 2131165258;
    public static final int wallpaper_species_icon = 2131165444;
    public static final int wallpaper_species_name = 2131165445;
    public static final int wallpaper_title_icon = 2131165326;
    public static final int wallpaper_title_line = 2131165325;
    public static final int wallpaper_title_type = 2131165321;
    public static final int wallpaper_type = 2131165322;
    public static final int white = 2131165186;
    public static final int yoo_lock_desktop_logo = 2131165212;
    public static final int yoo_new_loading_iv_icon = 2131165447;
    public static final int yoo_new_loading_view = 2131165446;

    /**
     * The class holds nothing but constants, so creating an instance serves no purpose. References
     * resolve to the static fields, which are compile-time constants that the compiler copies into
     * the code that uses them.
     */
    public R$id() {
    }
}
