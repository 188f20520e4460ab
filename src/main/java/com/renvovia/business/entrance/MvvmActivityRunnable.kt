/*
 * Runnable that calls handleLoadingState(7) on the context whenever the context is an
 * MvvmBaseActivity. Any other context is ignored.
 */
package com.renvovia.business.entrance

import android.content.Context
import com.renvovia.common.mvvm.MvvmBaseActivity

class MvvmActivityRunnable(val context: Context, val type: Int) : Runnable {
    override fun run() {
        // All four branches make the same call, so type has no effect on the outcome.
        when (type) {
            0 -> {
                if (context is MvvmBaseActivity<*, *>) {
                    context.handleLoadingState(7)
                }
            }

            1 -> {
                if (context is MvvmBaseActivity<*, *>) {
                    context.handleLoadingState(7)
                }
            }

            2 -> {
                if (context is MvvmBaseActivity<*, *>) {
                    context.handleLoadingState(7)
                }
            }

            else -> {
                if (context is MvvmBaseActivity<*, *>) {
                    context.handleLoadingState(7)
                }
            }
        }
    }
}
