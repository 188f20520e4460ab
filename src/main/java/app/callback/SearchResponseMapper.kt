/*
 * Filter and mapper for HttpResponse streams. test keeps only successful responses with non-null
 * data. apply returns that data and throws NullPointerException through !! when it is null. The
 * generic casts are unchecked, so every kind returns the data in the same way, and kind only
 * changes the declared type.
 */
package app.callback

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.bean.SegformerResponseBody
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class SearchResponseMapper(
    val kind: Int,
) : Mapper<Any, Any>,
    ResultPredicate<Any> {
    override fun test(value: Any): Boolean {
        val data = value as HttpResponse<*>
        return data.isSuccess && data.data != null
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val response = value as HttpResponse<SearchImageListResponseBody>
                response.data
            }
            1 -> {
                val response = value as HttpResponse<SearchImageListResponseBody>
                response.data
            }
            else -> {
                val response = value as HttpResponse<SegformerResponseBody>
                response.data
            }
        }!!
    }

    /**
     * Shared instances. segformerAltMapper has kind 3, which takes the else branch just as kind 2
     * does.
     */
    companion object {
        val searchListMapper: SearchResponseMapper =
            SearchResponseMapper(0)
        val searchListAltMapper: SearchResponseMapper =
            SearchResponseMapper(1)

        val segformerMapper: SearchResponseMapper =
            SearchResponseMapper(2)
        val segformerAltMapper: SearchResponseMapper =
            SearchResponseMapper(3)
    }
}
