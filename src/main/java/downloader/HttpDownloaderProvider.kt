package downloader

import com.renvovia.vessel.http.HttpDownloader

/**
 * Hands out the downloader the vessel pages share.
 */
object HttpDownloaderProvider {
    @JvmStatic
    fun getDownloader(): HttpDownloader = HttpDownloader.sharedInstance
}
