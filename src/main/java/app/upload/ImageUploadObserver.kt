/*
 * Receives the outcome of an image upload and reports it through a required two-argument callback.
 * On failure it first dispatches a "callback" event on the current page carrying the stored upload
 * fields and the error, then reports code 2; on success it passes the shared UploadImageResult.
 * The disposable saved in onSubscribe is disposed in onComplete.
 */
package app.upload

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import com.renvovia.library.bean.NbEventBean
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import retrofit2.Response
import io.reactivex.rxjava3.core.Observer as q_2

class ImageUploadObserver(
        private val callback: Function2<UploadImageResult?, ImageUploadFailBean?, Unit?>,
        private val uploadImageResult: Ref.ObjectRef<UploadImageResult?>,
        private val service: VideoUploadViewModel
    ) : q_2<Response<Any>> {

        private var disposable: Disposable? = null

        override fun onComplete() {
            disposable?.dispose()
        }

        override fun onError(e: Throwable) {
            // The event is dispatched only when an earlier step stored an UploadImageResult; the
            // failure callback below runs either way.
            uploadImageResult.element?.let { imageResult ->
                val uploadImageResult = imageResult
                NBManager.getInstance().dispatchEvent(
                    PageManager.pager, NbEventBean(
                        "callback", null, null, "s3:upload", "uploadImage", null, null, null, null, null, null,
                        null, null, "app-eba95534"
                    ).apply {
                        // Message and cause may be null, so the map can hold null values; cause is
                        // the cause's toString, not its message.
                        val pairArray = arrayOf(
                            Pair("preSignedUrl", uploadImageResult.preSignedUrl),
                            Pair("imageUrl", uploadImageResult.imageUrl),
                            Pair("imageKey", uploadImageResult.imageKey),
                            Pair("errorMsg", e.message),
                            Pair("cause", e.cause?.toString())
                        )
                        extend = pairArray.toMap()
                    })
            }
            callback.invoke(null, ImageUploadFailBean(2, "uploadImage fail"))
        }

        override fun onNext(t: Response<Any>) {
            callback.invoke(uploadImageResult.element  , null)
        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }
    }
