package com.beldezo.yoo;

/**
 * These IDs are resolved through getString or passed directly to Toast and TextView setters. The
 * text that appears can differ by device locale, and only the ID stays the same.
 */
public final class R$string {
    /**
     * Unlike other resource types here, the string IDs are not in name order.
     * allowen_system_alert_win is 2131361828 while lock_screen_title is 2131361792, so numeric
     * closeness says nothing about how strings relate to one another.
     */
    public static final int allowen_system_alert_win = 2131361828;
    public static final int allowen_system_alert_win_tip = 2131361829;
    public static final int allowen_yoo_lock_auto_launch = 2131361830;
    public static final int allowen_yoo_lock_auto_launch_tip = 2131361831;
    public static final int app_update = 2131361885;
    public static final int app_wait = 2131361886;
    public static final int change_shotcut_name_empty = 2131361897;
    public static final int close_system_screen_lock_tip = 2131361824;
    public static final int custom_modify_wall = 2131361891;
    public static final int del_title = 2131361887;
    public static final int devices_content = 2131361875;
    public static final int devices_contst = 2131361876;
    public static final int devices_contst_formate_error = 2131361881;
    public static final int devices_error = 2131361880;
    public static final int devices_submit = 2131361877;
    public static final int devices_submit_error = 2131361882;
    public static final int devices_submit_ok = 2131361883;
    public static final int diy_newwork_fail = 2131361895;
    public static final int diy_typeface_fail = 2131361896;
    public static final int down_list_title = 2131361892;
    public static final int download_faild = 2131361888;
    public static final int downloadfile_sdcard_no_more_space = 2131361798;
    /**
     * Strings named after particular device makers, such as emui, miui, mx and samsung, are
     * separate resources. The calling code picks one, and adding a new variant requires both a
     * string and a code path.
     */
    public static final int emui_get_auto_launch_tip = 2131361841;
    public static final int error_net_refresh = 2131361796;
    public static final int error_net_set = 2131361795;
    public static final int exit_cancle = 2131361809;
    public static final int exit_confirm = 2131361808;
    public static final int finish_modiy_wallpaper = 2131361890;
    public static final int first_launch_setting_complete = 2131361835;
    public static final int first_launch_setting_tip_complete = 2131361836;
    public static final int first_launche_setting = 2131361826;
    public static final int first_launche_setting_tip = 2131361827;
    public static final int get_auto_launch_tip = 2131361822;
    public static final int get_auto_launch_tip_in_safe_manager = 2131361823;
    public static final int get_pop_view_permission_tip = 2131361820;
    public static final int get_pop_view_permission_tip_2 = 2131361821;
    public static final int goto_close_system_screen_lock = 2131361832;
    public static final int goto_close_system_screen_lock_tip = 2131361833;
    public static final int goto_feed_back = 2131361834;
    public static final int jj_text_type_edit = 2131361894;
    public static final int lock_paper_set_success = 2131361819;
    public static final int lock_screen_local = 2131361794;
    public static final int lock_screen_setting = 2131361793;
    public static final int lock_screen_title = 2131361792;
    public static final int menu_device = 2131361874;
    public static final int miui_auto_start_complete = 2131361838;
    public static final int miui_close_system_screen_lock_tip = 2131361825;
    public static final int miui_go_to_system_lock_manager = 2131361837;
    public static final int mx_get_auto_launch_tip = 2131361842;
    public static final int no_network = 2131361797;
    public static final int no_search_result_return = 2131361815;
    public static final int samsung_close_system_lock_tip = 2131361840;
    public static final int samsung_get_auto_launch_tip = 2131361839;
    public static final int save_diy_picture_ing = 2131361807;
    public static final int search_no_history = 2131361813;
    public static final int setting_about_yoo_address = 2131361873;
    public static final int setting_about_yoo_qq_info = 2131361872;
    public static final int setting_about_yoo_screenlock = 2131361869;
    public static final int setting_about_yoo_screenlock_current_version_title = 2131361871;
    public static final int setting_about_yoo_screenlock_logo_text = 2131361870;
    public static final int setting_allow_show_floating_window = 2131361864;
    public static final int setting_close_system_screenlock = 2131361867;
    public static final int setting_feed_back = 2131361868;
    public static final int setting_initial_title = 2131361846;
    public static final int setting_input_new_confirm_password_dif = 2131361861;
    public static final int setting_input_old_password = 2131361857;
    public static final int setting_input_old_password_wrong = 2131361858;
    public static final int setting_new_version = 2131361884;
    public static final int setting_qq = 2131361878;
    public static final int setting_safely_password_manager_title = 2131361848;
    public static final int setting_safely_password_on_off = 2131361862;
    public static final int setting_safely_set_password = 2131361863;
    public static final int setting_safely_title = 2131361847;
    public static final int setting_screen_lock_password = 2131361865;
    public static final int setting_set_close_password = 2131361856;
    public static final int setting_set_new_password = 2131361855;
    public static final int setting_set_new_password_success = 2131361854;
    public static final int setting_set_password = 2131361849;
    public static final int setting_set_password_again = 2131361853;
    public static final int setting_set_password_complete = 2131361852;
    public static final int setting_set_password_next_step = 2131361850;
    public static final int setting_set_reset_new_password = 2131361851;
    public static final int setting_title = 2131361843;
    public static final int setting_trust_and_allow_auto_start = 2131361866;
    public static final int setting_unlock_password_wrong = 2131361859;
    /**
     * These message IDs are separate from each other, so code must choose the right one for each
     * failure case. A string that contains format specifiers has to be read through getString with
     * format arguments.
     */
    public static final int setting_unlock_password_wrong_too_many_times = 2131361860;
    public static final int setting_use_yoo_lockscreen = 2131361845;
    public static final int setting_yoo_lockscreen_title = 2131361844;
    public static final int theme_hot = 2131361803;
    public static final int theme_new = 2131361802;
    public static final int theme_no_net = 2131361879;
    public static final int theme_search_hint = 2131361812;
    public static final int theme_search_ing = 2131361814;
    public static final int theme_type = 2131361804;
    public static final int toast_yoo_crash = 2131361810;
    public static final int update_no_need = 2131361889;
    public static final int wall_detail_data_has_no_more = 2131361811;
    public static final int wallpaper_apply = 2131361799;
    public static final int wallpaper_delete_confirm = 2131361806;
    public static final int wallpaper_down_fail = 2131361818;
    public static final int wallpaper_own = 2131361805;
    public static final int wallpaper_save = 2131361800;
    public static final int wallpaper_save_local_wallppaer_not_exist = 2131361817;
    public static final int wallpaper_save_success = 2131361801;
    public static final int wallpaper_set_ing = 2131361893;
    public static final int wallpaper_set_no_sdcard = 2131361816;
    public static final int yoo_lock_other = 2131361898;

    /**
     * Fields are constants and the constructor does no work, so loading this class has no side
     * effects.
     */
    public R$string() {
    }
}
