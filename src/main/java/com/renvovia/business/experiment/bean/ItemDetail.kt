/*
 * Nullable item fields; version is what ExperimentHelper.isV1Version compares with v1.
 */
package com.renvovia.business.experiment.bean

import androidx.annotation.Keep

@Keep
data class ItemDetail(
    val version: String?, // 当前的版本信息
    val itemTrack: String? // 详情页打点信息
)
