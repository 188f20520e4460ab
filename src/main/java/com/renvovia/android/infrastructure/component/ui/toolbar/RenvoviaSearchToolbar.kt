/*
 * A FrameLayout that implements SearchBarView by forwarding each interface call to the
 * SearchToolbarImpl held in toolbar. The init block inflates the search toolbar layout, stores the
 * binding on that implementation, adds its root at a height passed through b_2.h with 42, attaches
 * an EmailTextWatcher to the search field, and then adds a divider above it. The forwarding
 * methods use the binding stored during init, so they work only once construction has finished.
 */
package com.renvovia.android.infrastructure.component.ui.toolbar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.search2.SearchBarView
import app.search2.SearchToolbarImpl
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaNewBrandSearchToolbarBinding
import com.renvovia.business.widget.EditTextSuperV1
import com.renvovia.user.login.brand.view.EmailTextWatcher

class RenvoviaSearchToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), SearchBarView {

    /**
     * Every SearchBarView override from here down to hideSearchBar passes its arguments unchanged
     * to toolbar and adds no behaviour of its own.
     */
    override fun setContent(text: CharSequence) {
        toolbar.setContent(text)
    }

    override fun getSearchContent(): String = toolbar.searchContent

    override fun setHint(text: CharSequence?) {
        toolbar.setHint(text)
    }

    override fun getSearchHint(): CharSequence = toolbar.searchHint

    override fun setMaxInputLength(maxInputLength: Int) {
        toolbar.setMaxInputLength(maxInputLength)
    }

    override fun getSearchView(): EditTextSuperV1 = toolbar.searchView

    override fun getRightText(): TextView = toolbar.rightText

    override fun getCameraIcon(): ImageView = toolbar.cameraIcon

    override fun setCameraEnabled(isCamera: Boolean) {
        toolbar.setCameraEnabled(isCamera)
    }

    override fun setCameraClickListener(listener: OnClickListener?) {
        toolbar.setCameraClickListener(listener)
    }

    override fun setRightClickListener(listener: OnClickListener?) {
        toolbar.setRightClickListener(listener)
    }

    override fun setLeftClickListener(listener: OnClickListener?) {
        toolbar.setLeftClickListener(listener)
    }

    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        toolbar.setOnEditorActionListener(l)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        toolbar.addContentView(view, params)
    }

    override fun showSearchBar() {
        toolbar.showSearchBar()
    }

    override fun setSearchFocusable(isFocus: Boolean) {
        toolbar.setSearchFocusable(isFocus)
    }

    override fun hideSearchBar() {
        toolbar.hideSearchBar()
    }

    /**
     * This must stay declared above the init block, because Kotlin runs property initializers and
     * init blocks in textual order, and init casts and uses this value.
     */
    internal val toolbar: SearchBarView = SearchToolbarImpl()

    /** A one-pixel line along the bottom edge, hidden until setDividerVisible(true). */
    private val divider = View(context).apply {
        setBackgroundColor(Color.parseColor("#EEEEEE"))
        visibility = View.GONE
    }

    init {
        // The layout is inflated with attachToRoot false so that its root is added exactly once,
        // at the addView below, with explicitly chosen layout params.
        val toolbarBinding = UiComponentRenvoviaNewBrandSearchToolbarBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        (toolbar as SearchToolbarImpl).mToolbarBinding = toolbarBinding

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            b_2.h(context, 42)
        )
        addView((toolbar as SearchToolbarImpl).mToolbarBinding.root, params)

        (toolbar as SearchToolbarImpl).mToolbarBinding.etToolbarSearch.addTextChangedListener(EmailTextWatcher(toolbar, 1))

        // The divider is added after the toolbar root, so the FrameLayout draws it on top of the
        // toolbar. It is 1 pixel tall and pinned to the bottom edge by Gravity.BOTTOM.
        addView(divider, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setDividerVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, though in a FrameLayout overlay neither choice changes the
        // toolbar's own size.
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
