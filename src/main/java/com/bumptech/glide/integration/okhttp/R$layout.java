/*
 * Holds integer identifiers for layout resources, one public static final int per layout. Code in
 * this package passes them to Android APIs that look up or inflate a layout by id. The class has
 * no mutable state and nothing runs beyond assigning the constants, so the fields can be read from
 * any thread and in any order.
 */
package com.bumptech.glide.integration.okhttp;

/**
 * The class is final and has only a private constructor, so it is used solely through its static
 * fields. Each field is a compile-time constant, which Java copies into every class that reads it,
 * so a changed value here reaches those callers only after they are recompiled too.
 */
public final class R$layout
{

    public static final int abc_action_bar_title_item = 0x7f0d0011;
    public static final int abc_action_bar_up_container = 0x7f0d0012;
    public static final int abc_action_menu_item_layout = 0x7f0d0013;
    public static final int abc_action_menu_layout = 0x7f0d0014;
    public static final int abc_action_mode_bar = 0x7f0d0015;
    public static final int abc_action_mode_close_item_material = 0x7f0d0016;
    public static final int abc_activity_chooser_view = 0x7f0d0017;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;
    public static final int abc_alert_dialog_material = 0x7f0d001a;
    public static final int abc_alert_dialog_title_material = 0x7f0d001b;
    public static final int abc_cascading_menu_item_layout = 0x7f0d001c;
    public static final int abc_dialog_title_material = 0x7f0d001d;
    public static final int abc_expanded_menu_layout = 0x7f0d001e;
    public static final int abc_list_menu_item_checkbox = 0x7f0d001f;
    public static final int abc_list_menu_item_icon = 0x7f0d0020;
    public static final int abc_list_menu_item_layout = 0x7f0d0021;
    public static final int abc_list_menu_item_radio = 0x7f0d0022;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;
    public static final int abc_popup_menu_item_layout = 0x7f0d0024;
    public static final int abc_screen_content_include = 0x7f0d0025;
    public static final int abc_screen_simple = 0x7f0d0026;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;
    public static final int abc_screen_toolbar = 0x7f0d0028;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;
    public static final int abc_search_view = 0x7f0d002a;
    public static final int abc_select_dialog_material = 0x7f0d002b;
    public static final int abc_tooltip = 0x7f0d002c;
    /**
     * The ids rise in declaration order but are not contiguous, for example jumping from
     * 0x7f0d002c to 0x7f0d00f4 here, so no id should be derived by offsetting from a neighbouring
     * constant.
     */
    public static final int custom_dialog = 0x7f0d00f4;
    public static final int notification_action = 0x7f0d022d;
    public static final int notification_action_tombstone = 0x7f0d022e;
    public static final int notification_template_custom_big = 0x7f0d0235;
    public static final int notification_template_icon_group = 0x7f0d0236;
    public static final int notification_template_part_chronometer = 0x7f0d023a;
    public static final int notification_template_part_time = 0x7f0d023b;
    public static final int select_dialog_item_material = 0x7f0d0251;
    public static final int select_dialog_multichoice_material = 0x7f0d0252;
    public static final int select_dialog_singlechoice_material = 0x7f0d0253;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d025b;

    /**
     * The constructor is private and empty, so no instance can be created from outside and the
     * class holds no per-instance state.
     */
    private R$layout()
    {
    }
}
