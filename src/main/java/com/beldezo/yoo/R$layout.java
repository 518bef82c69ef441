package com.beldezo.yoo;

/**
 * Each layout ID is passed to setContentView or to LayoutInflater.inflate. They run in order from
 * 2130903040 upward, one per layout file, sorted by file name.
 */
public final class R$layout {
    public static final int about = 2130903040;
    public static final int activity_image_process = 2130903041;
    public static final int activity_main_yoo_pic_indicator = 2130903042;
    public static final int activity_setting = 2130903043;
    public static final int activity_steup_special_channel = 2130903044;
    public static final int album_item = 2130903045;
    public static final int album_layout = 2130903046;
    public static final int appupdate = 2130903047;
    public static final int common_dialog = 2130903048;
    public static final int custom_wallpaper_edit = 2130903049;
    public static final int custom_wallpaper_selection = 2130903050;
    public static final int devices = 2130903051;
    public static final int error_net = 2130903052;
    public static final int feedback_activity = 2130903053;
    public static final int filter_horizontal_list_item = 2130903054;
    public static final int font_time_lock_view = 2130903055;
    public static final int gallary_catetory_item = 2130903056;
    public static final int grid_item = 2130903057;
    public static final int head_title_panel = 2130903058;
    public static final int horizontal_color_view = 2130903059;
    public static final int horizontal_list_item = 2130903060;
    public static final int item_bottom_filter = 2130903061;
    public static final int item_bottom_tool = 2130903062;
    public static final int keyborad_preview_layout = 2130903063;
    public static final int loading = 2130903064;
    public static final int local_detail_view = 2130903065;
    /**
     * The word "lunch" in this name, like "steup" and "keyborad" in others, matches the file name.
     * Renaming the constant without also renaming the XML file will fail the build.
     */
    public static final int lock_first_lunch_setting_layout = 2130903066;
    public static final int lock_num_keyboard = 2130903067;
    public static final int lock_view = 2130903068;
    public static final int lock_view_demo = 2130903069;
    public static final int main_layout = 2130903070;
    public static final int modify_photo_text = 2130903071;
    public static final int num_lock_view = 2130903072;
    public static final int password_manager_activity = 2130903073;
    public static final int setting = 2130903074;
    public static final int setting_num_keyboard = 2130903075;
    public static final int sticker_selector_item_background = 2130903076;
    public static final int tab_item_fragment_main = 2130903077;
    public static final int tagview = 2130903078;
    public static final int theme_history_clear_item = 2130903079;
    public static final int time_lock_view = 2130903080;
    public static final int tip_activity_layout = 2130903081;
    public static final int update_package_onloading = 2130903082;
    public static final int view_drawable_overlay = 2130903083;
    public static final int view_only_pic = 2130903084;
    public static final int view_progress_dialog = 2130903085;
    public static final int view_text_pic = 2130903086;
    public static final int view_title_bar = 2130903087;
    public static final int view_transient_notification = 2130903088;
    public static final int wall_category_list_view = 2130903089;
    public static final int wallpaper_album_view = 2130903090;
    public static final int wallpaper_categary = 2130903091;
    public static final int wallpaper_custom_selection = 2130903092;
    public static final int wallpaper_detail = 2130903093;
    public static final int wallpaper_download_view = 2130903094;
    public static final int wallpaper_gridview = 2130903095;
    public static final int wallpaper_item = 2130903096;
    public static final int wallpaper_search = 2130903097;
    public static final int wallpaper_species_item = 2130903098;
    public static final int yoo_loading_view = 2130903099;
    public static final int yoo_screenlock_horizonal_view = 2130903100;
    public static final int yoo_screenlock_main = 2130903101;
    public static final int yoo_screenlock_view = 2130903102;

    /**
     * Constants are inlined wherever they are used, so code that was compiled against an older
     * build of this class keeps the old numbers.
     */
    public R$layout() {
    }
}
