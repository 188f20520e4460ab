package app.common.support

import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit call adapter for service methods returning Observable<T> or Observable<Response<T>>.
 * The call runs synchronously on the subscribing thread; other return types (Call, suspend) are
 * left to Retrofit's built-in adapters.
 */
class EndIconClickListener : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Observable::class.java) return null
        require(returnType is ParameterizedType) { "Observable return type must be parameterized as Observable<Foo>" }
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) == Response::class.java) {
            require(observableType is ParameterizedType) { "Response must be parameterized as Response<Foo>" }
            return ObservableCallAdapter<Any>(getParameterUpperBound(0, observableType), true)
        }
        return ObservableCallAdapter<Any>(observableType, false)
    }

    private class ObservableCallAdapter<R : Any>(
        private val responseType: Type,
        private val wholeResponse: Boolean
    ) : CallAdapter<R, Observable<*>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): Observable<*> {
            val responses = Observable.create<Response<R>> { emitter ->
                // Each subscription runs its own copy of the call.
                val copy = call.clone()
                emitter.setCancellable(copy::cancel)
                // A call cancelled by dispose (a screen left) ends quietly, as Retrofit's own adapter does.
                val response = try { copy.execute() } catch (e: IOException) { emitter.tryOnError(e); return@create }
                if (!emitter.isDisposed) {
                    emitter.onNext(response)
                    emitter.onComplete()
                }
            }
            if (wholeResponse) return responses
            return responses.map { response ->
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: throw NullPointerException("Response body was null for a " + response.code() + " response")
            }
        }
    }
}
