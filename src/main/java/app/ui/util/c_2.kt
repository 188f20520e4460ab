package app.ui.util

import android.view.View
import android.view.ViewGroup

/**
 * View lookup for the generated bindings.
 */
object c_2 {

    /**
     * Finds the view with [id] among the descendants of [rootView], not counting [rootView]
     * itself; null when [rootView] is no ViewGroup or nothing matches.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> j(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found as T
        }
        return null
    }
}
