/*
 * Implements TitleBarView by passing calls to a toolbar binding's title, left icon, right icon,
 * unread dot, filter-number badge and a right container that holds extra views. Every member reads
 * mToolbarBinding, so it must be set first. Setting a left or right icon, or the right listener,
 * also makes that icon visible. The show, hide and visible methods only toggle visibility.
 * clearRightView undoes all earlier addContentView calls at once.
 */
package app.search2

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaNewBrandToolbarBinding
import com.google.firebase.b_2

class ToolbarImpl : TitleBarView {

    /**
     * Access before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mToolbarBinding: UiComponentRenvoviaNewBrandToolbarBinding

    override fun setRightIcon(iconResId: Int) {
        mToolbarBinding.ivToolbarRight.visibility = View.VISIBLE
        mToolbarBinding.ivToolbarRight.setImageResource(iconResId)
    }

    override fun addContentView(
        view: View,
        lp: ViewGroup.LayoutParams
    ) {
        // Unlike SearchToolbarImpl, this leaves the right icon as it is, so added views appear
        // alongside it when it is visible.
        mToolbarBinding.ivToolbarRightContainer.visibility = View.VISIBLE
        // A spacer is inserted only when the container already has children, so one spacer
        // separates each pair of views. Its width comes from b_2.h for the context and 12, and its
        // height fills the container.
        if (mToolbarBinding.ivToolbarRightContainer.childCount > 0) {
            val space = View(view.context)
            space.layoutParams = ViewGroup.LayoutParams(
                b_2.h(
                    view.context, 12
                ), ViewGroup.LayoutParams.MATCH_PARENT
            )
            mToolbarBinding.ivToolbarRightContainer.addView(space)

        }
        mToolbarBinding.ivToolbarRightContainer.addView(view, lp)

    }

    fun clearRightView() {
        // Spacers are removed too, so the next addContentView starts without a leading spacer. It
        // also shows the container again.
        mToolbarBinding.ivToolbarRightContainer.removeAllViews()
        mToolbarBinding.ivToolbarRightContainer.visibility = View.GONE
    }


    override fun setRightListener(listener: View.OnClickListener?) {
        // Attaching a listener also shows the icon, even after hideRightIcon.
        mToolbarBinding.ivToolbarRight.visibility = View.VISIBLE
        mToolbarBinding.ivToolbarRight.setOnClickListener(listener)
    }

    fun resetRightMargin() {
        // The cast throws ClassCastException if the container's layout params do not support
        // margins.
        val params =
            mToolbarBinding.ivToolbarRightContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = 0
    }

    fun setTitleVisible(visible: Boolean) {
        mToolbarBinding.tvToolbarTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTitleColor(color: Int) {
        mToolbarBinding.tvToolbarTitle.setTextColor(color)
    }

    fun tintIconsWhite() {
        // Only the title text and the two side icons change. The unread dot and filter badge keep
        // their colors.
        val white = Color.WHITE
        mToolbarBinding.tvToolbarTitle.setTextColor(white)
        mToolbarBinding.ivToolbarLeft.imageTintList = ColorStateList.valueOf(white)
        mToolbarBinding.ivToolbarRight.imageTintList = ColorStateList.valueOf(white)
    }

    fun setFilterNum(filterNum: String?) {
        mToolbarBinding.tvFilterNum.text = filterNum
        // A null or empty string hides the badge, so setFilterNum(null) clears it and
        // setFilterNum("3") shows 3.
        mToolbarBinding.tvFilterNum.visibility =
            if (filterNum.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getRightIcon(): ImageView = mToolbarBinding.ivToolbarRight

    override fun setTitle(title: CharSequence?) {
        mToolbarBinding.tvToolbarTitle.text = title
    }

    override fun setTitle(titleResId: Int) {
        mToolbarBinding.tvToolbarTitle.setText(titleResId)
    }

    override fun setTitleMarginHorizontal(dp: Int) {
        val params = mToolbarBinding.tvToolbarTitle.layoutParams as ViewGroup.MarginLayoutParams
        // Start and end get the same value, so the title is inset equally on both sides.
        params.marginStart = dp
        params.marginEnd = dp
    }

    override fun setTitleClickListener(listener: View.OnClickListener?) {
        mToolbarBinding.tvToolbarTitle.setOnClickListener(listener)
    }

    override fun setLeftIcon(iconResId: Int) {
        // Setting an icon also shows it, even after setBackIconVisible(false).
        mToolbarBinding.ivToolbarLeft.visibility = View.VISIBLE
        mToolbarBinding.ivToolbarLeft.setImageResource(iconResId)
    }

    override fun getLeftIcon(): ImageView = mToolbarBinding.ivToolbarLeft

    override fun setLeftClickListener(listener: View.OnClickListener?) {
        // Unlike setRightListener, this does not change the icon's visibility.
        mToolbarBinding.ivToolbarLeft.setOnClickListener(listener)
    }

    override fun setRightUnreadDotVisible(visible: Boolean) {
        // Only the dot is toggled; the right icon keeps its own state.
        mToolbarBinding.ivToolbarRightUnreadDot.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun setRightUnreadDotIcon(iconResId: Int) {
        mToolbarBinding.ivToolbarRightUnreadDot.setImageResource(iconResId)
    }

    override fun setBackIconVisible(visible: Boolean) {
        // The back icon is the same left view that setLeftIcon fills.
        mToolbarBinding.ivToolbarLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showBackIcon() = setBackIconVisible(true)

    override fun setRightIconVisible(visible: Boolean) {
        mToolbarBinding.ivToolbarRight.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showRightIcon() = setRightIconVisible(true)

    override fun hideRightIcon() = setRightIconVisible(false)

    /**
     * Delegates to the CharSequence overload, so null leaves the title empty.
     */
    override fun setTitleText(text: String?) = setTitle(text)
}
