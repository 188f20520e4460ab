package com.renvovia.details.upgrade.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Lifecycle-aware cart count observation.
 * Collection starts when Fragment reaches STARTED state and automatically
 * stops when leaving STARTED state (e.g. STOPPED), preventing updates
 * when not visible. Resumes automatically if Fragment returns to STARTED.
 */
internal suspend fun GoodsDetailFragmentV2.observeCartCountLifecycle() {
    // repeatOnLifecycle suspends until the lifecycle is destroyed, so call this from a coroutine
    // that may stay suspended that long.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        cartDomain.cartCountFlow.collect(androidx.slidingpanelayout.widget.b_2(this@observeCartCountLifecycle, 3))
    }
}
