package com.renvovia.startup

/**
 * What the web container tells the app about its pages: a render process that went away (and
 * whether it crashed) while showing [url].
 */
interface InitVesselCallback {
    fun onRenderProcessGone(didCrash: Boolean, url: String?)
}
