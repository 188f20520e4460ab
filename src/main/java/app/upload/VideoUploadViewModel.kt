package app.upload

import androidx.lifecycle.ViewModel
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.api.VesselApi
import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.common.net.NetInitializer
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.library.bean.NbEventBean

/**
 * Creates the [VesselApi] service and reports S3 upload results as NB events.
 */
class VideoUploadViewModel : ViewModel() {


    /**
     * One service instance per ViewModel, created in init.
     */
    val api: VesselApi

    init {
        RetrofitHelper.mergeEnabled
        api = NetInitializer.netHolder.retrofit.create(
            VesselApi::class.java
        )
    }


    companion object {
        /**
         * With a null result the event carries only the callback and error fields. On success the error
         * fields are present but null.
         */
        fun postUploadResult(viewModel: VideoUploadViewModel, result: FileUploadResult?,throwable:Throwable?) {
            val baseExtend = mapOf<String, Any?>(
                "subEvent" to "s3:upload", "apiName" to "uploadFile", "requestId" to "YOUR_APP_ID",
                "errorMsg" to throwable?.message,
                "cause" to throwable?.cause?.toString()
            )
            val event = NbEventBean(
                "callback",
                extend = baseExtend
            )
            result?.let {
                // Adds the upload fields to the base extend data.
                event.extend = baseExtend + mapOf<String, Any?>(
                    "preSignedUrl" to it.preSignedUrl,
                    "fileUrl" to it.fileUrl,
                    "fileKey" to it.fileKey
                )
            }
            // Reports against whatever page PageManager currently holds.
            NBManager.getInstance()
                .dispatchEvent(PageManager.pager, event)

        }
    }

}
