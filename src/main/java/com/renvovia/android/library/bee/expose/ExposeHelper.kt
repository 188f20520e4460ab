/*
 * Keeps at most one ExposeTracker per view, stored in a view tag.
 */
package com.renvovia.android.library.bee.expose

import android.os.Looper
import android.view.View
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.R

class ExposeHelper {
    companion object {
        fun bindExpose(view: View, pager: Pager, data: Any?, converter: ExposeConverter) {
            val origin = view.getTag(R.id.tag_nb_expose_instance)
            // A previous tracker first has reportShow called. It is then unhooked from attach,
            // scroll and pager callbacks and marked unregistered.
            if (origin != null && origin is ExposeTracker) {
                origin.reportShow()
                // Unhook the previous tracker from its view and pager before replacing it
                origin.exposeView.removeOnAttachStateChangeListener(origin)
                origin.exposeView.viewTreeObserver.removeOnScrollChangedListener(origin)
                origin.pager.pagerCallbackList.remove(origin)
                origin.registered = false
            }
            // Binding the same view again replaces the tag, so only the newest tracker stays
            // reachable from the view.
            view.setTag(R.id.tag_nb_expose_instance, ExposeTracker(view, pager, data, converter, null))
        }

        fun isMainThread(): Boolean {
            // True only when called on the main looper's thread.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
