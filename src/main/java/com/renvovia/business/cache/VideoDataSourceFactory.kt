/*
 * Builds a Media3 CacheDataSource factory for video. It keeps its own on-disk cache in the video
 * cache subdirectory with a 200 MiB limit, separate from the detail cache, and fetches misses
 * through an OkHttp-backed upstream. Invoking the object returns a factory.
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

internal object VideoDataSourceFactory : () -> CacheDataSourceFactory {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes; past this size the least recently used cached content
     * is evicted.
     */
    private const val MAX_BYTES_FOR_CACHE = 200L * 1024 * 1024
    private const val SUB_DIR = "video"

    override fun invoke(): CacheDataSourceFactory {
        val context = AppContext.getApplication()
        return CacheDataSourceFactory().apply {
            setCache(DiskCache(
                AppCacheHelper.getCacheSubDir(context, SUB_DIR),
                SizeEvictor(MAX_BYTES_FOR_CACHE),
                DatabaseProvider(context)
            ))
            // Used on cache misses: http(s) goes through OkHttp and other URI schemes through
            // DefaultDataSource; context!! throws if there is no application.
            setUpstreamDataSourceFactory(DefaultDataSourceFactory(
                context,
                OkHttpDataSourceFactory(
                    ClientUtils.createOkHttpClient(HttpClientBuilder(context!!))
                )
            ))
        }
    }
}
