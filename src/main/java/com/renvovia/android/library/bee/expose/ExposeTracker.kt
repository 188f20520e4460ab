/*
 * Measures how long one view stays exposed on a page and dispatches a "show" event for it through
 * NBManager. On attach, the tracker binds listeners to the nearest ScrollView ancestor and to the
 * nearest RecyclerView ancestor with nested scrolling enabled. It then registers itself as a
 * callback of its Pager. Scroll, layout and page-appear callbacks run checkVisibility, which calls
 * tryExpose to record a start time. Scrolling out, page-disappear or detach call reportShow, which
 * sends the event and clears the times, so a non-null showStartTime means an exposure is open.
 */
package com.renvovia.android.library.bee.expose

import android.view.View
import kotlin.jvm.internal.Ref
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.view.doOnDetach
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PagerCallback
import com.renvovia.home.ResourceExposeCallback
import com.renvovia.library.R

internal class ExposeTracker(
    val exposeView: View,
    val pager: Pager,
    private val data: Any?,
    private val converter: ExposeConverter,
    private val exposeCallback: ResourceExposeCallback?,
) : View.OnAttachStateChangeListener, ViewTreeObserver.OnScrollChangedListener,
    PagerCallback {
    private var showStartTime: Long? = null
    private var showEndTime: Long? = null

    private var scrollParent: ScrollView? = null
    private var recyclerParent: RecyclerView? = null

    /**
     * Guards against adding this tracker to pager.pagerCallbackList twice when attach fires
     * repeatedly, and is reset on detach.
     */
    @Volatile
    var registered = false

    init {
        exposeView.addOnAttachStateChangeListener(this)
        // A view that is already attached gets no attach callback for that attach, so binding runs
        // here.
        if (exposeView.isAttachedToWindow) {
            bindScrollListeners()
        }
    }

    override fun onPageDisappear(pager: Pager) {
        reportShow()
    }

    override fun onPageAppear(pager: Pager) {
        checkVisibility()
    }

    fun reportShow() {
        val startTime = showStartTime
        if (startTime == null) {
            return
        }
        showEndTime = System.currentTimeMillis()
        // Shorter exposures are dropped: a start at 1000 and an end at 1300 give 300, which is
        // under 400, so nothing is sent and showStartTime stays set.
        if (showEndTime!! - startTime < SHOW_MIN_DURATION_MS) {
            return
        }
        val event = if (converter is EventConverterImpl) {
            converter.reportEvent(data, "show", startTime)
        } else {
            // With null data and a converter that is not EventConverterImpl there is no event, yet
            // the times below are still cleared.
            data?.let { converter.convert(it) }
        }
        event?.copy("show", showStartTime, showEndTime)?.let { NBManager.getInstance().dispatchEvent(pager, it) }
        showStartTime = null
        showEndTime = null
    }

    fun bindScrollListeners() {
        val exposeView: View = exposeView
        var parent = exposeView.parent
        while (parent != null) {
            if (parent is ScrollView) {
                val scrollParent = parent
                // Removing first keeps repeated attaches from adding the same listener twice.
                exposeView.viewTreeObserver.removeOnScrollChangedListener(this)
                exposeView.viewTreeObserver.addOnScrollChangedListener(this)
                exposeView.doOnDetach { exposeView.viewTreeObserver.removeOnScrollChangedListener(this) }
                this.scrollParent = scrollParent
                break
            }
            parent = parent.parent
        }

        parent = exposeView.parent
        while (parent != null) {
            if (parent is RecyclerView && parent.isNestedScrollingEnabled) {
                val recyclerView = parent
                // One ExposeScrollListener is stored per RecyclerView in a view tag and shared by
                // every tracked view inside it.
                var scrollListener: ExposeScrollListener?
                scrollListener =
                    recyclerView.getTag(R.id.tag_nb_expose_recycler_view_scroll_listener) as ExposeScrollListener?
                if (scrollListener == null) {
                    scrollListener = ExposeScrollListener()
                    recyclerView.addOnScrollListener(scrollListener)
                    recyclerView.setTag(R.id.tag_nb_expose_recycler_view_scroll_listener, scrollListener)
                }
                scrollListener.views.add(exposeView)
                exposeView.addOnAttachStateChangeListener(
                    ExposeDetachListener(Ref.ObjectRef<ExposeScrollListener>().apply { element = scrollListener })
                )
                recyclerParent = recyclerView
                break
            }
            parent = parent.parent
        }

        checkVisibility()
        if (!registered) {
            pager.pagerCallbackList.add(this)
            registered = true
        }
    }

    fun tryExpose() {
        if (showStartTime == null && pager.exposeEnabled) {
            showStartTime = System.currentTimeMillis()
            exposeCallback?.onStartExpose(exposeView, pager, data, converter)
        }
    }

    fun checkVisibility() {
        if (!exposeView.isAttachedToWindow || !exposeView.isShown || exposeView.alpha == 0f) {
            return
        }
        val parent = scrollParent
        val recyclerParent = recyclerParent
        if (parent != null) {
            val scrollParent = parent
            if (parent.childCount < 1) {
                return
            }
            // A view that is the ScrollView's direct child counts as exposed without asking
            // b0_2.a.
            if (scrollParent.getChildAt(0) == exposeView) {
                tryExpose()
            } else if (b0_2.a(scrollParent, exposeView)) {
                tryExpose()
            }
        } else if (recyclerParent != null) {
            // Before layout the view has no size, so the check waits on a layout listener and
            // returns.
            if (exposeView.width <= 0 || exposeView.height <= 0) {
                exposeView.addOnLayoutChangeListener(ExposeLayoutListener(this))
                return
            }
            if (b0_2.a(recyclerParent, exposeView)) {
                tryExpose()
            }
        } else {
            // With no scrolling ancestor found, being attached and shown is enough.
            tryExpose()
        }
    }

    override fun onScrollChanged() {
        if (b0_2.a(scrollParent, exposeView)) {
            checkVisibility()
        } else {
            reportShow()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        bindScrollListeners()
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The tracker leaves the page callbacks on every detach, even when exposure is disabled.
        if (pager.exposeEnabled) {
            reportShow()
        }
        pager.pagerCallbackList.remove(this)
        registered = false
    }

    companion object {
        /**
         * Minimum exposure length in milliseconds for a show event to be sent.
         */
        private var SHOW_MIN_DURATION_MS: Long = 400
    }
}
