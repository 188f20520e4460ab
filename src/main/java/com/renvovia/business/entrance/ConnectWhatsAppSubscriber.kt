/*
 * Receives the Boolean from ConnectWhatsAppMapper at the end of the connect chain. Only on true
 * does it start fetchJumpLink again, with a new callback; on false the mapper has already routed
 * to the connect page.
 */
package com.renvovia.business.entrance

import android.content.Context
import app.cache.network.ImageLoadCallback
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import kotlin.jvm.internal.Ref
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

class ConnectWhatsAppSubscriber(
    private val rateParams: TaggedDispatcher,
    private val phoneNumberRef: Ref.ObjectRef<String?>,
    errorHandler: ErrorHandlerHolder
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(result: Any) {
        if (result as Boolean) {
            val number = phoneNumberRef.element
            val activity = rateParams.primary as Context
            EntranceHelper.fetchJumpLink(activity, ImageLoadCallback(activity, 24))
        }
    }
}
