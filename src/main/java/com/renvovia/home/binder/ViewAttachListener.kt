package com.renvovia.home.binder

import accessibility.TouchExplorationListener
import android.view.View
import com.tordenix.rum.android.sdk.track.TrackInstrument
import com.google.android.material.search.SearchBar
import com.renvovia.android.infrastructure.component.ui.button.ViewTask
import app.device.EnvManager

/**
 * Attach-state listener whose behaviour on [target] is selected by [mode].
 */
class ViewAttachListener(
    val target: Any,
    val mode: Int
) : View.OnAttachStateChangeListener {
    /**
     * mode 0 only records the view, 1 adds a touch-exploration listener to the SearchBar, and any
     * other mode adds target as a draw listener.
     */
    override fun onViewAttachedToWindow(v: View) {
        when (mode) {
            0 -> TrackInstrument.trackViewOnClick(ViewAttachListener::class.java, v)
            1 -> {
                val searchBar = target as SearchBar
                searchBar.n.addTouchExplorationStateChangeListener(TouchExplorationListener(searchBar.o))
            }
            else -> {
                v.viewTreeObserver.addOnDrawListener(target as com.google.firebase.perf.util.b_2)
                // The listener removes itself, so the draw listener is added on the first attach
                // only.
                v.removeOnAttachStateChangeListener(this)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (mode) {
            0 -> {
                TrackInstrument.trackViewOnClick(ViewAttachListener::class.java, v)
                // On detach, the pending ViewTask is removed from the main handler so it does not
                // run for a detached view.
                EnvManager.mainHandler.removeCallbacks(target as ViewTask)
            }
            1 -> {
                val searchBar = target as SearchBar
                searchBar.n.removeTouchExplorationStateChangeListener(TouchExplorationListener(searchBar.o))
            }
            else -> v.removeOnAttachStateChangeListener(this)
        }
    }
}
