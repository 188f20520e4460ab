/*
 * Holds an enable flag plus an optional list of target date strings.
 */
package com.renvovia.business.remoteconfig

import androidx.annotation.Keep

@Keep
data class RemoteLogConfig(val enable: Boolean, val targetDates: List<String>?)
