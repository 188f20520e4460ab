/*
 * On each scroll, every view in an insertion-ordered set is checked against the RecyclerView with
 * b0_2.a. Passing views ask the ExposeTracker in their tag to try an exposure, and the rest are
 * passed to b0_2.f.
 */
package com.renvovia.android.library.bee.expose

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.library.R
import java.util.LinkedHashSet

class ExposeScrollListener() : RecyclerView.OnScrollListener() {
    @JvmField
    val views = LinkedHashSet<View>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        views.forEach { v ->
            if (b0_2.a(recyclerView, v)) {
                TrackInstrument.trackViewOnClick(ExposeHelper::class.java, v)
                val instance = v.getTag(R.id.tag_nb_expose_instance)
                // Views with no ExposeTracker tag are skipped.
                if (instance != null && instance is ExposeTracker) {
                    instance.tryExpose()
                }
            } else {
                b0_2.f(v)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}
