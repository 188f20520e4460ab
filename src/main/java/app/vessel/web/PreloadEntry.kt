package app.vessel.web

import androidx.camera.camera2.internal.h2_2

/**
 * A vessel web page controller that can be built ahead of time and handed to a page later.
 */
interface PreloadEntry {
    fun getEngine(): h2_2

    fun loadUrl2(url: String?)

    fun loadUrlWithCallback(url: String?, pageCallback: PageCallback?)
}
