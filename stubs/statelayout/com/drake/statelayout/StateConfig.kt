// Stand-in for StateLayout's global settings (com.drake.statelayout, not served): the default empty,
// error and loading layouts, the ids that retry, and what to do when an empty or error view shows.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    @JvmStatic
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    @JvmStatic
    var errorLayout: Int = View.NO_ID

    @LayoutRes
    @JvmStatic
    var loadingLayout: Int = View.NO_ID

    @JvmStatic
    var retryIds: IntArray? = null
        private set

    internal var onEmpty: (View.(Any?) -> Unit)? = null
    internal var onError: (View.(Any?) -> Unit)? = null

    @JvmStatic
    fun setRetryIds(@androidx.annotation.IdRes vararg ids: Int) {
        retryIds = ids
    }

    @JvmStatic
    fun onEmpty(block: View.(tag: Any?) -> Unit) {
        onEmpty = block
    }

    @JvmStatic
    fun onError(block: View.(tag: Any?) -> Unit) {
        onError = block
    }
}
