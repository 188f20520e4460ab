/*
 * Builds a Media3 CacheDataSource factory for media. Reads are served from an on-disk cache in the
 * detail/video cache subdirectory, and misses fall through to an OkHttp-backed upstream. The
 * object is itself a no-argument function, so callers invoke it to get a factory.
 */
package com.renvovia.business.cache

import app.context.AppContext
import com.bumptech.glide.ClientUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.http.client.HttpClientBuilder
import androidx.media3.database.StandaloneDatabaseProvider as DatabaseProvider
import androidx.media3.datasource.DefaultDataSource.Factory as DefaultDataSourceFactory
import androidx.media3.datasource.cache.CacheDataSource.Factory as CacheDataSourceFactory
import androidx.media3.datasource.cache.SimpleCache as DiskCache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor as SizeEvictor
import httpsource.OkHttpDataSourceFactory

internal object DetailDataSourceFactory : () -> CacheDataSourceFactory {
    /**
     * 300 × 1024 × 1024 = 314,572,800 bytes; past this size the least recently used cached content
     * is evicted.
     */
    private const val MAX_BYTES_FOR_CACHE = 300L * 1024 * 1024
    private const val SUB_DIR = "detail/video"

    override fun invoke(): CacheDataSourceFactory {
        val context = AppContext.getApplication()
        return CacheDataSourceFactory().apply {
            // The database provider stores the cache index, so cached spans can be found again in
            // a later process.
            setCache(DiskCache(
                AppCacheHelper.getCacheSubDir(context, SUB_DIR),
                SizeEvictor(MAX_BYTES_FOR_CACHE),
                DatabaseProvider(context)
            ))
            // Used on cache misses: DefaultDataSource routes http(s) URIs to the OkHttp factory
            // and serves other schemes itself; context!! throws if there is no application.
            setUpstreamDataSourceFactory(DefaultDataSourceFactory(
                context,
                OkHttpDataSourceFactory(
                    ClientUtils.createOkHttpClient(HttpClientBuilder(context!!))
                )
            ))
        }
    }
}
