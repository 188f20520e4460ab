package androidx.media3.common

import android.util.Log
import com.kustomer.core.models.KusResult
import com.kustomer.core.utils.log.KusLogger
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.dto.ConfigItem
import com.xiaojinzi.component.bean.RouterBean

/**
 * Small shared steps: remote config lookup, expose converter, router table entries, bar setup.
 */
object a_2 {

    /** The remote config item under [key]; [keyName] names the argument in the null check. */
    @JvmStatic
    fun h(key: String?, keyName: String, configKey: String): ConfigItem? {
        requireNotNull(key) { "Parameter specified as non-null is null: $keyName" }
        return LibraryConfig.getDefaultInstance().getItem(configKey)
    }

    /** The converter that reports [data] on [pager]; both must be present. */
    @JvmStatic
    fun g(pager: Pager?, pagerName: String, data: Any?, dataName: String): ExposeConverter {
        requireNotNull(pager) { "Parameter specified as non-null is null: $pagerName" }
        requireNotNull(data) { "Parameter specified as non-null is null: $dataName" }
        return ExposeConverters.defaultConverter()
    }

    /**
     * Files [bean] under scheme + path in [map], and returns a fresh bean with [desc] and no page
     * interceptors for the next route.
     */
    @JvmStatic
    fun i(
        scheme: String,
        path: String,
        map: MutableMap<String, RouterBean>,
        bean: RouterBean,
        desc: String
    ): RouterBean {
        map[scheme + path] = bean
        val next = RouterBean()
        next.desc = desc
        return next
    }

    /** Points [bean] at [target] with an empty page interceptor list of [capacity]. */
    @JvmStatic
    fun B(bean: RouterBean, target: Class<*>, capacity: Int) {
        bean.targetClass = target
        bean.setPageInterceptors(ArrayList<Any?>(capacity))
    }

    /** Sets the navigation bar colour and icon darkness, then applies the bar. */
    @JvmStatic
    fun A(bar: ImmersionBar, colorRes: Int, darkIcon: Boolean, target: ImmersionBar, what: String) {
        bar.navigationBarColor(colorRes)
        val result = checkNotNull(target.navigationBarDarkIcon(darkIcon)) { what }
        result.init()
    }

    /** Logs [message] with [error] as an error, and returns the failure result. */
    @JvmStatic
    fun f(logger: KusLogger, message: String, error: Exception, report: Exception): Any {
        logger.kusLogError(message, report)
        return KusResult.Error(error)
    }

    /** Logs a rejected pssh atom value. */
    @JvmStatic
    fun z(value: Int, message: String) {
        Log.w("PsshAtomUtil", message + value)
    }

    @JvmStatic
    fun o(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun u(text: String?): StringBuilder = StringBuilder().append(text)

    /** One hash step for an int field: (acc + value) * multiplier. */
    @JvmStatic
    fun a(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    /** One hash step for a long field: (acc + value.hashCode()) * multiplier. */
    @JvmStatic
    fun b(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    /** The error for an element found where none may be: names the first one. */
    @JvmStatic
    fun j(iterator: Iterator<*>): Throwable =
        IllegalStateException("Unexpected element: " + iterator.next())

    /** [prefix] followed by [name] quoted with [quote] on both sides. */
    @JvmStatic
    fun k(quote: Char, prefix: String, name: String): String = prefix + quote + name + quote

    /** Appends [value] and then [end] to [builder], and returns the text. */
    @JvmStatic
    fun p(end: String, builder: StringBuilder, value: Any?): String {
        builder.append(value)
        builder.append(end)
        return builder.toString()
    }
}
