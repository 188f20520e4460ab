package com.renvovia.business.bean.update

/**
 * The app-update remote config: the newest versionCode, and silenceTime, in seconds, to wait after
 * the user's last update setting before asking again.
 */
data class AppUpdateInfoBean(
    val versionCode: Int = 0,
    val silenceTime: Long = 0
)
