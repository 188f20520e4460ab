package collector

import com.renvovia.ssl.ImageSslUserConfirmHandler

/**
 * Holds the handler that asks the user whether to trust an image host whose certificate fails;
 * the start-up sets it, the image loader's trust manager consults it.
 */
object ImageCollectorBase {
    @JvmField
    var sslHandler: ImageSslUserConfirmHandler? = null
}
