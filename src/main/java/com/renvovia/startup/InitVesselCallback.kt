package com.renvovia.startup

/**
 * Told when a vessel page's WebView render process has gone, and whether it crashed.
 */
interface InitVesselCallback {
    fun onRenderProcessGone(didCrash: Boolean, url: String?)
}
