/*
 * Holds named int identifiers for strings as public static final fields, with no methods or
 * instance state, so callers only read the fields. Most fields are compile-time constants, which
 * javac copies into the code that reads them. Four are blank finals assigned in the static
 * initializer, so readers fetch those at run time, after the class has been initialized.
 */
package app.resid;

public final class StringIds {

    /**
     * From here through the time separator field, each value is one more than the one before:
     * 2131756300 up to 2131756333, 34 distinct values in declaration order.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131756300;
    public static final int lb_control_display_rewind_multiplier = 2131756301;
    public static final int lb_guidedaction_continue_title = 2131756302;
    public static final int lb_guidedaction_finish_title = 2131756303;
    public static final int lb_media_player_error = 2131756304;
    public static final int lb_navigation_menu_contentDescription = 2131756305;
    public static final int lb_onboarding_accessibility_next = 2131756306;
    public static final int lb_onboarding_get_started = 2131756307;
    public static final int lb_playback_controls_closed_captioning_disable = 2131756308;
    public static final int lb_playback_controls_closed_captioning_enable = 2131756309;
    public static final int lb_playback_controls_fast_forward = 2131756310;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131756311;
    public static final int lb_playback_controls_hidden = 2131756312;
    public static final int lb_playback_controls_high_quality_disable = 2131756313;
    public static final int lb_playback_controls_high_quality_enable = 2131756314;
    public static final int lb_playback_controls_more_actions = 2131756315;
    public static final int lb_playback_controls_pause = 2131756316;
    public static final int lb_playback_controls_picture_in_picture = 2131756317;
    public static final int lb_playback_controls_play = 2131756318;
    public static final int lb_playback_controls_repeat_all = 2131756319;
    public static final int lb_playback_controls_repeat_none = 2131756320;
    public static final int lb_playback_controls_repeat_one = 2131756321;
    public static final int lb_playback_controls_rewind = 2131756322;
    public static final int lb_playback_controls_rewind_multiplier = 2131756323;
    public static final int lb_playback_controls_shown = 2131756324;
    public static final int lb_playback_controls_shuffle_disable = 2131756325;
    public static final int lb_playback_controls_shuffle_enable = 2131756326;
    public static final int lb_playback_controls_skip_next = 2131756327;
    public static final int lb_playback_controls_skip_previous = 2131756328;
    public static final int lb_playback_controls_thumb_down = 2131756329;
    public static final int lb_playback_controls_thumb_down_outline = 2131756330;
    public static final int lb_playback_controls_thumb_up = 2131756331;
    public static final int lb_playback_controls_thumb_up_outline = 2131756332;
    public static final int lb_playback_time_separator = 2131756333;
    /**
     * These four have no initializer, so they are not constant variables and cannot serve as
     * switch case labels or in other constant expressions. The static block gives them 2131756334
     * through 2131756337, which continues the run above.
     */
    public static final int lb_search_bar_hint;
    public static final int lb_search_bar_hint_speech;
    public static final int lb_search_bar_hint_with_title;
    public static final int lb_search_bar_hint_with_title_speech;
    /**
     * After 2131756337 the values jump to 2131756360 and then 2131756409. Readers match these by
     * value, so the values only need to stay distinct, not contiguous.
     */
    public static final int orb_search_action = 2131756360;
    public static final int status_bar_notification_info_overflow = 2131756409;

    static {
        // Java requires each blank final to be assigned exactly once in a static initializer or
        // compilation fails. The block runs once during class initialization, before any read from
        // another class gets a value.
        lb_search_bar_hint = 2131756334;
        lb_search_bar_hint_speech = 2131756335;
        lb_search_bar_hint_with_title = 2131756336;
        lb_search_bar_hint_with_title_speech = 2131756337;
    }
}
