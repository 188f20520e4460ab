package com.renvovia.android.infrastructure.env

/**
 * The running app's environment: which brand site the build serves.
 */
object AndroidEnv {
    enum class Site {
        SITE_RENVOVIA,
        SITE_SAVANA,
    }
}
