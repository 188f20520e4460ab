/*
 * Groups five nullable SwitchObject settings, one each for images, API, video, tracking and CDN.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class HostConfigBean(
    val imgConfig: SwitchObject?,
    val apiConfig: SwitchObject?,
    val videoConfig: SwitchObject?,
    val trackingConfig: SwitchObject?,
    val cdnConfig: SwitchObject?
)
