package android.support.v4.media.session

import android.os.Bundle
import com.renvovia.common.net.model.HttpResponse

/**
 * Small shared steps: response status copy, one-int bundle, closing a string builder.
 */
object a_2 {

    /** Copies the status of [source] into [target] and returns the data of [source]. */
    @JvmStatic
    fun i(source: HttpResponse<*>, target: HttpResponse<*>): Any? {
        target.copyFromException(source)
        return source.data
    }

    /** A bundle holding [value] under [key]. */
    @JvmStatic
    fun g(value: Int, key: String): Bundle {
        val bundle = Bundle()
        bundle.putInt(key, value)
        return bundle
    }

    /** Appends [value] and [end] to [builder] and returns the text. */
    @JvmStatic
    fun m(builder: StringBuilder, value: Any?, end: String): String {
        builder.append(value)
        builder.append(end)
        return builder.toString()
    }
}
