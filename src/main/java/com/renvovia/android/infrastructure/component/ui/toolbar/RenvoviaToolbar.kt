/*
 * A FrameLayout that implements TitleBarView by forwarding each interface call to a ToolbarImpl
 * held in toolbar. Construction inflates the toolbar layout, stores the binding on the
 * ToolbarImpl, and adds the binding's root as the only child, at a height passed through b_2.h
 * with 44. clearRightView and setShowBackground are the extras beyond the interface.
 * clearRightView reaches the implementation through a cast, and setShowBackground paints this
 * FrameLayout itself rather than the inflated child.
 */
package com.renvovia.android.infrastructure.component.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.search2.TitleBarView
import app.search2.ToolbarImpl
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaNewBrandToolbarBinding

class RenvoviaToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TitleBarView {

    /**
     * Each TitleBarView override from here to showBackIcon passes its arguments unchanged to
     * toolbar.
     */
    override fun getLeftIcon(): ImageView = toolbar.leftIcon

    override fun getRightIcon(): ImageView = toolbar.rightIcon

    override fun setTitleMarginHorizontal(marginSp: Int) {
        toolbar.setTitleMarginHorizontal(marginSp)
    }

    override fun setLeftIcon(resId: Int) {
        toolbar.setLeftIcon(resId)
    }

    override fun setLeftClickListener(listener: OnClickListener?) {
        toolbar.setLeftClickListener(listener)
    }

    override fun setRightIcon(resId: Int) {
        toolbar.setRightIcon(resId)
    }

    override fun setRightUnreadDotIcon(resId: Int) {
        toolbar.setRightUnreadDotIcon(resId)
    }

    override fun setRightUnreadDotVisible(visible: Boolean) {
        toolbar.setRightUnreadDotVisible(visible)
    }

    override fun setRightIconVisible(isVisible: Boolean) {
        toolbar.setRightIconVisible(isVisible)
    }

    override fun setRightListener(listener: OnClickListener?) {
        toolbar.setRightListener(listener)
    }

    override fun setTitle(resId: Int) {
        toolbar.setTitle(resId)
    }

    override fun setTitle(title: CharSequence?) {
        toolbar.setTitle(title)
    }

    override fun setTitleText(content: String?) {
        toolbar.setTitleText(content)
    }

    override fun setTitleColor(resId: Int) {
        toolbar.setTitleColor(resId)
    }

    override fun setTitleClickListener(listener: OnClickListener?) {
        toolbar.setTitleClickListener(listener)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        toolbar.addContentView(view, params)
    }

    override fun showRightIcon() {
        toolbar.showRightIcon()
    }

    override fun hideRightIcon() {
        toolbar.hideRightIcon()
    }

    override fun setBackIconVisible(visible: Boolean) {
        toolbar.setBackIconVisible(visible)
    }

    override fun showBackIcon() {
        toolbar.showBackIcon()
    }

    /**
     * This is not part of TitleBarView, so it casts to ToolbarImpl. The cast holds because toolbar
     * is always constructed as a ToolbarImpl.
     */
    fun clearRightView() {
        (toolbar as ToolbarImpl).clearRightView()
    }

    /**
     * Shows the colour [colorRes] behind the toolbar, or a transparent background when [show] is
     * false.
     */
    fun setShowBackground(show: Boolean, colorRes: Int) {
        // colorRes is resolved only when show is true, so any value can be passed when hiding the
        // background.
        setBackgroundColor(if (show) context.getColor(colorRes) else android.graphics.Color.TRANSPARENT)
    }

    /**
     * This is declared above init on purpose, because Kotlin initializes properties and runs init
     * blocks in declaration order, and init needs this already built.
     */
    private val toolbar: TitleBarView = ToolbarImpl()

    init {
        // attachToRoot is false, so the root is not added here. It is added once below with its
        // own MATCH_PARENT width.
        val toolbarBinding = UiComponentRenvoviaNewBrandToolbarBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        (toolbar as ToolbarImpl).mToolbarBinding = toolbarBinding

        val params = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            b_2.h(context, 44)
        )
        addView((toolbar as ToolbarImpl).mToolbarBinding.root, params)
    }

}
