/*
 * Reports list items and tagged child views to an ExposureCallback once they appear on screen.
 * attach registers an ExposureScrollListener whose scroll events drive checkExposure.
 * checkExposure rechecks attached children through reportItemExposure, reports visible positions
 * above lastExposedPosition, and passes positions that widen reportedRange to a closure that
 * registers ViewLayoutListener objects on tagged descendants. bindChild registers the same
 * listeners for one item. View tags hold the per-view state, and nested RecyclerView or ViewPager2
 * content gets its own helper through attach.
 */
package com.renvovia.business.log.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.renvovia.library.R
import exposure.ExposureCallback
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * desc   : 曝光Helper
 */
class ExposureHelper {

    /**
     * Set by bindChild and attach; while it is null, every report is dropped.
     */
    var callback: ExposureCallback? = null
    //是否要求view是半曝光状态
    val requireHalfVisible = false
    /**
     * checkExposure reports only positions above this one, so after reporting up to 9, scrolling
     * back to 4 reports nothing.
     */
    var lastExposedPosition = -1

    // first element is always less or equal to last one
    val reportedRange: IntArray = intArrayOf(-1, -1)


    /**
     * Reports a view that has an on-screen area and passes isViewVisible only once, using the
     * exposed tag to block repeats; a view with no on-screen area has its state-changed tag
     * cleared and the given listener removed.
     */
    fun reportItemExposure(view: View, position: Int, listener: ViewLayoutListener?) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        if (rect.width() > 0 && rect.height() > 0) {
            // A null listener means the check comes from scrolling rather than from a layout listener;
            // either way a visible view is reported immediately.
            if (isViewVisible(view)) {
                if (view.getTag(R.id.tag_log_expose_state_changed) != true) {
                    view.setTag(R.id.tag_log_expose_state_changed, true)
                }

                if (view.getTag(R.id.tag_log_exposed) != true) {
                    val log = view.getTag(R.id.tag_list_item_exposed_data)
                    callback?.onItemExposed(view, log)
                    view.setTag(R.id.tag_log_exposed, true) // set true to stop repeated reports by the layout listener
                }
            }
        } else {
            view.setTag(R.id.tag_log_expose_state_changed, false)
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * False for null, an empty global visible rect, or a view that is not both VISIBLE and shown;
     * when requireHalfVisible is set, more than half the measured width and height must be on
     * screen, e.g. over 50 px of a 100 px tall view.
     */
    fun isViewVisible(v: View?): Boolean {
        var valid = v != null

        val globalRect = Rect()
        valid = valid && v!!.getGlobalVisibleRect(globalRect)
        valid = valid && globalRect.width() > 0 && globalRect.height() > 0

        if (valid && v != null) {
            valid = valid && v.visibility == View.VISIBLE
            valid = valid && v.isShown
            valid = valid && globalRect.width() > 0 && globalRect.height() > 0

            val viewMoreThanHalfVisible = globalRect.height() > v.measuredHeight / 2 && globalRect.width() > v.measuredWidth / 2
            return if (requireHalfVisible && valid) viewMoreThanHalfVisible else valid
        }
        return false
    }

    /**
     * Passes only positions outside reportedRange to exposeChildView, then widens it: with [3,7]
     * reported and [1,9] new, positions 1, 2, 8 and 9 are passed and reportedRange becomes [1,9].
     */
    fun dispatchNewRange(range: IntArray, exposeChildView: (pos: Int) -> Unit) {
        if (range.size != 2) {
            throw IllegalArgumentException("Illegal visible range")
        }
        // merge with previous reported range
        // 合并上次上报的区间
        if (reportedRange[0] < 0 || reportedRange[0] > range[0]) {
            (range[0] until reportedRange[0]).forEach(exposeChildView)
            reportedRange[0] = range[0]
        }
        if (reportedRange[1] < range[1]) {
            (reportedRange[1] + 1..range[1]).forEach(exposeChildView)
            reportedRange[1] = range[1]
        }
    }

    fun checkExposure(view: RecyclerView?) {
        if (view == null
            || view.visibility != View.VISIBLE
            || !view.isShown
            || view.layoutManager == null
        ) {
            return
        }

        // Attached children live in a tag set on the list, and each stores its adapter position in
        // its own tag; if there is no set, the list is empty.
        val attachedChildren = view.getTag(R.id.tag_list_item_attach)?.let {
            (it as MutableSet<View>)
                .map {
                    it.getTag(R.id.tag_list_item_attach_pos) as Int to it
                }.toList()
        } ?: emptyList<Pair<Int, View>>()

        // re-check the exposure state of attached children that are still visible
        for ((k, v) in attachedChildren) {
            reportItemExposure(v, k, null)
        }
        val visibleRange: IntArray
        try {
            val lm: RecyclerView.LayoutManager = view.layoutManager!!
            visibleRange = when (lm) {
                is GridLayoutManager -> {
                    intArrayOf(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
                }
                is LinearLayoutManager -> {
                    intArrayOf(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
                }
                is StaggeredGridLayoutManager -> {
                    // There is one first and one last position per span; the range takes the
                    // smallest first and the largest last, so firsts [4,2] and lasts [7,9] give
                    // [2,9].
                    val firstItemPositions = IntArray(lm.spanCount)
                    val lastItemPositions = IntArray(lm.spanCount)
                    lm.findFirstVisibleItemPositions(firstItemPositions)
                    lm.findLastVisibleItemPositions(lastItemPositions)
                    var min = firstItemPositions[0]
                    var max = lastItemPositions[0]
                    for (i in 1 until lm.spanCount) {
                        if (min > firstItemPositions[i]) min = firstItemPositions[i]
                    }
                    for (i in 1 until lm.spanCount) {
                        if (max < lastItemPositions[i]) max = lastItemPositions[i]
                    }
                    intArrayOf(min, max)
                }
                else -> {
                    // Other layout managers give [0,0], so only position 0 is checked.
                    IntArray(2)
                }
            }
            if (visibleRange.size < 2) {
                return
            }

            // check whether each item in the range is visibly exposed
            // 或已经曝光的不再上报
            for (i in visibleRange[0]..visibleRange[1]) {
                // lastExposedPosition moves up with each report, so each position is reported at
                // most once per helper.
                lm.findViewByPosition(i).let { v ->
                    if (isViewVisible(v) && lastExposedPosition < i) {
                        callback?.onItemExposed(v, v?.getTag(R.id.tag_list_item_exposed_data))
                        lastExposedPosition = i
                    }
                }
            }

            // try report exposure of current visible child view which already exist
            val exposeChildView: (pos: Int) -> Unit = { pos ->
                lm.findViewByPosition(pos)?.let {
                    // Tagged descendants of each child get a ViewLayoutListener tied to this
                    // helper and to the item position.
                    if (it is ViewGroup) {
                        for (i in 0 until it.childCount) {
                            it.getChildAt(i)?.let { child ->
                                if (pos >= 0) {
                                    traverseChildren(child) { grandChild, position ->
                                        val layoutListener = ViewLayoutListener(this@ExposureHelper, grandChild, pos)
                                        grandChild.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                                    }
                                }
                            } ?: throw IndexOutOfBoundsException()
                        }
                    }
                }
            }

            dispatchNewRange(visibleRange, exposeChildView)
        } catch (e: Exception) {
            // Errors from the layout manager or the traversal are printed, not rethrown.
            e.printStackTrace()
        }
    }


    /**
     * Stores the callback and registers a ViewLayoutListener on every tagged descendant, all using
     * the view's index in its parent, or 0 without a ViewGroup parent; a view not found among its
     * parent's children gives -1 and stops here.
     */
    fun bindChild(view: ViewGroup, callback: ExposureCallback?) {
        this.callback = callback
        val pos = if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).indexOfChild(view)
        } else 0
        if (pos < 0) {
            return
        }
        traverseChildren(view) { it, position ->
            val layoutListener = ViewLayoutListener(this, it, pos)
            it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }


    /**
     * Walks the tree depth first and passes each view with a non-null exposed-data tag to
     * predicate, with that tag as pos. It stops at a RecyclerView or ViewPager2 and attaches a new
     * helper that shares this callback; for a ViewPager2 this happens only when its first child is
     * a RecyclerView. Because the helper is new, that nested list's reportedRange and
     * lastExposedPosition restart at -1 on each walk.
     */
    fun traverseChildren(
        v: View?,
        predicate: (child: View, pos: Any) -> Unit
    ) {
        if (v == null) {
            return
        }
        if (v is RecyclerView) {
            attach(v, ExposureHelper(), this.callback)
        }
        else if (v is ViewPager2) {
            // 嵌套viewpager直接曝光第一个rv
            val childList = v
            val helper = ExposureHelper()
            val pos = childList.childCount
            if (pos > 0) {
                val first = childList.getChildAt(0)
                if (first is RecyclerView) {
                    attach(first, helper, this.callback)
                }
            }
        } else {
            val pos = v.getTag(R.id.tag_list_item_exposed_data)
            if (pos != null) {
                predicate(v, pos)
            }
            if (v !is ViewGroup) {
                return
            }
            for (i in 0 until v.childCount) {
                val child = v.getChildAt(i)
                if (child != null) {
                    traverseChildren(child, predicate)
                } else {
                    throw IndexOutOfBoundsException()
                }
            }
        }
    }


    companion object {
        /**
         * Keys are weak and listeners are held weakly, so the map alone keeps neither alive while
         * still letting attach remove the listener it added before.
         */
        private val scrollListeners = WeakHashMap<RecyclerView, WeakReference<RecyclerView.OnScrollListener>>()

        @JvmStatic
        fun attach(view: RecyclerView, helper: ExposureHelper, callback: ExposureCallback?) {
            // Set first so the immediate check below reports through this callback.
            helper.callback = callback

            // register scroll listener
            scrollListeners[view]?.get()?.let { view.removeOnScrollListener(it) }
            val listener = ExposureScrollListener(helper, view)
            view.addOnScrollListener(listener)
            scrollListeners[view] = WeakReference(listener)
            // Without a measured size, the first check waits for a scroll event. Each call replaces
            // the scroll listener added by the previous call.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                helper.checkExposure(view)
            }
        }
    }

}
