/*
 * Holds integer identifiers for string resources, one public static final int per string. They are
 * meant to be passed to Android string lookups that return the text for a given id.
 */
package com.bumptech.glide.integration.okhttp;

/**
 * The class is final and has only a private constructor. Its compile-time constant fields are
 * inlined into the classes that read them, so editing a value here takes effect there only after
 * recompilation.
 */
public final class R$string
{

    public static final int abc_action_bar_home_description = 0x7f140014;
    public static final int abc_action_bar_up_description = 0x7f140015;
    public static final int abc_action_menu_overflow_description = 0x7f140016;
    public static final int abc_action_mode_done = 0x7f140017;
    public static final int abc_activity_chooser_view_see_all = 0x7f140018;
    public static final int abc_activitychooserview_choose_application = 0x7f140019;
    public static final int abc_capital_off = 0x7f14001a;
    public static final int abc_capital_on = 0x7f14001b;
    public static final int abc_menu_alt_shortcut_label = 0x7f14001c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f14001d;
    public static final int abc_menu_delete_shortcut_label = 0x7f14001e;
    public static final int abc_menu_enter_shortcut_label = 0x7f14001f;
    public static final int abc_menu_function_shortcut_label = 0x7f140020;
    public static final int abc_menu_meta_shortcut_label = 0x7f140021;
    public static final int abc_menu_shift_shortcut_label = 0x7f140022;
    public static final int abc_menu_space_shortcut_label = 0x7f140023;
    public static final int abc_menu_sym_shortcut_label = 0x7f140024;
    public static final int abc_prepend_shortcut_label = 0x7f140025;
    public static final int abc_search_hint = 0x7f140026;
    public static final int abc_searchview_description_clear = 0x7f140027;
    public static final int abc_searchview_description_query = 0x7f140028;
    public static final int abc_searchview_description_search = 0x7f140029;
    public static final int abc_searchview_description_submit = 0x7f14002a;
    public static final int abc_searchview_description_voice = 0x7f14002b;
    public static final int abc_shareactionprovider_share_with = 0x7f14002c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f14002d;
    public static final int abc_toolbar_collapse_description = 0x7f14002e;
    /**
     * The jump from 0x7f14002e to 0x7f140342 shows that these ids are not consecutive, so code
     * must name each constant directly rather than computing one id from another.
     */
    public static final int search_menu_title = 0x7f140342;
    public static final int status_bar_notification_info_overflow = 0x7f14038a;

    /**
     * The constructor is private and empty, so the class cannot be instantiated and is reached
     * only through its static fields.
     */
    private R$string()
    {
    }
}
