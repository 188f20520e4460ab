/*
 * Turns the HTTP response of the WhatsApp connect chain into a Boolean. Success gives true with no
 * side effects. Any failure shows the response message in a toast, opens the connect page and
 * gives false. The subscriber that receives this value acts only on true.
 */
package com.renvovia.business.entrance

import android.content.Context
import app.context.ToastUtils
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.common.net.model.HttpResponse
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Function as Mapper

class ConnectWhatsAppMapper(
    private val rateParams: TaggedDispatcher,
    private val phoneNumberRef: Ref.ObjectRef<String?>
) : Mapper<Any, Any> {

    override fun apply(t: Any): Any {
        val resp = t as HttpResponse<*>
        if (resp.isSuccess) {
            return true
        }

        val code = resp.code
        // Read when apply runs, from the holder that connectWhatsApp also passes to the earlier
        // filter stage; null is sent on as an empty string.
        val phoneNumber = phoneNumberRef.element
        val itemLink = rateParams.secondary as String?
        val context = rateParams.primary as Context
        // The response code picks the page's code argument: 801 gives 3, 802 gives 2, and any
        // other value, including null, gives 10.
        if (code != null && code == 801) {
            ToastUtils.show(1, resp.message)
            EntranceHelper.routeToWhatsAppConnect(
                3,
                context,
                phoneNumber ?: "",
                itemLink
            )
        } else if (code != null && code == 802) {
            ToastUtils.show(1, resp.message)
            EntranceHelper.routeToWhatsAppConnect(
                2,
                context,
                phoneNumber ?: "",
                itemLink
            )
        } else {
            ToastUtils.show(1, resp.message)
            EntranceHelper.routeToWhatsAppConnect(
                10,
                context,
                phoneNumber ?: "",
                itemLink
            )
        }
        return false
    }
}
