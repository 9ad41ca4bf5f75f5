/*
 * Holds named int identifiers for dimension values, one public static final int per name, with no
 * methods and no other state. Callers pass a field wherever a dimension identifier is expected, so
 * the names are what other code relies on, and the numbers only need to stay distinct from one
 * another. Most fields get a literal in their declaration. These are compile-time constants, and
 * javac copies them into every class that reads them. Six are blank finals filled in by the static
 * block at the end, so they are read from this class at run time, and reading one first runs that
 * block.
 */
package app.resource;

/**
 * Final, with no declared constructor, so Java supplies an implicit public no-argument one. An
 * instance holds nothing, since every field is static.
 */
public final class Dimens {
    /**
     * Values rise with the names in alphabetical order through the whole class: 2131165186 here,
     * then 2131165188 on the next line, and no field here takes 2131165187. A new entry needs a
     * value no other field in this class uses, because two names sharing one number could not be
     * told apart by any code that is handed the number.
     */
    public static final int abc_action_bar_content_inset_material = 2131165186;
    public static final int abc_action_bar_default_height_material = 2131165188;
    public static final int abc_action_bar_default_padding_end_material = 2131165189;
    public static final int abc_action_bar_default_padding_start_material = 2131165190;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165193;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165194;
    public static final int abc_action_bar_stacked_max_height = 2131165195;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165196;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165197;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165198;
    public static final int abc_action_button_min_height_material = 2131165199;
    public static final int abc_action_button_min_width_material = 2131165200;
    public static final int abc_action_button_min_width_overflow_material = 2131165201;
    public static final int abc_alert_dialog_button_bar_height = 2131165202;

    /**
     * The step from abc_alert_dialog_button_bar_height at 2131165202 to 2131165204 here skips one
     * value, and nothing in this class depends on the skipped number.
     */
    public static final int abc_button_inset_horizontal_material = 2131165204;
    public static final int abc_button_inset_vertical_material = 2131165205;
    public static final int abc_button_padding_horizontal_material = 2131165206;
    public static final int abc_button_padding_vertical_material = 2131165207;

    public static final int abc_config_prefDialogWidth = 2131165209;
    public static final int abc_control_corner_material = 2131165210;
    public static final int abc_control_inset_material = 2131165211;
    public static final int abc_control_padding_material = 2131165212;

    public static final int abc_dialog_fixed_height_major = 2131165214;
    public static final int abc_dialog_fixed_height_minor = 2131165215;
    public static final int abc_dialog_fixed_width_major = 2131165216;
    public static final int abc_dialog_fixed_width_minor = 2131165217;

    /**
     * Jumps by three from abc_dialog_fixed_width_minor at 2131165217, so 2131165218 and 2131165219
     * belong to no field in this class.
     */
    public static final int abc_dialog_min_width_major = 2131165220;
    public static final int abc_dialog_min_width_minor = 2131165221;
    public static final int abc_dialog_padding_material = 2131165222;
    public static final int abc_dialog_padding_top_material = 2131165223;

    public static final int abc_disabled_alpha_material_dark = 2131165225;
    public static final int abc_disabled_alpha_material_light = 2131165226;
    public static final int abc_dropdownitem_icon_width = 2131165227;
    public static final int abc_dropdownitem_text_padding_left = 2131165228;
    public static final int abc_dropdownitem_text_padding_right = 2131165229;

    public static final int abc_edit_text_inset_bottom_material = 2131165230;
    public static final int abc_edit_text_inset_horizontal_material = 2131165231;
    public static final int abc_edit_text_inset_top_material = 2131165232;

    public static final int abc_floating_window_z = 2131165233;
    public static final int abc_list_item_padding_horizontal_material = 2131165234;
    public static final int abc_panel_menu_list_width = 2131165235;

    public static final int abc_search_view_preferred_width = 2131165238;

    public static final int abc_seekbar_track_background_height_material = 2131165239;
    public static final int abc_seekbar_track_progress_height_material = 2131165240;

    public static final int abc_select_dialog_padding_start_material = 2131165241;
    public static final int abc_switch_padding = 2131165242;
    public static final int abc_text_size_body_1_material = 2131165243;

