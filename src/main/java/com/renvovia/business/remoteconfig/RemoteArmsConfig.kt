/*
 * Holds a general enable flag and a separate custom-event enable flag.
 */
package com.renvovia.business.remoteconfig

import androidx.annotation.Keep

@Keep
data class RemoteArmsConfig(val enable: Boolean, val customEventEnable: Boolean)
