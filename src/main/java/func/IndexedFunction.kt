package func

import com.renvovia.business.body.splash.RenvoviaDdlResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * The steps of the splash deep-link request, chosen by [step]: 26 turns the server answer into the
 * deep link (empty when there is none or the call failed); 27 turns an error into an empty deep
 * link. 24 and 25 take the body out of a wish-list screen's recommend / wish-list response.
 */
class IndexedFunction(private val step: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any = when (step) {
        DDL_RESPONSE -> {
            val response = value as HttpResponse<*>
            val body = if (response.isSuccess) response.data as RenvoviaDdlResponseBody? else null
            Observable.just(body?.deeplink ?: "")
        }
        DDL_ERROR -> ""
        WISH_RECOMMEND, WISH_LIST -> (value as HttpResponse<*>).data!!
        else -> throw IllegalArgumentException("unknown step $step")
    }

    private companion object {
        const val DDL_RESPONSE = 26
        const val DDL_ERROR = 27
        const val WISH_RECOMMEND = 24
        const val WISH_LIST = 25
    }
}
