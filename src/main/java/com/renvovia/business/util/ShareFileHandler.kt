/*
 * Prepares an image file and passes it on for sharing. As SingleOnSubscribe, it emits a File
 * fetched from a sized request built from the activity and the title. As Consumer, it renames that
 * File with a .jpg suffix. If WhatsApp is installed, it runs FileSource on the IO scheduler and
 * delivers the result to AnimatorHolder on the main thread; otherwise it shows a toast.
 */
package com.renvovia.business.util

import androidx.appcompat.app.AppCompatActivity
import anim.AnimatorHolder
import app.context.AppContext
import app.context.ToastUtils
import app.util.AppConfig
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.common.util.FileUtils
import app.image2.MultiDelegate
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.b_2
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import share.FileSource
import java.io.File

/**
 * 处理图片分享逻辑
 */
class ShareFileHandler(
    private val activity: AppCompatActivity,
    private val shareTitle: String
) : Consumer<Any?>, SingleOnSubscribe<File> {

    override fun accept(file: Any?) {
        // A null argument returns early; a value that is not a File throws on the cast.
        val filePath = file as File? ?: return
        val shareFile = FileUtils.rename(filePath, "${filePath.name}.jpg")
        if (!AppConfig.isAppInstalled("com.whatsapp")) {
            val context = AppContext.get()
            // 格式化失败时退回未格式化的文案
            val errorText = runCatching {
                context.getString(R.string.common_share_failedErrorText_toast, "Whatsapp")
            }.getOrDefault(context.getString(R.string.common_share_failedErrorText_toast))
            ToastUtils.show(errorText)
        } else {
            b_2(FileSource(shareFile, 23), 0)
                .subscribeOn(Schedulers.io())  // 在 IO 线程执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程回调
                .subscribe(AnimatorHolder(shareTitle, 13, shareFile, activity))
        }
    }

    override fun subscribe(emitter: SingleEmitter<File>) {
        MultiDelegate.getInstance().buildSizedRequest(
            activity,
            shareTitle
        ).let {
            // The request result is fetched synchronously inside subscribe, so it runs on whatever
            // thread the Single is subscribed on.
            val file = it.get()
            emitter.onSuccess(file)
        }
    }
}
