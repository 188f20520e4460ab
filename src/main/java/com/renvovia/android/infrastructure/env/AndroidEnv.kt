package com.renvovia.android.infrastructure.env

/**
 * The running app's environment: which brand site the build serves.
 */
object AndroidEnv {
    /** Each site with its brand name, as hosts and site parameters spell it. */
    enum class Site(val siteName: String) {
        SITE_RENVOVIA("Renvovia"),
        SITE_SAVANA("Savana"),
    }
}
