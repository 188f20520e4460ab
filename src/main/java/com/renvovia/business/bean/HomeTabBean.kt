/*
 * Holds one home tab's settings (type, labels, icons, login and tab bar flags, URL), with a
 * default for every field so missing values still produce a usable object.
 */
package com.renvovia.business.bean

import androidx.annotation.Keep

/**
 * @Desc: home tab Bean
 */
@Keep
data class HomeTabBean(
    val enable: Boolean = false, val tabType: String = "",
    val tabName: String = "", val tabNameKey: String = "", val tabIcon: String = "",
    val tabIconSelected: String = "", val needLogin: Boolean = false,
    val hideTabbar: Boolean = false, val conflictControl: Boolean = false,
    val url: String = ""
) {
    /**
     * Known values for tabType.
     */
    companion object {
        const val TAB_TYPE_AI_CHAT = "aichat"
        const val TAB_TYPE_VESSEL = "vessel"
        const val TAB_TYPE_WISH = "wish"
    }

}
