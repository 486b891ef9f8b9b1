/*
 * Gathers named int resource ids in one holder: literal numbers for drawables, then sound ids
 * copied from the generated R.raw class. Callers read the static fields directly. The class keeps
 * no other state and runs no logic, so no call order matters. The literal drawable ids are correct
 * only while they equal the ids the app's resources carry at run time, whereas the raw ids follow
 * R.raw whenever this class is recompiled against it.
 */
package app.resourceids;

import com.tools.box.R;

/**
 * Declares only static fields, so there is no instance state. Every field is public and final, so
 * readers can use it but cannot reassign it.
 */
public final class DrawableIds {
    /**
     * Each literal here is a compile-time constant, so javac copies the number into any class that
     * reads it. A changed value reaches a caller only after that caller is recompiled too. Values
     * rise steadily from this field down to tooltip_frame_light.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165491;
    public static final int abc_action_bar_item_background_material = 2131165492;
    public static final int abc_btn_borderless_material = 2131165493;
    public static final int abc_btn_check_material = 2131165494;
    public static final int abc_btn_check_material_anim = 2131165495;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165496;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165497;
    public static final int abc_btn_colored_material = 2131165498;
    public static final int abc_btn_default_mtrl_shape = 2131165499;
    public static final int abc_btn_radio_material = 2131165500;
    public static final int abc_btn_radio_material_anim = 2131165501;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165502;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165503;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165504;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165505;
    public static final int abc_cab_background_internal_bg = 2131165506;
    public static final int abc_cab_background_top_material = 2131165507;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165508;
    public static final int abc_control_background_material = 2131165509;
    public static final int abc_dialog_material_background = 2131165510;
    public static final int abc_edit_text_material = 2131165511;
    public static final int abc_ic_ab_back_material = 2131165512;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165513;
    public static final int abc_ic_clear_material = 2131165514;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165515;
    public static final int abc_ic_go_search_api_material = 2131165516;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165517;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165518;
    public static final int abc_ic_menu_overflow_material = 2131165519;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165520;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165521;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165522;
    public static final int abc_ic_search_api_material = 2131165523;
    public static final int abc_ic_voice_search_api_material = 2131165524;
    public static final int abc_item_background_holo_dark = 2131165525;
    public static final int abc_item_background_holo_light = 2131165526;
    public static final int abc_list_divider_material = 2131165527;
    public static final int abc_list_divider_mtrl_alpha = 2131165528;
    public static final int abc_list_focused_holo = 2131165529;
    public static final int abc_list_longpressed_holo = 2131165530;
    public static final int abc_list_pressed_holo_dark = 2131165531;
    public static final int abc_list_pressed_holo_light = 2131165532;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165533;
    public static final int abc_list_selector_background_transition_holo_light = 2131165534;
    public static final int abc_list_selector_disabled_holo_dark = 2131165535;
    public static final int abc_list_selector_disabled_holo_light = 2131165536;
    public static final int abc_list_selector_holo_dark = 2131165537;
    public static final int abc_list_selector_holo_light = 2131165538;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165539;
    public static final int abc_popup_background_mtrl_mult = 2131165540;
    public static final int abc_ratingbar_indicator_material = 2131165541;
    public static final int abc_ratingbar_material = 2131165542;
    public static final int abc_ratingbar_small_material = 2131165543;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165544;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165545;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165546;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165547;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165548;
    public static final int abc_seekbar_thumb_material = 2131165549;
    public static final int abc_seekbar_tick_mark_material = 2131165550;
    public static final int abc_seekbar_track_material = 2131165551;
    public static final int abc_spinner_mtrl_am_alpha = 2131165552;
    public static final int abc_spinner_textfield_background_material = 2131165553;
    /**
     * Ids skip here: the field above holds 2131165553 and this one holds 2131165556, so no field
     * is named 2131165554 or 2131165555. Code that walks ids by adding one would reach numbers
     * this class does not declare.
     */
    public static final int abc_switch_thumb_material = 2131165556;
    public static final int abc_switch_track_mtrl_alpha = 2131165557;
    public static final int abc_tab_indicator_material = 2131165558;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165559;
    public static final int abc_text_cursor_material = 2131165560;
    /**
     * Another gap: 2131165560 above and 2131165564 here leave 2131165561 to 2131165563 unnamed.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165564;
    public static final int abc_textfield_default_mtrl_alpha = 2131165565;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165566;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165567;
    public static final int abc_textfield_search_material = 2131165568;
    public static final int abc_vector_test = 2131165569;
    /**
     * The password pair starts at 2131165574, four past abc_vector_test at 2131165569, and its two
     * ids are consecutive.
     */
    public static final int avd_hide_password = 2131165574;
    public static final int avd_show_password = 2131165575;
    /**
     * Ids jump from 2131165575 to 2131165585. The checkbox and radio drawables then run without a
     * break up to 2131165592, so each animation id sits right after the static state it starts
     * from.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165585;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165586;
    public static final int btn_checkbox_unchecked_mtrl = 2131165587;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165588;
    public static final int btn_radio_off_mtrl = 2131165589;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165590;
    public static final int btn_radio_on_mtrl = 2131165591;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165592;
    /**
     * Resumes at 2131165595 after skipping two values, and the design_ fields run contiguously to
     * 2131165599.
     */
    public static final int design_fab_background = 2131165595;
    public static final int design_ic_visibility = 2131165596;
    public static final int design_ic_visibility_off = 2131165597;
    public static final int design_password_eye = 2131165598;
    public static final int design_snackbar_background = 2131165599;
    /**
     * The jump from 2131165599 to 2131165628, then the further skips to 2131165634 and 2131165638,
     * mean these ic_ fields are not adjacent ids. None of them can be derived from another by a
     * fixed offset.
     */
    public static final int ic_clock_black_24dp = 2131165628;
    public static final int ic_keyboard_black_24dp = 2131165634;
    public static final int ic_mtrl_checked_circle = 2131165638;
    public static final int ic_mtrl_chip_checked_black = 2131165639;
    public static final int ic_mtrl_chip_checked_circle = 2131165640;
    public static final int ic_mtrl_chip_close_circle = 2131165641;
    /**
     * This is the largest gap: 2131165641 above to 2131165992 here, a difference of 351. From here
     * through notify_panel_notification_icon_bg the ids run with no break, 33 values from
     * 2131165992 to 2131166024, but they share no fixed offset with the earlier blocks.
     */
    public static final int material_cursor_drawable = 2131165992;
    public static final int material_ic_calendar_black_24dp = 2131165993;
    public static final int material_ic_clear_black_24dp = 2131165994;
    public static final int material_ic_edit_black_24dp = 2131165995;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165996;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165997;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165998;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165999;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131166000;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131166001;
    public static final int mtrl_dialog_background = 2131166002;
    public static final int mtrl_dropdown_arrow = 2131166003;
    public static final int mtrl_ic_arrow_drop_down = 2131166004;
    public static final int mtrl_ic_arrow_drop_up = 2131166005;
    public static final int mtrl_ic_cancel = 2131166006;
    public static final int mtrl_ic_error = 2131166007;
    public static final int mtrl_navigation_bar_item_background = 2131166008;
    public static final int mtrl_popupmenu_background = 2131166009;
    public static final int mtrl_popupmenu_background_dark = 2131166010;
    public static final int mtrl_tabs_default_indicator = 2131166011;
    public static final int navigation_empty_icon = 2131166012;
    /**
     * Falls inside the unbroken run, so the notification_ entries hold consecutive ids from
     * 2131166013 to 2131166023.
     */
    public static final int notification_action_background = 2131166013;
    public static final int notification_bg = 2131166014;
    public static final int notification_bg_low = 2131166015;
    public static final int notification_bg_low_normal = 2131166016;
    public static final int notification_bg_low_pressed = 2131166017;
    public static final int notification_bg_normal = 2131166018;
    public static final int notification_bg_normal_pressed = 2131166019;
    public static final int notification_icon_background = 2131166020;
    public static final int notification_template_icon_bg = 2131166021;
    public static final int notification_template_icon_low_bg = 2131166022;
    public static final int notification_tile_bg = 2131166023;
    public static final int notify_panel_notification_icon_bg = 2131166024;
    /**
     * After 2131166024 the ids resume at 2131166060. The last three drawable fields are
     * consecutive, 2131166060 to 2131166062.
     */
    public static final int test_custom_background = 2131166060;
    public static final int tooltip_frame_dark = 2131166061;
    public static final int tooltip_frame_light = 2131166062;
    /** The wooden fish's sounds, raw resources apart from the drawables. */
    public static final int muyu1 = R.raw.muyu1;
    /**
     * Unlike the drawable ids, these values are taken from R.raw rather than written as numbers,
     * so they stay in step with the generated class at each build. They run muyu1 through muyu14
     * with no numbering gaps. No array is kept, so code that picks one by index has to map each
     * number to its field itself.
     */
    public static final int muyu2 = R.raw.muyu2;
    public static final int muyu3 = R.raw.muyu3;
    public static final int muyu4 = R.raw.muyu4;
    public static final int muyu5 = R.raw.muyu5;
    public static final int muyu6 = R.raw.muyu6;
    public static final int muyu7 = R.raw.muyu7;
    public static final int muyu8 = R.raw.muyu8;
    public static final int muyu9 = R.raw.muyu9;
    public static final int muyu10 = R.raw.muyu10;
    public static final int muyu11 = R.raw.muyu11;
    public static final int muyu12 = R.raw.muyu12;
    public static final int muyu13 = R.raw.muyu13;
    /**
     * This is the last entry, so fourteen sound ids exist in all. Adding another means a new field
     * here and a matching R.raw entry, otherwise this class will not compile.
     */
    public static final int muyu14 = R.raw.muyu14;
}
