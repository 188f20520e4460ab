/*
 * Observes an upload stream and reports the outcome through a two-argument callback, with success
 * in the first slot and a failure bean in the second. Both onNext and onError delete the local
 * file named by filePath if it exists. onError also posts the shared result through
 * VideoUploadViewModel.postUploadResult before calling back.
 */
package app.upload

import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observer as StreamObserver
import retrofit2.Response

class VideoUploadObserver(private val callback: (Any?, Any?) -> Unit,
    private val result: Ref.ObjectRef<Any?>, private val viewModel: VideoUploadViewModel,
    private val filePath: Ref.ObjectRef<Any?>
) : StreamObserver<Any> {

    /**
     * Set in onSubscribe and disposed in onComplete.
     */
    var disposable: Disposable? = null

    override fun onComplete() {
        disposable?.dispose()
    }

    override fun onError(throwable: Throwable) {
        result.element?.let {
            VideoUploadViewModel.postUploadResult(viewModel, it as FileUploadResult, throwable)
        }
        filePath.element?.run {
            val videoFile = File(this as String)
            if (videoFile.exists()) {
                videoFile.delete()
            }
        }

        // The caller receives a failure as a null result plus an ImageUploadFailBean.
        callback.invoke(
            null,
            ImageUploadFailBean(2, "uploadVideo fail")
        )
    }

    override fun onNext(response: Any) {
        // Throws ClassCastException before the callback runs if the stream emits anything other
        // than a Response.
        response as Response<*>
        // Passes the shared result element, not the response.
        callback.invoke(result.element, null)
        filePath.element?.run {
            val videoFile = File(this as String)
            if (videoFile.exists()) {
                videoFile.delete()
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }
}
