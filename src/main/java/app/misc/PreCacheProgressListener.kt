package app.misc

import androidx.media3.common.C
import androidx.media3.datasource.cache.CacheWriter
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.log.utils.LogUtil

/**
 * Follows the pre-caching of one video url; once the whole request is cached the url leaves the
 * pending set, so it can be pre-cached again after it is evicted.
 */
class PreCacheProgressListener(private val url: String) : CacheWriter.ProgressListener {

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        LogUtil.d("VideoCacheManager", "preCache progress: $bytesCached/$requestLength $url")
        if (requestLength != C.LENGTH_UNSET.toLong() && bytesCached >= requestLength) {
            VideoPreCacheManager.pendingUrls.remove(url)
        }
    }
}
