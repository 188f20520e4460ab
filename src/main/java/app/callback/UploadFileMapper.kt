/*
 * Maps an image file to an upload request. It records the ready time and file size on the filter
 * repository, then stores the file's absolute path in filePathRef. It returns the SearchApi upload
 * call, built from the client of the view model's SearchRepository.
 */
package app.callback

import apiclient.ApiClientFactory
import com.renvovia.dynamic.image.search.api.SearchApi
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Function as Mapper
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import repository.SearchRepository

class UploadFileMapper(
    val viewModel: SearchFilterViewModel,
    val filePathRef: Ref.ObjectRef<String>,
) : Mapper<Any, Any> {
    override fun apply(value: Any): Any {
        val file = value as File
        viewModel.filterRepository.readyTime = System.currentTimeMillis()
        val fileSize = file.length()
        viewModel.filterRepository.picSize = fileSize
        filePathRef.element = file.absolutePath
        // The file is sent as multipart field "file" with its own name and the type image/jpeg,
        // whatever its real format.
        return (((viewModel.holder as SearchRepository).apiClient as ApiClientFactory)
            .create(SearchApi::class.java) as SearchApi).uploadSearchImage(
            MultipartBody.Part.createFormData(
                "file", file.name,
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        )
    }
}
