/*
 * Implements SearchBarView by passing each call to the views of a search toolbar binding: a search
 * field, a left icon, a right text, a camera icon and a right container for extra views. Every
 * member reads mToolbarBinding, so it must be assigned before any of them runs. The field's text
 * and hint are read back trimmed. The first addContentView call hides the right text if the
 * container is not already visible.
 */
package app.search2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.credentials.f_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaNewBrandSearchToolbarBinding
import com.renvovia.business.widget.EditTextSuperV1

class SearchToolbarImpl : SearchBarView {

    /**
     * The rename is needed because the property's generated setter would have the same JVM
     * signature as setCameraEnabled(Boolean). Assigning this property directly records the flag
     * but does not change the camera icon's visibility.
     */
    @set:JvmName("setCameraEnabledValue")
    var cameraEnabled: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mToolbarBinding: UiComponentRenvoviaNewBrandSearchToolbarBinding

    override fun getSearchView(): EditTextSuperV1 = mToolbarBinding.etToolbarSearch

    override fun getRightText(): TextView = mToolbarBinding.ivToolbarRight

    override fun setHint(hint: CharSequence?) {
        mToolbarBinding.etToolbarSearch.hint = hint
    }

    override fun setContent(content: CharSequence) {
        mToolbarBinding.etToolbarSearch.setText(content)
        // Moves the cursor to the end of the new text. If the field ends up with fewer characters
        // than content, setSelection gets an out-of-range index and throws. runCatching drops that
        // failure, and the cursor stays where setText left it.
        runCatching {
            mToolbarBinding.etToolbarSearch.setSelection(content.length)
        }
    }

    /**
     * Surrounding whitespace is dropped, so "  shoes " comes back as "shoes" and a field of only
     * spaces comes back as an empty string.
     */
    override fun getSearchContent(): String = mToolbarBinding.etToolbarSearch.text.toString().trim()

    /**
     * A missing hint yields an empty string instead of null.
     */
    override fun getSearchHint(): CharSequence =
        mToolbarBinding.etToolbarSearch.hint?.trim() ?: ""

    override fun setMaxInputLength(length: Int) {
        mToolbarBinding.etToolbarSearch.setMaxLength(length)
        // The same number also caps the field's width in ems, so a limit of 20 also means at most
        // 20 ems of width.
        mToolbarBinding.etToolbarSearch.maxEms = length
    }

    override fun setLeftClickListener(listener: View.OnClickListener?) {
        mToolbarBinding.ivToolbarLeft.setOnClickListener(listener)
    }

    override fun setRightClickListener(listener: View.OnClickListener?) {
        mToolbarBinding.ivToolbarRight.setOnClickListener(listener)
    }

    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        mToolbarBinding.etToolbarSearch.setOnEditorActionListener(l)
    }

    override fun getCameraIcon(): ImageView = mToolbarBinding.ivCamera

    override fun setCameraEnabled(enabled: Boolean) {
        // Keeps the flag in step with the icon. GONE is used rather than INVISIBLE, so the icon
        // takes no space when off.
        cameraEnabled = enabled
        mToolbarBinding.ivCamera.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setCameraClickListener(listener: View.OnClickListener?) {
        mToolbarBinding.ivCamera.setOnClickListener(listener)
    }

    fun hideLeftIcon() {
        mToolbarBinding.ivToolbarLeft.visibility = View.GONE
    }

    override fun setSearchFocusable(focus: Boolean) {
        if (focus) {
            f_2.y(mToolbarBinding.etToolbarSearch)
        } else {
            // Focus is cleared before the field is passed to f_2.k.
            mToolbarBinding.etToolbarSearch.clearFocus()
            f_2.k(mToolbarBinding.etToolbarSearch)
        }
    }

    fun hideRightIcon() {
        mToolbarBinding.ivToolbarRight.visibility = View.GONE
    }

    override fun addContentView(
        view: View,
        lp: ViewGroup.LayoutParams
    ) {
        // This runs only while the container is still hidden. It shows the container and hides the
        // right text, so the added views stand in its place.
        if (mToolbarBinding.ivToolbarRightContainer.visibility != View.VISIBLE) {
            mToolbarBinding.ivToolbarRightContainer.visibility = View.VISIBLE
            mToolbarBinding.ivToolbarRight.visibility = View.GONE
        }
        // A spacer goes in only when the container already has children, so spacers sit between
        // views and never lead. Three calls give view, spacer, view, spacer, view, and childCount
        // includes the earlier spacers.
        if (mToolbarBinding.ivToolbarRightContainer.childCount > 0) {
            val space = View(view.context)
            // The spacer's width is the result of b_2.h for the view's context and 12, and its
            // height fills the container.
            space.layoutParams = ViewGroup.LayoutParams(
                b_2.h(
                    view.context, 12
                ), ViewGroup.LayoutParams.MATCH_PARENT
            )
            mToolbarBinding.ivToolbarRightContainer.addView(space)
        }
        mToolbarBinding.ivToolbarRightContainer.addView(view, lp)

    }

    override fun showSearchBar() {
        // Only the root is made visible, so icons hidden by hideSearchBar stay hidden.
        mToolbarBinding.root.visibility = View.VISIBLE
    }

    /** Hides the bar's own back icon and search text, for a page whose title bar has them; the box stays. */
    override fun hideSearchBar() {
        hideLeftIcon()
        hideRightIcon()
    }
}
