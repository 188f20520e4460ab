/*
 * Holds four nullable flags: an enable switch and three per-provider personalization
 * ignore-user-setting switches.
 */
package com.renvovia.business.remoteconfig

import androidx.annotation.Keep

@Keep
data class RemoteComplianceConfig(
    val enable: Boolean?,
    val fbPersonalizationIgnoreUserSetting: Boolean?,
    val googlePersonalizationIgnoreUserSetting: Boolean?,
    val adjustPersonalizationIgnoreUserSetting: Boolean?
)
