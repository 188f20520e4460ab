// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup, not served); NoAnimation shows a popup at once.
package com.lxj.xpopup.enums;

public enum PopupAnimation { NoAnimation }
