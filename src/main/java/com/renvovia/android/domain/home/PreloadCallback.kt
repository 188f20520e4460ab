/*
 * Serves as an Rx filter, an Rx mapper and a Glide listener. As a filter it passes only successful
 * HTTP responses, as a mapper it turns their data into a LanguagePatchBean, and as a listener it
 * records each loaded image target.
 */
package com.renvovia.android.domain.home

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.infrastructure.i18n.bean.LanguagePatchBean
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import com.bumptech.glide.request.target.Target as ImageTarget

class PreloadCallback :
    ResultPredicate<HttpResponse<*>>,
    Mapper<HttpResponse<*>, LanguagePatchBean>,
    GlideLoadListener {
    /**
     * The cast throws if data holds another type or is null.
     */
    override fun apply(response: HttpResponse<*>): LanguagePatchBean = response.data as LanguagePatchBean
    override fun test(response: HttpResponse<*>): Boolean = response.isSuccess
    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        // The target object, not the model, is what goes into preloadedImageUrls.
        HomePageRepoCenter.preloadedImageUrls.add(
            target
        )
    }

    /**
     * Failed loads are ignored and nothing is recorded.
     */
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {
    }

    /**
     * These are two separate shared instances, and since the class has no fields, either one can
     * be reused.
     */
    companion object {
        @JvmField
        val INSTANCE = PreloadCallback()

        @JvmField
        val SECOND_INSTANCE = PreloadCallback()
    }
}
