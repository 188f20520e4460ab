// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served), with the one-letter field names the
// app's code uses. Each popup reads its settings from here when it is shown.
package com.lxj.xpopup.core;

import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** Back press dismisses. */
    public Boolean a = true;
    /** A touch outside the content dismisses. */
    public Boolean b = true;
    /** Dims the screen behind the content. */
    public Boolean c = true;
    /** The view an attached popup opens at. */
    public View d;
    public PopupAnimation e;
    /** Content width in px; 0 wraps. */
    public int f;
    /** Largest content width in px; 0 has no limit. */
    public int g;
    /** Corner radius in px. */
    public float h = 15f;
    /** Opens the soft keyboard for the first text field. */
    public Boolean i = false;
    public XPopupCallback j;
    public PopupPosition k;
    /** Horizontal offset in px of an attached popup. */
    public int l;
    public Boolean m = true;
    public Boolean n = true;
    public Boolean o = false;
    /** Touches outside the content reach the views below. */
    public Boolean p = false;
    /** Builds the content again on the next show once dismissed. */
    public Boolean q = false;
    public Boolean r = false;
    /** Buttons that act (confirm, select) also dismiss the popup. */
    public Boolean autoDismiss = true;

    /** The anchor view's bounds on screen. */
    public Rect a() {
        int[] xy = new int[2];
        d.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + d.getMeasuredWidth(), xy[1] + d.getMeasuredHeight());
    }
}
