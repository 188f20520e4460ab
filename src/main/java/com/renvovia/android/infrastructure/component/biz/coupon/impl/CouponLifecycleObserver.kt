/*
 * Copies host lifecycle events into the coupon instance's flags so its other code can check them.
 * Only resume, pause and destroy are tracked.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class CouponLifecycleObserver(private val instance: UbcCouponInstanceImpl) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                instance.isResumed = true
            }

            Lifecycle.Event.ON_PAUSE -> {
                instance.isResumed = false
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Nothing here resets this flag. CouponPopupListener reads it to skip restoring
                // the float image once the host is destroyed.
                instance.isDestroyed = true
            }

            else -> Unit
        }
    }
}
