package app.push

import callback.OwnerCallback
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function
import ui.notify.TranslateListener

/**
 * Callback whose role is chosen by [kind]: 8 is the translate dialog's language listener (its
 * owner is the dialog, [target]), 22 maps a checked user-info response to its data.
 */
class NotificationPayload(val target: Any?, val kind: Int) : Function<Any, Any>, TranslateListener, OwnerCallback {

    override val owner: Any?
        get() = target

    /** Kind 22: the response has passed the success and non-null data check before this map. */
    override fun apply(t: Any): Any = (t as HttpResponse<*>).data!!
}
