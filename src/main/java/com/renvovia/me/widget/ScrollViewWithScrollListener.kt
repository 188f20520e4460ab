/*
 * NestedScrollView that records its latest vertical offset in scrollYPos and exposes a mutable
 * scrollState. It creates a ScrollHandler bound to itself, which resets that state to STATE_IDLE
 * when it receives message 1.
 */
package com.renvovia.me.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

import listener.OnScrollListener

class ScrollViewWithScrollListener :
        NestedScrollView {
    /**
     * The handler is created during construction, so the view must be built on a thread with a
     * looper, such as the UI thread.
     */
    private val mScrollHandler: Handler = ScrollHandler(this)

    /**
     * 基于[androidx.core.widget.NestedScrollView.onScrollChanged]的回调，
     * 记录顶部的y坐标pos。
     */
    var scrollYPos: Int = 0

    /**
     * 滚动状态。
     */
    var scrollState = ScrollState.STATE_IDLE

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new top offset, so scrollYPos always holds the most recent vertical position.
        scrollYPos = t
    }

    // The listener is not retained.
    fun setOnScrollListener(onScrollListener: OnScrollListener) {
    }

    // The listener is not retained.
    fun setOnScrollStateChangeListener(onScrollStateChangeListener: MeBindingContract) {
    }

    /**
     * Each state carries an integer value: 0 for idle and 1 for scrolling.
     */
    enum class ScrollState(val value: Int) {
        /**
         * 没有滚动
         */
        STATE_IDLE(0),

        /**
         * 正在滚动
         */
        STATE_SCROLL(1);
    }

    companion object {
        /**
         * DEFAULT_POS equals the initial value of scrollYPos.
         */
        const val DEFAULT_POS = 0
    }
}
