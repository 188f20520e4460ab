package androidx.camera.core

import android.content.Context
import callback.ResultListener
import com.renvovia.business.util.SocialShare
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/** Shares a downloaded image to the Instagram feed; the page learns that the share started. */
class t_2(private val context: Context, private val callback: ResultListener) : Consumer<File> {
    override fun accept(file: File) {
        SocialShare.shareToInstagramMedia(context, "InstagramFeeds", "image/*", file, null, null, null)
        callback.onResult(true)
    }
}
