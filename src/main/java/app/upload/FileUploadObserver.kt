/*
 * Receives the outcome of a file upload stream and reports it through an optional two-argument
 * callback, with the result in the first slot on success and a failure bean in the second on
 * error. onSubscribe keeps the disposable so onComplete can dispose it, and the result is read
 * from a shared reference that an earlier step fills.
 */
package app.upload

import com.renvovia.business.bean.jsbridge.FileUploadFailBean
import com.renvovia.business.bean.jsbridge.FileUploadResult
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import retrofit2.Response
import io.reactivex.rxjava3.core.Observer as q_2

class FileUploadObserver(
        private val callback: Function2<FileUploadResult?, FileUploadFailBean?, Unit?>?,
        private val fileUploadResult: Ref.ObjectRef<FileUploadResult?>,
        private val service: VideoUploadViewModel
    ) : q_2<Response<Any>> {

        private var disposable: Disposable? = null

        override fun onComplete() {
            disposable?.dispose()
        }

        override fun onError(e: Throwable) {
            // The error is posted together with the result only when the shared reference holds
            // one; the failure callback with code 2 runs either way.
            fileUploadResult.element?.let {
                VideoUploadViewModel.postUploadResult(service, it, e)
            }
            callback?.invoke(null, FileUploadFailBean(2, "uploadFile fail"))
        }

        override fun onNext(t: Response<Any>) {
            callback?.invoke(fileUploadResult.element  , null)
        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }
    }
