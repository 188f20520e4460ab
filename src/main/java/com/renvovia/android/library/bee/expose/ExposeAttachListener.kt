package com.renvovia.android.library.bee.expose

import android.app.Activity
import android.view.View
import androidx.window.layout.SidecarCompat
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import java.lang.ref.WeakReference

private const val KIND_EXPOSE = 0
private const val KIND_SIDECAR = 1

/**
 * Attach state listener with two kinds:
 * - KIND_EXPOSE: removes itself and the tracker's scroll listener when the view is detached from the window.
 * - KIND_SIDECAR: once the view is attached, hands the activity's window token to the sidecar.
 */
class ExposeAttachListener private constructor(
    @JvmField val kind: Int,
    @JvmField val view: Any?,
    @JvmField val tracker: Any?,
) : View.OnAttachStateChangeListener {

    /**
     * For the exposure kind, view is the tracked view and tracker is its ExposeTracker.
     */
    internal constructor(view:View, tracker:ExposeTracker) : this(KIND_EXPOSE, view, tracker)
    /**
     * For the sidecar kind, the activity is held only through a WeakReference, so this listener
     * does not keep it alive.
     */
    constructor(sidecarCompat:SidecarCompat, activity:Activity) :  this(KIND_SIDECAR, sidecarCompat, WeakReference(activity))

    override fun onViewAttachedToWindow(v: View) {
        if(kind == KIND_EXPOSE){
            TrackInstrument.trackViewOnClick(ExposeAttachListener::class.java, v)
        }else {
            // The listener is removed first, so the sidecar call is tried at most once, even if
            // the activity or token is missing.
            v.removeOnAttachStateChangeListener(this)
            val activity = (tracker as WeakReference<*>).get() as Activity?
            val window = activity?.window?.attributes?.token
            // Nothing happens if the activity has been collected or its window has no token yet.
            if(activity != null && window != null){
                (view as SidecarCompat).g(window, activity)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The sidecar kind ignores detach.
        if(kind == KIND_EXPOSE){
            TrackInstrument.trackViewOnClick(ExposeAttachListener::class.java, v)
            // Stop listening once the view has left the window
            (view as View).removeOnAttachStateChangeListener(this)
            val exposeTracker = tracker as ExposeTracker
            (view as View).viewTreeObserver.removeOnScrollChangedListener(exposeTracker)
        }
    }
}
