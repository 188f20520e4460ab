/*
 * Holds int constants named for slide-in and slide-out animations in four directions; the private
 * constructor keeps the class from being instantiated.
 */
package com.renvovia.android.infrastructure.env;

public final class R$anim {
    public static final int slide_in_bottom = 2130772036;
    public static final int slide_in_left = 2130772038;
    public static final int slide_in_right = 2130772039;
    public static final int slide_in_top = 2130772040;
    public static final int slide_out_bottom = 2130772041;
    public static final int slide_out_left = 2130772043;
    public static final int slide_out_right = 2130772044;
    public static final int slide_out_top = 2130772045;
    private R$anim() {}
}
