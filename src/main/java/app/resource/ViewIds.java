/*
 * Gives each of its names a fixed int identifier through public static final fields, and holds no
 * behavior. Most names are compile-time constants set in their declarations, which javac inlines
 * into the code that reads them. Nineteen are blank finals that the static block assigns once, at
 * class initialization, so reads of those go through this class. The two kinds share one rising
 * sequence of values.
 */
package app.resource;

/**
 * Every value here is distinct, and values rise with the names in alphabetical order, so a new
 * name's value must fit between its neighbours without reusing one.
 */
public final class ViewIds {
    public static final int action_bar = 2131296484;
    public static final int action_bar_activity_content = 2131296485;
    public static final int action_bar_container = 2131296486;
    public static final int action_bar_root = 2131296487;
    public static final int action_bar_spinner = 2131296488;
    public static final int action_bar_subtitle = 2131296489;
    public static final int action_bar_title = 2131296490;
    /**
     * action_context_bar takes 2131296492 after action_bar_title's 2131296490. No field in this
     * class uses 2131296491.
     */
    public static final int action_context_bar = 2131296492;
    public static final int action_divider = 2131296493;
    public static final int action_menu_divider = 2131296495;
    public static final int action_menu_presenter = 2131296496;
    public static final int action_mode_bar = 2131296497;
    public static final int action_mode_bar_stub = 2131296498;
    public static final int action_mode_close_button = 2131296499;
    public static final int activity_chooser_view_content = 2131296502;
    /**
     * Both values come from the static block, 2131296506 and 2131296507. They sit between
     * activity_chooser_view_content at 2131296502 and alertTitle at 2131296508. As blank finals
     * they cannot appear as switch case labels, unlike their literal neighbours.
     */
    public static final int agenda_listview;
    public static final int agenda_view;
    public static final int alertTitle = 2131296508;
    public static final int always = 2131296510;
    public static final int beginning = 2131296514;
    public static final int bottom = 2131296516;
    public static final int buttonPanel = 2131296554;
    /**
     * Set in the static block to 2131296555 and 2131296556, directly after buttonPanel's
     * 2131296554. center on the next literal line then jumps to 2131296564.
     */
    public static final int cal_day_names;
    public static final int calendar_view;
    public static final int center = 2131296564;
    public static final int center_horizontal = 2131296565;
    public static final int center_vertical = 2131296566;
    public static final int checkbox = 2131296569;
    public static final int chronometer = 2131296571;
    public static final int clip_horizontal = 2131296573;
    public static final int clip_vertical = 2131296574;
    public static final int collapseActionView = 2131296575;
    public static final int contentPanel = 2131296578;
    public static final int custom = 2131296580;
    public static final int customPanel = 2131296581;
    public static final int day_container = 2131296612;
    public static final int decor_content_parent = 2131296613;
    public static final int default_activity_button = 2131296614;
    public static final int design_bottom_sheet = 2131296615;
    public static final int design_menu_item_action_area = 2131296616;
    public static final int design_menu_item_action_area_stub = 2131296617;
    public static final int design_menu_item_text = 2131296618;
    public static final int design_navigation_view = 2131296619;
    public static final int disableHome = 2131296620;
    public static final int edit_query = 2131296626;
    public static final int end = 2131296632;
    public static final int enterAlways = 2131296633;
    public static final int enterAlwaysCollapsed = 2131296634;
    /**
     * A step of 51 from enterAlwaysCollapsed at 2131296634, and no field here takes the values in
     * between.
     */
    public static final int exitUntilCollapsed = 2131296685;
    public static final int expand_activities_button = 2131296686;
    public static final int expanded_menu = 2131296687;
    public static final int fill = 2131296691;
    public static final int fill_horizontal = 2131296692;
    public static final int fill_vertical = 2131296693;
    public static final int fixed = 2131296695;
    /**
     * Assigned 2131296696 in the static block, one above fixed at 2131296695 and below home at
     * 2131296704.
     */
    public static final int floating_action_button;
    public static final int home = 2131296704;
    public static final int homeAsUp = 2131296705;
    public static final int icon = 2131296722;
    public static final int ifRoom = 2131296725;
    public static final int image = 2131296726;
    public static final int info = 2131296727;
    public static final int item_touch_helper_previous_elevation = 2131296733;
    public static final int left = 2131296742;
    public static final int line1 = 2131296745;
    public static final int line3 = 2131296746;
    public static final int listMode = 2131296749;
    public static final int list_item = 2131296750;
    public static final int list_week;
    public static final int middle = 2131296879;
    public static final int mini = 2131296880;
    /**
     * month_background and month_label get 2131296882 and 2131296883, between mini at 2131296880
     * and multiply at 2131296886.
     */
    public static final int month_background;
    public static final int month_label;
    public static final int multiply = 2131296886;
    public static final int navigation_header_container = 2131296888;
    public static final int never = 2131296889;
    public static final int none = 2131296890;
    public static final int normal = 2131296891;
    public static final int parallax = 2131296900;
    public static final int parentPanel = 2131296902;
    public static final int pin = 2131296905;
    public static final int progress_circular = 2131296910;
    public static final int progress_horizontal = 2131296911;
    public static final int radio = 2131296912;
    public static final int right = 2131296920;
    public static final int screen = 2131296941;
    public static final int scroll = 2131296942;
    public static final int scrollIndicatorDown = 2131296943;
    public static final int scrollIndicatorUp = 2131296944;
    public static final int scrollView = 2131296945;
    public static final int scrollable = 2131296946;
    public static final int search_badge = 2131296948;
    public static final int search_bar = 2131296949;
    public static final int search_button = 2131296950;
    public static final int search_close_btn = 2131296951;
    public static final int search_edit_frame = 2131296952;
    public static final int search_go_btn = 2131296953;
    public static final int search_mag_icon = 2131296954;
    public static final int search_plate = 2131296955;
    public static final int search_src_text = 2131296956;
    public static final int search_voice_btn = 2131296957;
    public static final int select_dialog_listview = 2131296958;
    public static final int shortcut = 2131296960;
    public static final int showCustom = 2131296961;
    public static final int showHome = 2131296962;
    public static final int showTitle = 2131296963;
    public static final int snackbar_action = 2131296965;
    public static final int snackbar_text = 2131296966;
    public static final int snap = 2131296967;
    public static final int spacer = 2131296999;
    public static final int split_action_bar = 2131297000;
    public static final int src_atop = 2131297003;
    public static final int src_in = 2131297004;
    public static final int src_over = 2131297005;
    public static final int start = 2131297006;
    public static final int submit_area = 2131297009;
    public static final int tabMode = 2131297016;
    public static final int text = 2131297021;
    public static final int text2 = 2131297022;
    public static final int textSpacerNoButtons = 2131297023;
    public static final int time = 2131297034;
    public static final int title = 2131297035;
    public static final int title_template = 2131297038;
    public static final int top = 2131297041;
    public static final int topPanel = 2131297042;
    /**
     * 2131297185 is 143 above topPanel's 2131297042, the widest step in this class.
     */
    public static final int up = 2131297185;
    public static final int useLogo = 2131297186;
    /**
     * The nine view_agenda_ and view_day_ names take the consecutive values 2131297194 to
     * 2131297202 from the static block. view_offset_helper then has the literal 2131297203, and
     * view_shadow the block value 2131297204. Block-filled and literal values interleave, so a new
     * value has to be checked against both lists.
     */
    public static final int view_agenda_day_of_month;
    public static final int view_agenda_day_of_week;
    public static final int view_agenda_event_description_container;
    public static final int view_agenda_event_location;
    public static final int view_agenda_event_location_container;
    public static final int view_agenda_event_title;
    public static final int view_day_circle_selected;
    public static final int view_day_day_label;
    public static final int view_day_month_label;
    public static final int view_offset_helper = 2131297203;
    public static final int view_shadow;
    public static final int week_days_container;
    public static final int withText = 2131297210;
    public static final int wrap_content = 2131297212;

    /**
     * Public and empty. An instance carries no state, since every field is static, so callers read
     * the fields through the class name.
     */
    public ViewIds() {
    }

    static {
        agenda_listview = 2131296506;
        agenda_view = 2131296507;
        cal_day_names = 2131296555;
        calendar_view = 2131296556;
        floating_action_button = 2131296696;
        list_week = 2131296751;
        month_background = 2131296882;
        month_label = 2131296883;
        view_agenda_day_of_month = 2131297194;
        view_agenda_day_of_week = 2131297195;
        view_agenda_event_description_container = 2131297196;
        view_agenda_event_location = 2131297197;
        view_agenda_event_location_container = 2131297198;
        view_agenda_event_title = 2131297199;
        view_day_circle_selected = 2131297200;
        view_day_day_label = 2131297201;
        view_day_month_label = 2131297202;
        view_shadow = 2131297204;
        week_days_container = 2131297209;
    }
}
