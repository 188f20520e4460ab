/*
 * Reports exposures once per resource id. When an exposure starts, the callback ignores events
 * while a refresh is pending, keeps only normalPin events that have a non-empty resourceId, and
 * sends an increase request in the fragment's lifecycle scope.
 */
package com.renvovia.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import kotlinx.coroutines.launch

class ResourceExposeCallback(private val fragment: NewBrandHomeFragment) {
    fun onStartExpose(view: View, pager: Pager, data: Any?, converter: ExposeConverter) {
        // data must be an ExposeEvent, otherwise this cast throws ClassCastException. After the
        // cast, data is smart-cast for the lines below.
        data as ExposeEvent
        if (fragment.pendingRefresh) {
            return
        }
        val e = data.nbEventBean
        val extendedMap = e.extend ?: return

        val resourceId = extendedMap.get("resourceId") as String?

        if (resourceId == null || resourceId.isEmpty() || !"normalPin".equals(extendedMap.get("type"))) {
            return
        }

        if (!fragment.exposedItems.contains(resourceId)) {
            // The id is recorded before the request starts, so later exposures of the same id
            // never launch another request. A missing or non-numeric duration becomes null.
            fragment.exposedItems.add(resourceId)
            val duration = (extendedMap.get("duration") as String?)?.toLongOrNull()
            fragment.lifecycleScope.launch {
                increaseResourceExpose(resourceId, duration)
            }
        }

    }
}
