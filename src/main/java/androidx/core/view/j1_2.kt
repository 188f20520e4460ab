package androidx.core.view

import android.view.View
import java.util.WeakHashMap

/**
 * Per-view state kept while the views live.
 */
object j1_2 {
    @JvmField
    val a = WeakHashMap<View, Any?>()
}