    public static final int abc_text_size_body_2_material = 2131165244;
    public static final int abc_text_size_button_material = 2131165245;
    public static final int abc_text_size_caption_material = 2131165246;
    public static final int abc_text_size_display_1_material = 2131165247;
    public static final int abc_text_size_display_2_material = 2131165248;
    public static final int abc_text_size_display_3_material = 2131165249;
    public static final int abc_text_size_display_4_material = 2131165250;
    public static final int abc_text_size_headline_material = 2131165251;
    public static final int abc_text_size_large_material = 2131165252;
    public static final int abc_text_size_medium_material = 2131165253;
    /**
     * Takes 2131165255 after abc_text_size_medium_material at 2131165253, so value order still
     * matches name order across the skipped 2131165254.
     */
    public static final int abc_text_size_menu_material = 2131165255;
    public static final int abc_text_size_small_material = 2131165256;
    public static final int abc_text_size_subhead_material = 2131165257;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165258;
    public static final int abc_text_size_title_material = 2131165259;
    public static final int abc_text_size_title_material_toolbar = 2131165260;
    /**
     * These four, plus calendar_header_height and day_cell_height, have no initializer. Java
     * requires the static block to assign each of them exactly once, or the class does not
     * compile. They are not constant variables, so they cannot be used as switch case labels, and
     * every read goes through this class. A changed value therefore reaches callers without
     * recompiling them, unlike the literal-initialized fields.
     */
    public static final int agenda_event_view_padding_bottom;
    public static final int agenda_event_view_padding_left;
    public static final int agenda_event_view_padding_right;
    public static final int agenda_event_view_padding_top;
    public static final int calendar_header_height;
    /**
     * circle_day_size at 2131165272 follows calendar_header_height's 2131165268 from the static
     * block, so the rising value order holds across both ways of initializing.
     */
    public static final int circle_day_size = 2131165272;
    public static final int circle_event_color_size = 2131165273;
    public static final int circle_selected_size = 2131165274;
    /**
     * Assigned 2131165284 in the static block, one below design_appbar_elevation's 2131165285 on
     * the next line.
     */
    public static final int day_cell_height;
    public static final int design_appbar_elevation = 2131165285;
    /**
     * Twelve above design_appbar_elevation's 2131165285, and none of the values in between appear
     * in this class.
     */
    public static final int design_bottom_sheet_modal_elevation = 2131165297;
    public static final int design_fab_border_width = 2131165299;
    public static final int design_fab_elevation = 2131165300;
    public static final int design_fab_image_size = 2131165301;
    public static final int design_fab_size_mini = 2131165302;
    public static final int design_fab_size_normal = 2131165303;
    public static final int design_fab_translation_z_pressed = 2131165305;
    public static final int design_navigation_elevation = 2131165306;
    public static final int design_navigation_icon_padding = 2131165307;
    public static final int design_navigation_icon_size = 2131165308;
    public static final int design_navigation_max_width = 2131165311;
    public static final int design_navigation_padding_bottom = 2131165312;
    public static final int design_navigation_separator_vertical_padding = 2131165313;
    public static final int design_snackbar_action_inline_max_width = 2131165314;
    public static final int design_snackbar_background_corner_radius = 2131165315;
    public static final int design_snackbar_elevation = 2131165316;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165317;
    public static final int design_snackbar_max_width = 2131165318;
    public static final int design_snackbar_min_width = 2131165319;
    public static final int design_snackbar_padding_horizontal = 2131165320;
    public static final int design_snackbar_padding_vertical = 2131165321;
    public static final int design_snackbar_padding_vertical_2lines = 2131165322;
    public static final int design_snackbar_text_size = 2131165323;
    public static final int design_tab_max_width = 2131165324;
    public static final int design_tab_scrollable_min_width = 2131165325;
    public static final int design_tab_text_size = 2131165326;
    public static final int design_tab_text_size_2line = 2131165327;
    public static final int disabled_alpha_material_dark = 2131165329;
    public static final int disabled_alpha_material_light = 2131165330;
    public static final int fab_elevation_lollipop = 2131165331;
    public static final int fab_press_translation_z = 2131165333;
    public static final int fab_shadow_size = 2131165334;
    public static final int fab_size = 2131165335;
    public static final int highlight_alpha_material_colored = 2131165339;
    public static final int highlight_alpha_material_dark = 2131165340;
    public static final int highlight_alpha_material_light = 2131165341;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165346;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165347;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165348;
    /**
     * At 2131165403, this is 55 above item_touch_helper_swipe_escape_velocity's 2131165348, the
     * widest step between neighbouring fields here.
     */
    public static final int notification_large_icon_height = 2131165403;
    public static final int notification_large_icon_width = 2131165404;

    public static final int notification_subtext_size = 2131165411;
    public static final int text_day_size = 2131165414;
    public static final int text_month_size = 2131165415;

    static {
        // The block runs once, when the class is first initialized, for example on the first read
        // of one of these six fields. Code that reads only literal-initialized fields gets inlined
        // copies and never triggers it. The values rise in declaration order, from 2131165262 to
        // 2131165284.
        agenda_event_view_padding_bottom = 2131165262;
        agenda_event_view_padding_left = 2131165263;
        agenda_event_view_padding_right = 2131165264;
        agenda_event_view_padding_top = 2131165265;
        calendar_header_height = 2131165268;
        day_cell_height = 2131165284;
    }
}
