// Stand-in for XPopup's OnClickOutsideListener (com.lxj.xpopup, not served): a touch outside a
// PartShadowContainer's content.
package com.lxj.xpopup.interfaces;

public interface OnClickOutsideListener {
    void onClickOutside();
}
