/*
 * Overlays a scroll-to-top button that starts hidden. bindScrollTarget stores a NestedScrollView
 * or RecyclerView and a threshold. It wires a tracked click that scrolls the target back. It also
 * attaches a scroll listener so updateVisibility shows the button only past the threshold. Any
 * other view type throws.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.library.bee.page.Pager
import tracking.EventTracker

class ScrollToTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val scrollToTopButton: ImageView
    var scrollTarget: View? = null
    private var threshold: Int = 0
    /**
     * The y position passed to smoothScrollTo for a NestedScrollView; a RecyclerView ignores it
     * and jumps to position 0.
     */
    var scrollOffset: Int = 0
    /**
     * Created lazily on first use, then reused so that removeOnScrollListener can drop a
     * registration from an earlier bind.
     */
    private val scrollListenerLazy = lazy { ScrollToTopListener(this) }

    companion object {
        private const val INITIAL_STATE = 0
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.ui_component_renvovia_scroll_to_top_view, this, true)
        scrollToTopButton = findViewById(R.id.scroll_to_top_button)
        scrollToTopButton.visibility = View.GONE
    }

    private val scrollListener by scrollListenerLazy

    fun bindScrollTarget(target: View?, atY: Int, pager: Pager) {
        scrollTarget = target
        threshold = atY

        val eventArgs = EventTracker.buildEventBean(
            2,
            "topScroller",
            null,
            "app-927c0062"
        )
        EventTracker.bindClickEvent(
            scrollToTopButton,
            pager,
            eventArgs,
        ) {
            // Reads scrollTarget at click time, so reassigning the public property later redirects
            // the click.
            if (scrollTarget is NestedScrollView) {
                (scrollTarget as NestedScrollView).smoothScrollTo(0, scrollOffset)
            } else if (scrollTarget is RecyclerView) {
                (scrollTarget as RecyclerView).scrollToPosition(0)
            }
        }

        if (target is NestedScrollView) {
            // Setting the listener replaces any earlier one, so binding again does not stack
            // listeners.
            target.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    updateVisibility(scrollY)
                })
        } else if (target is RecyclerView) {
            // Removing before adding stops a repeated bind from registering the listener twice.
            target.removeOnScrollListener(scrollListener)
            target.addOnScrollListener(scrollListener)
        } else {
            // Thrown after scrollTarget, threshold and the click handler are already set.
            throw IllegalArgumentException("Unsupported scrollable view")
        }
    }

    fun updateVisibility(scrollY: Int) {
        // Strictly greater: with threshold 200, scrollY 200 keeps the button hidden and 201 shows
        // it.
        if (scrollY > threshold)
            scrollToTopButton.visibility = View.VISIBLE
        else scrollToTopButton.visibility = View.GONE
    }
}
