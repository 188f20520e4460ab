package com.renvovia.goods.activity

import android.view.View

/**
 * Loading-view listener that reloads the list.
 */
internal class ReloadClickListener(private val activity: ActivityPageActivity) : (View, Any?) -> Unit {
    override fun invoke(p1: View, p2: Any?) {
        // Passes false, whereas a filter change reloads with true.
        activity.reloadList(false)
    }
}
