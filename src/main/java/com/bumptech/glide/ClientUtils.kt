/*
 * Static helpers shared by several callers: Parcel byte conversion, argument and overflow checks
 * that throw with formatted messages, and SQLite argument binding. It also has a shortcut that
 * subscribes a flat-mapped Reactive Streams publisher when the source is a Callable, and builds
 * OkHttp clients from an HttpClientBuilder. The helpers keep no state between calls. The companion
 * fields are plain mutable statics, and the class leaves processItems to subclasses.
 */
package com.bumptech.glide

import android.os.Parcel
import android.os.Parcelable
import app.net.interceptor.PerfAndRetryInterceptor
import app.util.AppUtils
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.renvovia.android.library.http.client.HeaderInterceptor
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.android.library.http.client.LoggingInterceptor
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.reactivestreams.Publisher
import androidx.sqlite.db.SupportSQLiteProgram as SqlStatement
import org.reactivestreams.Subscriber as Subscriber2
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

abstract class ClientUtils {
        companion object {

            @JvmField
            var enabled: Boolean = true

            @JvmField
            var defaultTag: String = ""

            @JvmField
            var factory: Function0<Unit>? = null

            @JvmField
            var prefix: String = ""

            /**
             * Obtains a pooled Parcel and writes the object with flags 0, then returns its raw
             * bytes. The finally block recycles the parcel even when writeToParcel throws.
             */
            @JvmStatic
            fun marshallParcelable(parcelable: Parcelable): ByteArray {
                val parcel: Parcel = Parcel.obtain()

                try {
                    parcelable.writeToParcel(parcel, 0)
                    return parcel.marshall()
                } finally {
                    parcel.recycle()
                }
            }

            @JvmStatic
            fun unmarshallParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): Any? {
                val parcel: Parcel = Parcel.obtain()

                try {
                    parcel.unmarshall(bytes, 0, bytes.size)
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to 0; without that, the creator would read from the end.
                    parcel.setDataPosition(0)
                    return creator.createFromParcel(parcel)
                } finally {
                    parcel.recycle()
                }
            }

            @JvmStatic
            fun unmarshallSafeParcelable(
                bytes: ByteArray,
                creator: Parcelable.Creator<*>
            ): SafeParcelable {
                Preconditions.checkNotNull(creator)
                val parcel: Parcel = Parcel.obtain()
                try {
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    // The cast throws ClassCastException if the creator builds something that is
                    // not a SafeParcelable. The parcel is still recycled in that case.
                    return creator.createFromParcel(parcel) as SafeParcelable
                } finally {
                    parcel.recycle()
                }
            }

            /**
             * Throws IllegalArgumentException for negative values. For example, value -3 with name
             * "count" gives "count (-3) must be >= 0". Zero passes.
             */
            @JvmStatic
            fun requireNonNegative(value: Long, name: String) {
                if (value < 0) {
                    throw IllegalArgumentException(
                        "$name ($value) must be >= 0"
                    )
                }
            }

            /**
             * Takes the condition first, while checkIntOverflow takes it last. If condition is
             * false with operation "checkedAdd", 5 and 7, it throws "overflow: checkedAdd(5, 7)".
             */
            @JvmStatic
            fun checkLongOverflow(condition: Boolean, operation: String, left: Long, right: Long) {
                if (!condition) {
                    throw ArithmeticException(
                        "overflow: $operation($left, $right)"
                    )
                }
            }

            @JvmStatic
            fun checkIntOverflow(operation: String, left: Int, right: Int, condition: Boolean) {
                if (!condition) {
                    throw ArithmeticException(
                        "overflow: " + operation + "(" + left + ", " + right + ")"
                    )
                }
            }

            /**
             * Throws when a rounding check reports that a value could not be represented exactly.
             */
            @JvmStatic
            fun checkRoundingNecessary(condition: Boolean) {
                if (!condition) {
                    throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                }
            }

            /**
             * Goes through the float's decimal string so that the double matches the printed
             * value. For example, 0.1f becomes 0.1 rather than the widened 0.10000000149011612.
             */
            @JvmStatic
            fun floatToDouble(value: Float): Double {
                return BigDecimal(value.toString()).toDouble()
            }

