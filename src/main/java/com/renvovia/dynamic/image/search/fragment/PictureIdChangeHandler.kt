/*
 * Stores a new picture id on the fragment. Only for camera-sourced searches is the id also copied
 * to imageKey and passed to bodyUpdateCallback, if that callback is set.
 */
package com.renvovia.dynamic.image.search.fragment

import kotlin.jvm.functions.Function1

/**
 * 设置图片 ID 并更新相应状态。
 */
internal class PictureIdChangeHandler(private val fragment: ImageSearchFragment) : Function1<String?, Unit> {
    override fun invoke(pictureId: String?) {
        fragment.picId = pictureId
        if (fragment.fromCamera) {
            fragment.imageKey = pictureId
            // 通知外部图片 ID 已更新
            fragment.bodyUpdateCallback?.invoke(pictureId)
        }
    }

}
