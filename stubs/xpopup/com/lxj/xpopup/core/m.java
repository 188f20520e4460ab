// Stand-in for XPopup's PopupInfo under the name m that part of the app's code uses (com.lxj.xpopup,
// not served).
package com.lxj.xpopup.core;

public class m extends PopupInfo {
}
