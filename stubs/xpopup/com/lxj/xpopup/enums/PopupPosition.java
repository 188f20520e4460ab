// Stand-in for XPopup's PopupPosition (com.lxj.xpopup, not served): where an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition { Top, Bottom }
