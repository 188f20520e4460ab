/*
 * Runs once the Cronet engine is built. It copies RetrofitHelper.client, adds a performance
 * interceptor and a Cronet-backed interceptor, and stores the tracked copy back as the shared
 * client. It then rebuilds the holder's Retrofit on that client, logs, and dispatches a success
 * event for the current page. RetrofitHelper.client must already be set, or the !! throws.
 */
package com.renvovia.common.net

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.common.base.Preconditions
import com.google.net.cronet.okhttptransport.CronetInterceptor as b_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.net.cronet.okhttptransport.CronetInterceptor
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.common.net.interceptor.ApiPerfInterceptor
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import okhttp3.Interceptor
import org.chromium.net.CronetEngine

class CronetHelperGetInterceptor2(private val callback: NetInitCallback) : OnSuccessListener<CronetEngine> {
    override fun onSuccess(engine: CronetEngine) {
        Preconditions.checkArgument(b_2::class.java == b_2::class.java)

        @Suppress("RemoveExplicitTypeArguments")
        val interceptorList = listOf<Interceptor>(ApiPerfInterceptor(), CronetInterceptor.newBuilder(engine).build())

        val initCallback = callback
        RetrofitHelper.client!!.newBuilder().let { builder ->
            interceptorList.forEach { interceptor ->
                builder.addInterceptor(interceptor)
            }
            // newBuilder leaves the old client untouched for calls already using it. The tracked
            // copy replaces RetrofitHelper.client, and because that field is non-null, getClient
            // returns this copy instead of building a new one.
            TrackInstrument.trackOkHttpBuilder(builder).apply { RetrofitHelper.client = this }
        }.run {
            val helper = initCallback.holder
            val retrofitBuilder = helper.retrofitBuilder
            retrofitBuilder.client(this)
            // Retrofit keeps the client it was built with, so it must be built again for the new
            // client to take effect.
            helper.retrofit = retrofitBuilder.build()
        }

        LogUtil.d("RetrofitHelper", "initCronet success")
        val bean = NbEventBean().apply {
            code = "app-873e27af"
            eventType = "callback"
            extend = mapOf("state" to "success")
        }
        NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
    }
}