            /**
             * A null array binds nothing. Each element binds at its index plus one, because SQLite
             * parameters start at 1. Float is widened to double, and Int, Short and Byte are
             * widened to long. Any other type, such as a Char, throws.
             */
            @JvmStatic
            fun bindArgs(supportProtocol: SqlStatement, args: Array<Any?>?) {
                if (args == null) {
                    return
                }
                for ((i, arg) in args.withIndex()) { // Use withIndex for index and value
                    val bindIndex = i + 1 // SQL bind indices are 1-based
                    if (arg == null) {
                        supportProtocol.bindNull(bindIndex)
                    } else if (arg is ByteArray) {
                        supportProtocol.bindBlob(bindIndex, arg)
                    } else if (arg is Float) {
                        supportProtocol.bindDouble(bindIndex, arg.toDouble())
                    } else if (arg is Double) {
                        supportProtocol.bindDouble(bindIndex, arg.toDouble())
                    } else if (arg is Long) {
                        supportProtocol.bindLong(bindIndex, arg.toLong())
                    } else if (arg is Int) {
                        supportProtocol.bindLong(bindIndex, arg.toLong())
                    } else if (arg is Short) {
                        supportProtocol.bindLong(bindIndex, arg.toLong())
                    } else if (arg is Byte) {
                        supportProtocol.bindLong(bindIndex, arg.toLong())
                    } else if (arg is String) {
                        supportProtocol.bindString(bindIndex, arg)
                    } else if (arg is Boolean) {
                        // Booleans are stored as integers, with true as 1 and false as 0.
                        val value = if (arg) 1L else 0L
                        supportProtocol.bindLong(bindIndex, value)
                    } else {
                        throw IllegalArgumentException("Cannot bind $arg at index $bindIndex Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                    }
                }
            }

            /**
             * Returns false when the publisher is not a Callable, leaving the caller to use the
             * ordinary flat-map path. Otherwise it handles the subscriber completely and returns
             * true. A null source value completes the subscriber empty, and a non-fatal failure in
             * call or in the mapper is delivered as onError.
             */
            @JvmStatic
            fun subscribeScalarFlatMap(
                publisher: Publisher<*>,
                subscriber: Subscriber2<Any?>,
                mapper: Mapper<Any, Any>
            ): Boolean {
                if (publisher !is Callable<*>) return false
            
                val value = try {
                    publisher.call()
                } catch (error: Throwable) {
                    AppUtils.rethrowIfFatal(error)
                    EmptySubscription.error(error, subscriber)
                    return true
                }
                if (value == null) {
                    EmptySubscription.complete(subscriber)
                    return true
                }

                val mapped = try {
                    val result = mapper.apply(value)
                    ObjectHelper.requireNonNull(result, "The mapper returned a null Publisher")
                    // A non-Publisher result throws ClassCastException here, and the catch below
                    // delivers it to the subscriber as an error.
                    result as Publisher<*>
                } catch (error: Throwable) {
                    AppUtils.rethrowIfFatal(error)
                    EmptySubscription.error(error, subscriber)
                    return true
                }

                // If the mapped publisher is a Callable, its single value is emitted through a
                // ScalarSubscription without subscribing to it. A null value completes the
                // subscriber empty.
                if (mapped is Callable<*>) {
                    val mappedValue = try {
                        mapped.call()
                    } catch (error: Throwable) {
                        AppUtils.rethrowIfFatal(error)
                        EmptySubscription.error(error, subscriber)
                        return true
                    }
                    if (mappedValue == null) {
                        EmptySubscription.complete(subscriber)
                        return true
                    }
                    subscriber.onSubscribe(ScalarSubscription(subscriber, mappedValue))
                } else {
                    mapped.subscribe(subscriber)
                }
                return true
            }

            /**
             * Timeouts are in seconds. The cache limit is 10485760 bytes, which is 10 MiB. The
             * dispatcher allows 128 concurrent requests in total and 10 per host. Application
             * interceptors run in the order added: header, configured, extra, body logging,
             * logging, then the perf interceptor. The perf network interceptor is the only one on
             * the network chain.
             */
            @JvmStatic
            fun createOkHttpBuilder(param: HttpClientBuilder): OkHttpClient.Builder {
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(param.connectTimeout.toLong(), TimeUnit.SECONDS)
                builder.readTimeout(param.readTimeout.toLong(), TimeUnit.SECONDS)
                builder.writeTimeout(param.writeTimeout.toLong(), TimeUnit.SECONDS)
                // The cache directory is a named subfolder of the app's cache dir and is only set
                // up when caching is enabled.
                if (param.cacheEnabled) {
                    val file = File(param.context.cacheDir, param.cacheDirName)
                    builder.cache(Cache(file, 10485760L))
                }
                val dispatcher = Dispatcher()
                dispatcher.maxRequests = 128
                dispatcher.maxRequestsPerHost = 10
                builder.dispatcher(dispatcher)
                val headerValue = param.headerValue
                // An empty header value adds no HeaderInterceptor.
                if (!headerValue.isEmpty()) {
                    builder.addInterceptor(HeaderInterceptor(headerValue))
                }
                for (networkInterceptor in param.interceptors.value) {
                    builder.addInterceptor(networkInterceptor)
                }
                for (interceptor in param.extraInterceptors.value) {
                    builder.addInterceptor(interceptor)
                }
                if (param.bodyLoggingEnabled) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    builder.addInterceptor(httpLoggingInterceptor)
                }
                if (param.loggingEnabled) {
                    builder.addInterceptor(LoggingInterceptor.INSTANCE)
                }
                if (param.perfInterceptorEnabled) {
                    builder.addInterceptor(PerfAndRetryInterceptor(1))
                }
                if (param.perfNetworkInterceptorEnabled) {
                    builder.addNetworkInterceptor(PerfAndRetryInterceptor(0))
                }
                return builder
            }

            @JvmStatic
            fun createOkHttpClient(param: HttpClientBuilder): OkHttpClient {
                // Builds the configured builder and passes it through
                // TrackInstrument.trackOkHttpBuilder, which returns the client that callers
                // receive.
                return TrackInstrument.trackOkHttpBuilder(createOkHttpBuilder(param))
            }
        }

    /**
     * Subclasses decide what to do with the untyped item list.
     */
    abstract fun processItems(items: ArrayList<*>)

}
