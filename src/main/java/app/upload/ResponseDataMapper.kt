/*
 * Unwraps the data of an HttpResponse for use in a map step. The kind value picks a when branch,
 * but every branch returns t.data, so the three shared instances behave the same; the private
 * constructor limits use to them.
 */
package app.upload

import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as h_2

class ResponseDataMapper<T : Any> private constructor(
        private val kind: Int
    ) : h_2<HttpResponse<T>, T> {
        override fun apply(t: HttpResponse<T>): T {
            return when (kind) {
                0 -> {
                    val data = t.data
                    data
                }
                1 -> {
                    val data = t.data
                    data
                }
                else -> {
                    val data = t.data
                    data
                }
            }
        }

        companion object {
            /**
             * The casts to FileUploadResult are unchecked, so the mapper returns whatever data the
             * response actually holds.
             */
            val uploadResultMapper = ResponseDataMapper<Any>(0) as ResponseDataMapper<FileUploadResult>
            val dataMapper = ResponseDataMapper<Any>(1)
            val paramUploadResultMapper = ResponseDataMapper<Any>(2) as ResponseDataMapper<FileUploadResult>
        }
    }
