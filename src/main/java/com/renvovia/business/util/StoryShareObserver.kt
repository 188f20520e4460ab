package com.renvovia.business.util

import android.content.Context
import callback.ResultListener
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import java.io.File

/**
 * Collects the downloaded story background (index 0) and sticker (index 1) and, once both
 * downloads are done, opens Instagram's story composer with them; the page learns whether the
 * share could start.
 */
class StoryShareObserver(
    errorHandler: ErrorHandlerHolder,
    private val imageUrl: String?,
    private val files: Array<File?>,
    private val stickerUrl: String?,
    private val context: Context,
    private val backgroundTopColor: String?,
    private val backgroundBottomColor: String?,
    private val callback: ResultListener
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(value: Any) {
        val (index, file) = value as Pair<*, *>
        files[index as Int] = file as File
    }

    override fun onComplete() {
        val background = files[0]
        if (background == null) {
            callback.onResult(false)
            return
        }
        SocialShare.shareToInstagramMedia(
            context, "InstagramStories", "image/*", background, files[1], backgroundTopColor, backgroundBottomColor
        )
        callback.onResult(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onResult(false)
    }
}
