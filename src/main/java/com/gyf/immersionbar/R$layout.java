/*
 * Holds a fixed table of named int constants in a final class that cannot be instantiated, so code
 * reads each value by name through the class itself. Every field is a static final int set from a
 * literal, which makes it a compile-time constant that javac copies into each class that uses it.
 */
package com.gyf.immersionbar;

@SuppressWarnings("ALL")
public final class R$layout {
    /**
     * The private constructor leaves the class with no instances, so all access goes through the
     * static fields.
     */
    private R$layout() {
    }

    /**
     * Because these are compile-time constants, changing a number here has no effect on already
     * compiled callers until they are rebuilt, since they hold the inlined copy.
     */
    public static final int abc_action_bar_title_item = 2131558417;
    public static final int abc_action_bar_up_container = 2131558418;
    public static final int abc_action_menu_item_layout = 2131558419;
    public static final int abc_action_menu_layout = 2131558420;
    public static final int abc_action_mode_bar = 2131558421;
    public static final int abc_action_mode_close_item_material = 2131558422;
    public static final int abc_activity_chooser_view = 2131558423;
    public static final int abc_activity_chooser_view_list_item = 2131558424;
    public static final int abc_alert_dialog_button_bar_material = 2131558425;
    public static final int abc_alert_dialog_material = 2131558426;
    public static final int abc_alert_dialog_title_material = 2131558427;
    public static final int abc_cascading_menu_item_layout = 2131558428;
    public static final int abc_dialog_title_material = 2131558429;
    public static final int abc_expanded_menu_layout = 2131558430;
    public static final int abc_list_menu_item_checkbox = 2131558431;
    public static final int abc_list_menu_item_icon = 2131558432;
    public static final int abc_list_menu_item_layout = 2131558433;
    public static final int abc_list_menu_item_radio = 2131558434;
    public static final int abc_popup_menu_header_item_layout = 2131558435;
    public static final int abc_popup_menu_item_layout = 2131558436;
    public static final int abc_screen_content_include = 2131558437;
    public static final int abc_screen_simple = 2131558438;
    public static final int abc_screen_simple_overlay_action_mode = 2131558439;
    public static final int abc_screen_toolbar = 2131558440;
    public static final int abc_search_dropdown_item_icons_2line = 2131558441;
    public static final int abc_search_view = 2131558442;
    public static final int abc_select_dialog_material = 2131558443;
    public static final int abc_tooltip = 2131558444;
    /**
     * Values rise with declaration order but are not contiguous: this one is 200 above the
     * previous 2131558444, so code must not derive one constant from another by adding offsets.
     */
    public static final int custom_dialog = 2131558644;
    public static final int notification_action = 2131558957;
    public static final int notification_action_tombstone = 2131558958;
    public static final int notification_template_custom_big = 2131558965;
    public static final int notification_template_icon_group = 2131558966;
    public static final int notification_template_part_chronometer = 2131558970;
    public static final int notification_template_part_time = 2131558971;
    public static final int select_dialog_item_material = 2131558993;
    public static final int select_dialog_multichoice_material = 2131558994;
    public static final int select_dialog_singlechoice_material = 2131558995;
    public static final int support_simple_spinner_dropdown_item = 2131559003;
}
