/*
 * Pins a copy of the nearest header row at or above the first visible item into stickyLayout as
 * the RecyclerView scrolls. The predicate decides which positions are headers. tryPinView finds
 * one, then hides, reshows or rebuilds pinView through the adapter. pinView, pinnedPosition and
 * updatePending are shared with PinUpdateTask, whose two posted instances reset the pin after an
 * adapter swap or a scheduled update.
 */
package group

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.details.upgrade.fragment.DetailsNestedScrollHelper
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import kotlin.math.min

abstract class StickyHeaderScrollListener(
    protected val stickyLayout: FrameLayout,
    val recyclerView: ParentNestedRecyclerView,
    private val predicate: (RecyclerView, Int) -> Boolean
) : RecyclerView.OnScrollListener() {
    /**
     * One instance per mode, so removeCallbacks can cancel a queued run of that same object.
     */
    private val unpinRunnable = PinUpdateTask(this, 0)
    private val updateRunnable = PinUpdateTask(this, 1)
    private var adapter: RecyclerView.Adapter<*>? = null

     var pinView: View? = null // 生成的ItemView
     var pinnedPosition = -1 // 固定Item的位置
     var updatePending = false

    companion object {
        /**
         * Coalesces requests: updatePending stays true until the mode 1 task clears it, so calls
         * made before then post nothing.
         */
        fun scheduleUpdate(h: StickyHeaderScrollListener) {
            if (!h.updatePending) {
                h.updatePending = true
                h.recyclerView.post(h.updateRunnable)
            }
        }

        fun findFirstVisiblePosition(manager: RecyclerView.LayoutManager?): Int {
            var targetPos = 0
            when (manager) {
                is GridLayoutManager -> {
                    targetPos = manager.findFirstVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    targetPos = manager.findFirstVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // Takes the smallest first-visible position over all spans, so [3, 1] gives 1;
                    // a span with no items reports -1. A null manager or any other manager yields
                    // 0.
                    val spanCount = manager.spanCount
                    val pos = IntArray(spanCount)
                    manager.findFirstVisibleItemPositions(pos)
                    var minPos = Int.MAX_VALUE
                    for (i in 0 until spanCount) {
                        minPos = min(pos[i], minPos)
                    }
                    targetPos = minPos
                }
            }
            return targetPos
        }

    }

    /**
     * Acts only when the adapter differs by identity from the last one seen. It re-posts a single
     * unpin task and registers a FocusChangeListener2 on the new adapter.
     */
    fun checkCache(view: RecyclerView) {
        val newAdapter = view.adapter
        if (adapter !== newAdapter) {
            with(recyclerView) {
                removeCallbacks(unpinRunnable)
                post(unpinRunnable)
            }
            adapter = newAdapter // 记录当前的adapter
            newAdapter?.registerAdapterDataObserver(FocusChangeListener2(this))
        }
    }

    /**
     * Scans downward from fromPosition; for example, headers at 0 and 5 with fromPosition 7 give
     * 5. No adapter, a negative start or no match gives -1.
     */
    fun findPinnedHeaderPosition(view: RecyclerView, fromPosition: Int): Int {
        view.adapter?.let {
            for (i in fromPosition downTo 0) {
                if (predicate.invoke(view, i)) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        tryPinView(recyclerView)
    }

    fun tryPinView(view: RecyclerView) {
        val firstVisibleItemPosition = findFirstVisiblePosition(view.layoutManager) // 当前第一个item的position
        val holderPosition = findPinnedHeaderPosition(view, firstVisibleItemPosition) // 上一个分组Item的位置
        // The scan only returns -1 or a position no later than firstVisibleItemPosition, so this
        // branch always runs. The pin stays only if a header exists and isSimilarSectionReached
        // holds, and the cast needs this listener to be a DetailsNestedScrollHelper. Using GONE
        // keeps pinView for reuse below.
        if (holderPosition < 0 || holderPosition <= firstVisibleItemPosition) {
            val fragment = (this as DetailsNestedScrollHelper).fragment
            if (holderPosition < 0 || !GoodsDetailFragment.isSimilarSectionReached(fragment)) {
                // 隐藏固定的ItemView
                pinView?.visibility = View.GONE
                pinView?.let {
                    TrackInstrument.trackViewOnClick(DetailsNestedScrollHelper::class.java, it)
                    TrackInstrument.trackViewOnClick(DetailsNestedScrollHelper::class.java, it)
                    GoodsDetailFragment.onPinViewHidden(fragment)
                }
                return
            }
        }
        // The same header is still pinned, so it is only shown again instead of being rebuilt.
        if (pinnedPosition == holderPosition && pinView != null) { // 就是同一个
            pinView?.visibility = View.VISIBLE
            pinView?.let {
                TrackInstrument.trackViewOnClick(javaClass, it)
            }
            return
        }
        pinView?.parent?.let {
            (it as ViewGroup).removeView(pinView)
            pinView = null
        }
        // A found header implies the adapter was non-null during the scan. A new holder is created
        // and bound for that position, and its itemView is added as the pin at full width.
        val viewType = view.adapter?.getItemViewType(holderPosition)
        val holder = view.adapter?.createViewHolder(view, viewType!!)
        view.adapter?.bindViewHolder(holder!!, holderPosition)
        pinView = holder?.itemView
        pinnedPosition = holderPosition
        val paras = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        stickyLayout.addView(holder?.itemView, paras)
    }

}
