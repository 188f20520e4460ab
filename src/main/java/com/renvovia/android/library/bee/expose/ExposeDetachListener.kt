/*
 * Removes a view from an ExposeScrollListener's view set once that view leaves the window, then
 * unregisters itself from the view.
 */
package com.renvovia.android.library.bee.expose

import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import kotlin.jvm.internal.Ref

class ExposeDetachListener(@JvmField val holder: Ref.ObjectRef<ExposeScrollListener>) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        TrackInstrument.trackViewOnClick(ExposeDetachListener::class.java, v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        TrackInstrument.trackViewOnClick(ExposeDetachListener::class.java, v)
        // The listener is read from the ref at detach time, so its element must be set before any
        // detach happens.
        val scrollListener = holder.element
        TrackInstrument.trackViewOnClick(ExposeScrollListener::class.java, v)
        scrollListener.views.remove(v)
        v.removeOnAttachStateChangeListener(this)
    }
}
