// Stand-in for XPopup's PopupInfo under the name m_2 and the field names of another build of the app
// (com.lxj.xpopup, not served): f is the anchor view; l and t are the touch-outside and shadow flags.
package com.lxj.xpopup.core;

import android.view.View;

public class m_2 extends PopupInfo {
    public View f;
    public Boolean l = true;
    public Boolean t = true;
}
