package com.renvovia.vessel.http

import java.io.InputStream

/**
 * Fetches the images the web container asks for through the app's own image loader; null when
 * the image cannot be had.
 */
interface ImageRequester {
    fun requestImage(url: String): InputStream?
}
