/*
 * Assigns a fixed int identifier to each string name as public static final fields, with no
 * methods beyond an empty constructor. Most fields get a literal and are compile-time constants,
 * which javac inlines into the code that reads them. Four are blank finals filled in by the static
 * block, so reads of those load the class and run that block once. All values are distinct and
 * rise in name order, and a long run of wi_ names occupies one unbroken block of consecutive
 * numbers.
 */
package app.resource;

public final class Strings {
    /**
     * Starts the rising sequence at 2131689683. The first eight names take consecutive values up
     * to abc_capital_on at 2131689690.
     */
    public static final int abc_action_bar_home_description = 2131689683;
    public static final int abc_action_bar_up_description = 2131689684;
    public static final int abc_action_menu_overflow_description = 2131689685;
    public static final int abc_action_mode_done = 2131689686;
    public static final int abc_activity_chooser_view_see_all = 2131689687;
    public static final int abc_activitychooserview_choose_application = 2131689688;
    public static final int abc_capital_off = 2131689689;
    public static final int abc_capital_on = 2131689690;
    /**
     * 2131689713 is 23 above abc_capital_on's 2131689690, and none of the values in between belong
     * to a field in this class.
     */
    public static final int abc_search_hint = 2131689713;
    public static final int abc_searchview_description_clear = 2131689714;
    public static final int abc_searchview_description_query = 2131689715;
    public static final int abc_searchview_description_search = 2131689716;
    public static final int abc_searchview_description_submit = 2131689717;
    public static final int abc_searchview_description_voice = 2131689718;
    public static final int abc_shareactionprovider_share_with = 2131689719;
    public static final int abc_shareactionprovider_share_with_application = 2131689720;
    public static final int abc_toolbar_collapse_description = 2131689721;
    /**
     * afternoon through agenda_event_hour_format run consecutively, from 2131689722 to 2131689725.
     */
    public static final int afternoon = 2131689722;
    public static final int agenda_event_all_day = 2131689723;
    public static final int agenda_event_day_duration = 2131689724;
    public static final int agenda_event_hour_format = 2131689725;
    /**
     * Assigned 2131689726 in the static block, one above agenda_event_hour_format. As a blank
     * final it cannot be a switch case label, and a change to its value reaches callers without
     * recompiling them.
     */
    public static final int agenda_event_no_events;
    public static final int appbar_scrolling_view_behavior = 2131689729;
    public static final int bottom_sheet_behavior = 2131689731;
    public static final int character_counter_pattern = 2131689733;
    /**
     * Set to 2131689736 in the static block, three above character_counter_pattern's 2131689733 on
     * the line before.
     */
    public static final int day_name_format;
    public static final int evening = 2131689761;
    /**
     * month_half_name_format and month_name_format get 2131689773 and 2131689774 from the static
     * block, and morning's literal 2131689775 follows directly. The consecutive values cross both
     * ways of initializing, so a new value has to be checked against the literal fields and the
     * static block together.
     */
    public static final int month_half_name_format;
    public static final int month_name_format;
    public static final int morning = 2131689775;
    /**
     * 2131689890 is 115 above morning's 2131689775, and no field here uses the values in between.
     */
    public static final int status_bar_notification_info_overflow = 2131689890;
    public static final int today = 2131689900;
    public static final int tomorrow = 2131689901;
    /**
     * Begins a run of 123 wi_ names with consecutive values, from 2131689975 here to wi_windy at
     * 2131690097. Each value is its alphabetical position in the run added to 2131689975. For
     * example, wi_day_sunny is 25th counting from zero, giving 2131689975 + 25 = 2131690000. The
     * run has no free value inside it, so a name placed in its middle cannot keep both orders
     * without shifting the values after it.
     */
    public static final int wi_alien = 2131689975;
    public static final int wi_celsius = 2131689976;
    public static final int wi_cloud = 2131689977;
    public static final int wi_cloud_down = 2131689978;
    public static final int wi_cloud_refresh = 2131689979;
    public static final int wi_cloud_up = 2131689980;
    public static final int wi_cloudy = 2131689981;
    public static final int wi_cloudy_gusts = 2131689982;
    public static final int wi_cloudy_windy = 2131689983;
    public static final int wi_day_cloudy = 2131689984;
    public static final int wi_day_cloudy_gusts = 2131689985;
    public static final int wi_day_cloudy_windy = 2131689986;
    public static final int wi_day_fog = 2131689987;
    public static final int wi_day_hail = 2131689988;
    public static final int wi_day_lightning = 2131689989;
    public static final int wi_day_rain = 2131689990;
    public static final int wi_day_rain_mix = 2131689991;
    public static final int wi_day_rain_wind = 2131689992;
    public static final int wi_day_showers = 2131689993;
    public static final int wi_day_sleet_storm = 2131689994;
    public static final int wi_day_snow = 2131689995;
    public static final int wi_day_snow_thunderstorm = 2131689996;
    public static final int wi_day_snow_wind = 2131689997;
    public static final int wi_day_sprinkle = 2131689998;
    public static final int wi_day_storm_showers = 2131689999;
    public static final int wi_day_sunny = 2131690000;
    public static final int wi_day_sunny_overcast = 2131690001;
    public static final int wi_day_thunderstorm = 2131690002;
    public static final int wi_degrees = 2131690003;
    public static final int wi_down = 2131690004;
    public static final int wi_down_left = 2131690005;
    public static final int wi_dust = 2131690006;
    public static final int wi_fahrenheit = 2131690007;
    public static final int wi_fog = 2131690008;
    public static final int wi_hail = 2131690009;
    public static final int wi_horizon = 2131690010;
    public static final int wi_horizon_alt = 2131690011;
    public static final int wi_hot = 2131690012;
    public static final int wi_hurricane = 2131690013;
    public static final int wi_left = 2131690014;
    public static final int wi_lightning = 2131690015;
    public static final int wi_lunar_eclipse = 2131690016;
    public static final int wi_meteor = 2131690017;
    public static final int wi_moon_full = 2131690018;
    public static final int wi_moon_new = 2131690019;
    public static final int wi_moon_old = 2131690020;
    public static final int wi_moon_waning_crescent = 2131690021;
    public static final int wi_moon_waning_gibbous = 2131690022;
    public static final int wi_moon_waning_quarter = 2131690023;
    public static final int wi_moon_waxing_crescent = 2131690024;
    public static final int wi_moon_waxing_gibbous = 2131690025;
    public static final int wi_moon_waxing_quarter = 2131690026;
    public static final int wi_moon_young = 2131690027;
    public static final int wi_night_alt_cloudy_gusts = 2131690028;
    public static final int wi_night_alt_cloudy_windy = 2131690029;
    public static final int wi_night_alt_hail = 2131690030;
    public static final int wi_night_alt_lightning = 2131690031;
    public static final int wi_night_alt_rain = 2131690032;
    public static final int wi_night_alt_rain_mix = 2131690033;
    public static final int wi_night_alt_rain_wind = 2131690034;
    public static final int wi_night_alt_showers = 2131690035;
    public static final int wi_night_alt_sleet_storm = 2131690036;
    public static final int wi_night_alt_snow = 2131690037;
    public static final int wi_night_alt_snow_thunderstorm = 2131690038;
    public static final int wi_night_alt_snow_wind = 2131690039;
    public static final int wi_night_alt_sprinkle = 2131690040;
    public static final int wi_night_alt_storm_showers = 2131690041;
    public static final int wi_night_alt_thunderstorm = 2131690042;
    /**
     * Continues the run unbroken at 2131690043, one above wi_night_alt_thunderstorm's 2131690042.
     */
    public static final int wi_night_clear = 2131690043;
    public static final int wi_night_cloudy = 2131690044;
    public static final int wi_night_cloudy_gusts = 2131690045;
    public static final int wi_night_cloudy_windy = 2131690046;
    public static final int wi_night_fog = 2131690047;
    public static final int wi_night_hail = 2131690048;
    public static final int wi_night_lightning = 2131690049;
    public static final int wi_night_partly_cloudy = 2131690050;
    public static final int wi_night_rain = 2131690051;
    public static final int wi_night_rain_mix = 2131690052;
    public static final int wi_night_rain_wind = 2131690053;
    public static final int wi_night_showers = 2131690054;
    public static final int wi_night_sleet_storm = 2131690055;
    public static final int wi_night_snow = 2131690056;
    public static final int wi_night_snow_thunderstorm = 2131690057;
    public static final int wi_night_snow_wind = 2131690058;
    public static final int wi_night_sprinkle = 2131690059;
    public static final int wi_night_storm_showers = 2131690060;
    public static final int wi_night_thunderstorm = 2131690061;
    public static final int wi_rain = 2131690062;
    public static final int wi_rain_mix = 2131690063;
    public static final int wi_rain_wind = 2131690064;
    public static final int wi_refresh = 2131690065;
    public static final int wi_refresh_alt = 2131690066;
    public static final int wi_right = 2131690067;
    public static final int wi_showers = 2131690068;
    public static final int wi_smog = 2131690069;
    public static final int wi_smoke = 2131690070;
    public static final int wi_snow = 2131690071;
    public static final int wi_snow_wind = 2131690072;
    public static final int wi_snowflake_cold = 2131690073;
    public static final int wi_solar_eclipse = 2131690074;
    public static final int wi_sprinkle = 2131690075;
    public static final int wi_sprinkles = 2131690076;
    public static final int wi_stars = 2131690077;
    public static final int wi_storm_showers = 2131690078;
    public static final int wi_strong_wind = 2131690079;
    public static final int wi_sunrise = 2131690080;
    public static final int wi_sunset = 2131690081;
    public static final int wi_thermometer = 2131690082;
    public static final int wi_thermometer_exterior = 2131690083;
    public static final int wi_thermometer_internal = 2131690084;
    public static final int wi_thunderstorm = 2131690085;
    public static final int wi_tornado = 2131690086;
    public static final int wi_up = 2131690087;
    public static final int wi_up_right = 2131690088;
    /**
     * The eight wi_wind_ names take 2131690089 through 2131690096 in alphabetical order.
     */
    public static final int wi_wind_east = 2131690089;
    public static final int wi_wind_north = 2131690090;
    public static final int wi_wind_north_east = 2131690091;
    public static final int wi_wind_north_west = 2131690092;
    public static final int wi_wind_south = 2131690093;
    public static final int wi_wind_south_east = 2131690094;
    public static final int wi_wind_south_west = 2131690095;
    public static final int wi_wind_west = 2131690096;
    /**
     * The last and highest value in the class.
     */
    public static final int wi_windy = 2131690097;

    /**
     * Public and empty. All fields are static, so an instance adds nothing, and the fields are
     * read through the class name.
     */
    public Strings() {
    }

    static {
        // The block runs once, when the class is first initialized. It assigns each of the four
        // blank finals exactly once, in rising value order from 2131689726 to 2131689774, as Java
        // requires for them to compile.
        agenda_event_no_events = 2131689726;
        day_name_format = 2131689736;
        month_half_name_format = 2131689773;
        month_name_format = 2131689774;
    }
}
