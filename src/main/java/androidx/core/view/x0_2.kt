package androidx.core.view

import android.view.View

/**
 * View helpers.
 */
object x0_2 {

    /** The view's z position (elevation plus translation z). */
    @JvmStatic
    fun m(view: View): Float = ViewCompat.getZ(view)
}
