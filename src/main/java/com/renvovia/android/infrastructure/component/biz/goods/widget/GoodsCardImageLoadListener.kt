/*
 * Adapts Glide load results to two plain callbacks for a goods card image. A failed load runs
 * onFailCallback and a successful one runs onSuccessCallback; the exception, model, target and
 * data source are ignored.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * 商品图片加载监听器
 *
 * 前置条件：
 * - 依赖 GlideLoadListener 接口
 * - 需要传入成功和失败回调函数
 * 逻辑：
 * 1. 实现GlideLoadListener接口
 * 2. 加载成功时调用成功回调，失败时调用失败回调
 */
class GoodsCardImageLoadListener(
    private val onSuccessCallback: () -> Unit,
    private val onFailCallback: () -> Unit,
    private val mode: Int
) : GlideLoadListener {
    /**
     * The fail callback receives no arguments, so its receiver cannot learn the cause of the
     * failure from it.
     */
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {
        when (mode) {
            0 -> onFailCallback.invoke()
            else -> onFailCallback.invoke()
        }
    }

    override fun onSuccess(
        drawable: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        when (mode) {
            0 -> onSuccessCallback.invoke()
            else -> onSuccessCallback.invoke()
        }
    }
}
