package android.support.v4.media.session

import android.os.Bundle
import com.renvovia.business.jsbridge.CommonVesselInterface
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

    /**
     * A bridge answer without result data, as the page reads it. Callers of the four-argument form
     * pass null, a mask and null after [success]; only [success] and [resultData] are used.
     */
    @JvmStatic
    fun n(success: Boolean, resultData: Any? = null, mask: Int = 0, unused: Any? = null): String =
        CommonVesselInterface.Result(success, resultData).toString()
}
