/*
 * Receives values from an RxJava stream and forwards each one to a callback held through a weak
 * reference. The type field decides the cast: 0 treats the value as RateConfigData, and any other
 * number treats it as RateCommentData. Error handling goes through the ErrorHandlingObserver base
 * with the given handler.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import app.callback2.ValueAction
import com.renvovia.android.infrastructure.component.biz.rate.data.RateCommentData
import com.renvovia.android.infrastructure.component.biz.rate.data.RateConfigData
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import java.lang.ref.WeakReference

/** Passes rate config data (type 0) or rate comment data to a weakly held callback. */
public class RateDataObserver(
    @JvmField val data: WeakReference<out ValueAction<Any>>?,
    errorHandler: ErrorHandlerHolder,
    @JvmField val type: Int
) : ErrorHandlingObserver<Any>(errorHandler) {
    @Override
    public override fun onNext(value: Any) {
        when (this.type) {
            0 -> {
                // The cast runs before the reference is checked, so a value of the wrong class
                // throws even when the callback is gone.
                val config = value as RateConfigData
                // If the reference is null or its callback has been collected, the value is
                // dropped without notice.
                this.data?.get()?.apply(config)
            }
            else -> {
                val comment = value as RateCommentData
                this.data?.get()?.apply(comment)
            }
        }
    }
}
