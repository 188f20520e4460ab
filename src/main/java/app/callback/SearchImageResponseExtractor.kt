/*
 * Unwraps an HTTP response to its data body. A response whose data is null throws instead of
 * emitting a value.
 */
package app.callback

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.model.HttpResponse

import io.reactivex.rxjava3.functions.Function as ValueMapper

object SearchImageResponseExtractor : ValueMapper<Any, Any> {

    override fun apply(httpResponse: Any): Any {
        httpResponse as HttpResponse<SearchImageListResponseBody?>
        return httpResponse.data!!
    }
}
