/*
 * Runs deferred UI work for the diagnosis screen; the type of target depends on action, so callers
 * must pair them correctly.
 */
package com.renvovia.user.main.view

import android.view.View
import com.renvovia.user.databinding.ItemDiagnosisCardBinding

internal class NetworkDiagnosisRunnable(
    private val target: Any,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> { // hide the card details
                // The cast throws ClassCastException if target is not a card binding; any action
                // other than 0 expects the activity instead.
                val cardBinding = target as ItemDiagnosisCardBinding

                cardBinding.detailsContainer.visibility = View.GONE
            }
            else -> { // reset the progress
                val activity = target as NetworkDiagnosisActivity

                NetworkDiagnosisActivity.updateProgress(activity, 0)
            }
        }
    }
}
