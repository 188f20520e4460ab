package com.renvovia.android.library.network.diagnosis

/**
 * 网络信息
 *
 * 包含网络类型、IP、运营商等基本信息
 */
data class NetworkInfo(
    val type: String,
    var ip: String?,
    val carrier: String?,
    val proxy: Boolean,
    val vpn: Boolean,
    val lowPowerMode: Boolean,
    val saveDataMode: Boolean,
    val isNetworkConnected: Boolean,
    val bandwidth: BandwidthInfo?,
)
