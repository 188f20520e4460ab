/*
 * Future callback whose behavior depends on the selector `a`. `onSuccess` does nothing for any
 * selector. `onFailure` does nothing for selector 3. For selector 0, it treats `b` as `s1_2`. For
 * every other selector, it treats `b` as `o2_2` and releases the `k` entries of that session and
 * of the sessions listed before it, then removes it from the shared set.
 */
package androidx.camera.camera2.internal

import futures.FutureResultCallback
import logging.LogHelper
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Future callback whose failure handling is selected by [a].
 */
class q1_2(@JvmField val b: Any?, @JvmField val a: Int) : FutureResultCallback<Void> {

    /**
     * The executor argument is not stored. This form always starts a fresh counter at 0 with
     * selector 3, which takes no action on failure.
     */
    constructor(executor: androidx.camera.core.impl.utils.executor.k_2) : this(AtomicInteger(0), 3)

    /**
     * The no-argument form stores selector 1, which falls into the `else` branch of `onFailure`.
     */
    constructor() : this(Any(), 1)

    override fun onSuccess(v: Void?) {
        when(a) {
            0 -> {}
            else -> {}
        }
    }

    override fun onFailure(e: Throwable) {
        when(a) {
            3 -> {}
            0 -> {
                val cp = b as s1_2
                // Holding `cp.a_4` keeps the read of `cp.i` and the call that follows consistent
                // with other code that locks the same object.
                synchronized(cp.a_4) {
                    cp.d.q()
                    val ordinal = cp.i.ordinal
                    // Only state ordinals 3, 5 and 6 react, and cancellations are excluded. For
                    // example, ordinal 5 with an IOException logs and calls `cp.d()`, while
                    // ordinal 5 with a CancellationException does neither.
                    if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && e !is CancellationException) {
                        Objects.toString(cp.i)
                        LogHelper.warn("CaptureSession")
                        cp.d()
                    }
                }
            }
            else -> {
                val cpptor = b as o2_2
                synchronized(cpptor.a_4) {
                    // Because `k` is set to null after its entries run, a repeated failure skips
                    // this loop instead of calling `b()` twice.
                    if (cpptor.k != null) {
                        for (m0 in cpptor.k as List<androidx.camera.core.impl.m0_2>) {
                            m0.b()
                        }
                        cpptor.k = null
                    }
                }
                cpptor.u.i()

                //call close for every session created before the current session
                val repository = cpptor.b
                // The list is walked in order and stops at the current object. Entries after it
                // are untouched, and if it is absent every entry is processed.
                for (c1 in repository.d() as ArrayList<o2_2>) {
                    if (c1 === cpptor) {
                        break
                    }
                    // Each earlier entry is handled under its own lock, one at a time, and the
                    // current object's lock is not held meanwhile.
                    synchronized (c1.a_4) {
                        if (c1.k != null) {
                            for (m0 in c1.k as List<androidx.camera.core.impl.m0_2>) {
                                m0.b()
                            }
                            c1.k = null
                        }
                    }
                    c1.u.i()
                }

                //remove the current session from the repository
                synchronized (repository.b) {
                    (repository.e as LinkedHashSet<Any?>).remove(cpptor)
                }
            }
        }
    }

}
