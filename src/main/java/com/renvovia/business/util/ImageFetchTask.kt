package com.renvovia.business.util

import android.content.Context
import image.ImageDownloader
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File

/**
 * Downloads an image to share. As an Observable source it emits the pair of index and file, so
 * several downloads can be told apart; as a Single source it emits the file.
 */
class ImageFetchTask(
    private val context: Context,
    private val url: String?,
    private val index: Int = 0
) : ObservableOnSubscribe<Any>, SingleOnSubscribe<File> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(Pair(index, fetch()))
        emitter.onComplete()
    }

    override fun subscribe(emitter: SingleEmitter<File>) {
        emitter.onSuccess(fetch())
    }

    private fun fetch(): File = ImageDownloader.getInstance().download(context, url!!).get()
}
