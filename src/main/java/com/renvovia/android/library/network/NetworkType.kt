package com.renvovia.android.library.network

/**
 * The transport of the active network; NONE when there is none.
 */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR,
    VPN,
    ETHERNET,
    OTHER,
}
