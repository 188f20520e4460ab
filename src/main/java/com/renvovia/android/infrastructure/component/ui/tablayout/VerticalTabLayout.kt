/*
 * Builds a vertical, scrollable tab strip. Styled attributes fill the indicator and tab sizing
 * fields, and onFinishInflate replaces any inflated children with one IndicatorView that holds the
 * tab views as its own children. Each setter changes a field, then either invalidates the
 * indicator or walks every tab's LinearLayout params and posts a TabPostAction so the indicator
 * padding is recomputed later. Every setter reads indicatorView with !!, so it must run after
 * onFinishInflate. TabView is the checkable tab item: a FrameLayout around one TextView whose text
 * appearance follows the checked state.
 */
package com.renvovia.android.infrastructure.component.ui.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cache.CacheTrimTask
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.theme.R as ThemeR
import app.tablayout.IndicatorView
import app.tablayout.TabPostAction

/**
 * 垂直 Tab 组件
 */
class VerticalTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    @JvmField
    var indicatorColor: Int = 0
    /**
     * setIndicatorGravity accepts only 1, 2 and 3, but init stores whatever integer the XML
     * supplies without checking it.
     */
    @JvmField
    var indicatorGravity: Int = 3
    @JvmField
    var indicatorWidth: Int = 0
    @JvmField
    var indicatorCorners = 0f
    @JvmField
    var indicatorView: IndicatorView? = null
    /**
     * Mode 1 stretches tabs by weight, mode 2 uses tabHeight and mode 3 wraps content; setTabMode
     * rejects other values, but init does not.
     */
    @JvmField
    var tabMode: Int = 2
    /**
     * Holds pixels, or -2 (WRAP_CONTENT) when the attribute is absent, because the default float
     * -2.0 comes back unchanged from getDimension and survives toInt.
     */
    @JvmField
    var tabHeight: Int = 0
    @JvmField
    val tabWidth: Int
    @JvmField
    var tabMargin: Int = 0
    /**
     * Adding the same listener twice stores it twice, and each remove call takes out only one
     * occurrence.
     */
    @JvmField
    val tabSelectedListeners: ArrayList<RootBinding> = ArrayList()

    init {
        // Every dimension is read in pixels as a float and truncated by toInt, so 12.7px becomes
        // 12.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTabLayout)
        // The default is opaque white.
        this.indicatorColor = a.getColor(R.styleable.VerticalTabLayout_indicator_color, Color.WHITE)
        this.indicatorGravity = a.getInteger(R.styleable.VerticalTabLayout_indicator_gravity, 3)
        this.indicatorWidth = a.getDimension(R.styleable.VerticalTabLayout_indicator_width, 0f)
            .toInt()
        this.indicatorCorners = a.getDimension(R.styleable.VerticalTabLayout_indicator_corners, 0f)
        this.tabMode = a.getInteger(R.styleable.VerticalTabLayout_tab_mode, 2)
        this.tabMargin =
            a.getDimension(R.styleable.VerticalTabLayout_tab_margin, 0f).toInt()
        this.tabHeight = a.getDimension(
            R.styleable.VerticalTabLayout_tab_height,
            ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
        ).toInt()
        this.tabWidth =
            a.getDimension(
                R.styleable.VerticalTabLayout_tab_width,
                ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
            ).toInt()
        a.getDimension(R.styleable.VerticalTabLayout_tab_min_height, b_2.h(context, 50).toFloat())
        // The TypedArray must not be read after recycle, so this stays after the last lookup.
        a.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // ScrollView allows only one direct child, so children declared in XML are dropped before
        // the IndicatorView is added and never appear as tabs.
        if (this.childCount > 0) {
            this.removeAllViews()
        }
        this.indicatorView = IndicatorView(this, this.getContext())
        this.addView(this.indicatorView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun addOnTabSelectedListener(listener: RootBinding) {
        tabSelectedListeners.add(listener)
    }

    fun removeOnTabSelectedListener(listener: RootBinding) {
        tabSelectedListeners.remove(listener)
    }

    fun setIndicatorColor(indicatorColor: Int) {
        this.indicatorColor = indicatorColor
        indicatorView!!.invalidate()
    }

    fun setIndicatorCorners(indicatorCorners: Int) {
        this.indicatorCorners = indicatorCorners.toFloat()
        indicatorView!!.invalidate()
    }

    fun setIndicatorGravity(indicatorGravity: Int) {
        // Any value other than 1, 2 or 3 throws before the field is touched, so a bad call leaves
        // the old gravity in place.
        if (indicatorGravity != 3 && indicatorGravity != 2 && indicatorGravity != 1) {
            throw IllegalStateException("只支持 INDICATOR_GRAVITY_FILL 、 INDICATOR_GRAVITY_RIGHT 、INDICATOR_GRAVITY_LEFT")
        } else {
            this.indicatorGravity = indicatorGravity
            // Gravity and width change the indicator padding, so the padding is recomputed rather
            // than just redrawn.
            indicatorView!!.updateIndicatorPadding()
        }
    }

    fun setIndicatorWidth(indicatorWidth: Int) {
        this.indicatorWidth = indicatorWidth
        indicatorView!!.updateIndicatorPadding()
    }

    fun setTabMode(tabMode: Int) {
        if (tabMode != 1 && tabMode != 2 && tabMode != 3) {
            throw IllegalStateException("只支持 fixed 或者 scrollable 模式")
        } else if (tabMode != this.tabMode) {
            this.tabMode = tabMode
            val container = indicatorView!!
            var index = 0
            val childCount = container.childCount
            // isFillViewport is only set inside this loop, so when there are no tabs only the
            // field changes.
            while (index < childCount) {
                val tabView: View = indicatorView!!.getChildAt(index)
                val lp = tabView.getLayoutParams() as LinearLayout.LayoutParams
                // For example, four tabs in a 400px container each get 100px from height 0 and
                // weight 1, and fill-viewport stretches the content so the weights have space to
                // share.
                if (this.tabMode == 1) {
                    lp.height = 0
                    lp.weight = 1.0f
                    lp.setMargins(0, 0, 0, 0)
                    this.isFillViewport = true
                } else if (this.tabMode == 2) {
                    lp.height = this.tabHeight
                    lp.weight = 0.0f
                    lp.setMargins(0, this.tabMargin, 0, 0)
                    this.isFillViewport = false
                } else if (this.tabMode == 3) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.weight = 0.0f
                    lp.setMargins(0, this.tabMargin, 0, 0)
                    this.isFillViewport = false
                }
                // The first tab never gets a top margin in any mode, so gaps appear only between
                // tabs.
                if (index == 0) {
                    lp.setMargins(0, 0, 0, 0)
                }
                tabView.setLayoutParams(lp)
                ++index
            }
            this.indicatorView!!.invalidate()
            // The padding update runs on a later UI-thread turn, after this method has returned.
            indicatorView!!.post(TabPostAction(this, 0))
        }
    }

    fun setTabViewHeight(tabHeight: Int) {
        // In mode 1 heights come from weights, so a new height is ignored and not even stored.
        if (this.tabMode == 1) {
        } else if (tabHeight != this.tabHeight) {
            this.tabHeight = tabHeight
            val container = indicatorView!!
            var index = 0
            val childCount = container.childCount
            while (index < childCount) {
                val view: View = indicatorView!!.getChildAt(index)
                val lp = view.getLayoutParams() as LinearLayout.LayoutParams
                lp.height = this.tabHeight
                view.setLayoutParams(lp)
                ++index
            }
            this.indicatorView!!.invalidate()
            indicatorView!!.post(TabPostAction(this, 2))
        }
    }

    fun setTabViewMargin(tabMargin: Int) {
        // Mode 1 clears all margins in setTabMode, so margin changes are ignored and not stored
        // while it is active.
        if (this.tabMode == 1) {
        } else if (tabMargin != this.tabMargin) {
            this.tabMargin = tabMargin
            val container = indicatorView!!
            var index = 0
            val childCount = container.childCount
            while (index < childCount) {
                val view: View = indicatorView!!.getChildAt(index)
                val lp = view.getLayoutParams() as LinearLayout.LayoutParams
                // For example, with tabMargin 8 and three tabs, the top margins become 0, 8 and 8.
                lp.setMargins(0, if (index == 0) 0 else this.tabMargin, 0, 0)
                view.setLayoutParams(lp)
                ++index
            }
            this.indicatorView!!.invalidate()
            indicatorView!!.post(TabPostAction(this, 1))
        }
    }

    /**
     * Returns the index of the first checked tab, so if several are checked the lowest index wins.
     * With none checked, or before inflation, it returns 0, which looks the same as a selected
     * first tab. Tabs 0 to 3 with tab 2 checked give 2.
     */
    val selectedTabPosition: Int
        get() {
            val position = indicatorView?.let { container ->
                (0 until container.childCount).firstOrNull {
                    (container.getChildAt(it) as? Checkable)?.isChecked == true
                }
            }
            return if (position != null && position != -1) position else 0
        }

    val tabViewCount: Int
        get() {
            val container = indicatorView
            // Returns 0 until onFinishInflate has created indicatorView.
            return container?.getChildCount() ?: 0
        }

    /**
     * Run by [TabPostAction] once a tab layout change has been posted.
     */
    companion object {
        @JvmStatic
        fun onTabViewHeightApplied(layout: VerticalTabLayout) {
            layout.indicatorView!!.updateIndicatorPadding()
        }

        @JvmStatic
        fun onTabModeApplied(layout: VerticalTabLayout) {
            layout.indicatorView!!.updateIndicatorPadding()
        }

        @JvmStatic
        fun onTabViewMarginApplied(layout: VerticalTabLayout) {
            layout.indicatorView!!.updateIndicatorPadding()
        }
    }

    /**
     * isChecked reads the checked field, and setChecked also sets the View's selected state so
     * selector drawables follow it.
     */
    class TabView(context: Context) :
        FrameLayout(context), Checkable {
        @JvmField
        val titleView: TextView = TextView(getContext())
        @JvmField
        var checked = false

        init {
            if (this.getChildCount() > 0) {
                this.removeAllViews()
            }
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            this.titleView.setLayoutParams(params)
            this.titleView.setGravity(8388627)
            this.titleView.setTextColor(Color.BLACK)
            // A size in sp scales with the user's font-size setting.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            this.titleView.setPaddingRelative(
                b_2.D(12, this.titleView.getContext()),
                b_2.D(12, this.titleView.getContext()),
                b_2.D(12, this.titleView.getContext()),
                b_2.D(12, this.titleView.getContext())
            )
            // This runs after the size and color are set, so any text size or color defined by the
            // style replaces them. It runs before any setChecked call, so a new tab starts with
            // the regular style.
            this.applyTextAppearance()
            this.addView(this.titleView)
        }

        private fun setTitleColor(selectedTitleColor: String?) {
            if (selectedTitleColor != null && !selectedTitleColor.isBlank() && d_2.m(
                    selectedTitleColor,
                    "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})\$"
                )
            ) {
                this.titleView.setTextColor(
                    android.graphics.Color.parseColor(
                        selectedTitleColor
                    )
                )
            }

        }

        fun applyTextAppearance() {
            if (checked) {
                this.titleView.setTextAppearance(ThemeR.style.thm_text_medium)
            } else {
                this.titleView.setTextAppearance(ThemeR.style.thm_text_regular)
            }
        }

        override fun isChecked(): Boolean {
            return checked
        }

        override fun setChecked(checked: Boolean) {
            this.checked = checked
            // The selected state changes at once, but the text style change is posted, so for one
            // UI-thread turn the drawable state and the text style can disagree.
            this.setSelected(checked)
            this.post(CacheTrimTask(this, 4))
        }

        fun setTitle(title: String) {
            this.titleView.text = title
        }

        override fun toggle() {
            // Going through setChecked means a toggle also updates the selected state and posts
            // the same task.
            this.setChecked(!this.checked)
        }

        companion object {
            /**
             * Run by [CacheTrimTask] after the checked state has changed.
             */
            @JvmStatic
            fun postSetChecked(view: TabView) {
                view.applyTextAppearance()
            }
        }
    }
}
