/*
 * Keeps a copy of the item that should be pinned at the top of a RecyclerView, floating over the
 * list. On each scroll, tryPinView finds the first visible position and walks back to the nearest
 * item the predicate accepts. It then builds, reuses, shows or hides a separate view for that item
 * in the nearest FrameLayout ancestor. Adapter swaps and data changes are noticed from draw,
 * layout and adapter observer callbacks. These post either a full rebuild or an in-place update to
 * the RecyclerView, so attach must run once to wire everything up.
 */
package com.renvovia.loki.sticky

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.UpdateInterface

/**
 * @param recyclerView 需要sticky效果的recyclerview
 * @param predicate 是否为吸顶item
 */
class LokiSticky(
    private val recyclerView: RecyclerView,
    private val predicate: (rv: RecyclerView, pos: Int) -> Boolean
) : RecyclerView.OnScrollListener() {

    companion object {

        /**
         * The instance is not returned; the listeners and decoration registered by attach keep it
         * alive.
         */
        fun bindSticky(recyclerView: RecyclerView, predicate: (rv: RecyclerView, pos: Int) -> Boolean) {
            LokiSticky(recyclerView, predicate).attach()
        }
    }

    private val TAG = "LokiSticky"

    /**
     * Last adapter seen by checkCache, compared by identity to notice an adapter swap; null until
     * the first draw or layout.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Adapter position of the item shown in pinView, or -1 when nothing is pinned; tryPinView sets
     * it together with pinView.
     */
    var pinPos = -1
    /**
     * Detached copy of the pinned item's view, added to a FrameLayout ancestor rather than to the
     * RecyclerView; every assignment is first passed to TrackInstrument.trackViewOnClick.
     */
    var pinView: View? = null
        set(value) {
            TrackInstrument.trackViewOnClick(LokiSticky::class.java, value)
            field=value
        }

    /**
     * Full rebuild: forget the pinned position, remove the old view and pin again from the current
     * scroll state.
     */
    val resetTask = Runnable {
        doReset()
    }

    /**
     * Tries an in-place refresh and falls back to a full rebuild; clearing updating lets the next
     * data change post again.
     */
    val updateTask = Runnable {
        if (!updatePinView(recyclerView)) {
            doReset()
        }
        updating = false
    }

    /**
     * True while updateTask is posted but has not yet run, so a burst of adapter notifications
     * triggers one update.
     */
    var updating = false

    private fun doReset() {
        pinPos = -1
        destroyPinView()
        tryPinView(recyclerView)
    }

    private fun reset() {
        // Removing before posting keeps at most one pending resetTask, so repeated swaps before it
        // runs rebuild once.
        recyclerView.removeCallbacks(resetTask)
        recyclerView.post(resetTask)
    }

    private fun update() {
        if (!updating) {
            updating = true
            recyclerView.post(updateTask)
        }
    }

    /**
     * 查找iew的第一个可见的child item的位置
     */
    private fun findFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int {
        // Returns 0 for a null or unknown layout manager; the linear managers give -1 when nothing
        // is visible, which findPinnedHeaderPosition turns into -1.
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // 取各列第一个可见位置中的最小值
                val firstVisiblePositions = IntArray(layoutManager.spanCount).also {
                    layoutManager.findFirstVisibleItemPositions(it)
                }
                // Staggered columns can start at different positions; for firsts 3, 1 and 5 the
                // result is 1, so the search starts from the topmost visible item.
                var result = Int.MAX_VALUE
                firstVisiblePositions.map {
                    result = minOf(it, result)
                }
                result
            }

            else -> 0
        }

    }

    /**
     * 从start位置向前找到第一个被吸顶的item的位置
     */
    private fun findPinnedHeaderPosition(rv: RecyclerView, start: Int): Int {
        // Checks start, start-1, down to 0 and returns the first index the predicate accepts, e.g.
        // start 7 with only item 4 matching gives 4; a negative start or missing adapter gives -1.
        rv.adapter?.let {
            for (i in start downTo 0) {
                if (predicate(rv, i)) return i
            }
            return -1
        } ?: return -1
    }

    private fun hidePinView() {
        pinView?.visibility = View.GONE
    }

    private fun showPinView() {
        pinView?.visibility = View.VISIBLE
    }

    private fun destroyPinView() {
        // Only a pin view that has a parent is removed and cleared; an unattached one stays in
        // pinView.
        if (pinView?.parent != null) {
            (pinView!!.parent as ViewGroup).removeView(pinView)
            pinView = null
        }
    }

    private fun updatePinView(recyclerView: RecyclerView): Boolean {
        // Returning false asks updateTask for a full rebuild whenever the view cannot be refreshed
        // in place.
        if (pinView == null) {
            return false
        }
        // 更新前 先检查是否需要更新
        findPinnedHeaderPosition(
            recyclerView,
            findFirstVisiblePosition(recyclerView.layoutManager)
        ).let {
            // The nearest pinned position moved, so the existing view shows a different item.
            if (pinPos != it) {
                return false
            }
            // Only a LokiViewAdapter exposes dataSet, read at the pinned position; other adapters
            // give null and lead to a rebuild.
            val holder = recyclerView.adapter.let { adapter ->
                if (adapter is LokiViewAdapter) {
                    adapter.dataSet[it] as ILokiItemData
                } else {
                    null
                }
            }
            // The view is updated in place only when it implements UpdateInterface, the item is a
            // LokiDomComponent and both report the same type.
            if (pinView is UpdateInterface
                && holder is LokiDomComponent
            ) {
                val pinViewType = (pinView as UpdateInterface).getType()
                val holderViewType = holder.type
                if (pinViewType == holderViewType) {
                    (pinView as UpdateInterface).compareAndUpdate(holder)
                    return true
                }
            }
            return false
        }
    }

    private fun tryPinView(recyclerView: RecyclerView) {
        val position = findFirstVisiblePosition(recyclerView.layoutManager)
        val stickyPosition = findPinnedHeaderPosition(recyclerView, position)

        // findPinnedHeaderPosition never returns more than position, so this holds for any found
        // item and fails for -1.
        if (stickyPosition in 0..position) {
            // A new view is built only when the pinned position changed or none exists; otherwise
            // the existing one is made visible again.
            if (pinPos != stickyPosition || pinView == null) {
                destroyPinView()
                // Creates and binds a fresh holder outside the list's recycling, using the item's
                // own view type so the copy matches its row.
                val vh = recyclerView.adapter?.createViewHolder(
                    recyclerView,
                    recyclerView.adapter?.getItemViewType(stickyPosition)!!
                )
                recyclerView.adapter?.bindViewHolder(vh!!, stickyPosition)

                var view = vh?.itemView
                var currentView = recyclerView.parent
                var parent: ViewGroup? = null
                // Walks up from the RecyclerView's parent to the first FrameLayout, which can
                // stack the pinned view over the list.
                while (currentView != null) {
                    if (currentView is FrameLayout) {
                        parent = currentView
                        break
                    }
                    currentView = currentView.parent
                }
                // Without a FrameLayout ancestor nothing is added, and pinView and pinPos keep
                // their previous values.
                if (parent != null) {
                    pinView = view
                    pinPos = stickyPosition
                    // Full width and content height; added last, it is drawn above the
                    // FrameLayout's earlier children.
                    parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            } else {
                showPinView()
            }
        } else {
            // No pinnable item at or above the first visible one, so the view is hidden but kept
            // for reuse.
            hidePinView()
        }

    }

    private fun checkCache(parent: RecyclerView) {
        val recyclerViewAdapter = parent.adapter
        // Compared by reference, so any new adapter instance triggers a reset even with the same
        // data.
        if (mAdapter !== recyclerViewAdapter) {
            reset()
            mAdapter = recyclerViewAdapter
            // Every content or structural change funnels into update(), which refreshes in place
            // or rebuilds.
            recyclerViewAdapter?.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    update()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    update()
                }

                override fun onItemRangeChanged(
                    positionStart: Int,
                    itemCount: Int,
                    payload: Any?
                ) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    update()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    update()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    update()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    update()
                }
            })
        }
    }

    fun attach() {
        recyclerView.addOnScrollListener(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // onDraw runs on each frame the list draws, so a swapped adapter is noticed without a
            // dedicated callback.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                checkCache(parent)
            }
        })
        // Also checks for a new adapter after each layout change of the RecyclerView.
        recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            checkCache(recyclerView)
        }

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Every scroll step re-evaluates which item should be pinned.
        tryPinView(recyclerView)
    }

}
