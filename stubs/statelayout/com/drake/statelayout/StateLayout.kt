// Stand-in for StateLayout (com.drake.statelayout, not served): a FrameLayout whose children are the
// content; it swaps them for a loading, empty or error view. g, h, i and j are the app's names for
// showContent, showEmpty, showError and showLoading (the static forms take the layout first); b is
// the block run on the loading view and c the refresh block, which a retry view's click also runs.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var b: (View.(Any?) -> Unit)? = null

    @JvmField
    var c: (StateLayout.(Any?) -> Unit)? = null

    /** True once the content has been shown. */
    var loaded: Boolean = false
        private set

    private var loadingLayout: Int = View.NO_ID
    private val stateViews = HashMap<Int, View>()
    private var contentViews: List<View>? = null

    fun setLoadingLayout(layoutId: Int) {
        loadingLayout = layoutId
    }

    fun onLoading(block: View.(tag: Any?) -> Unit): StateLayout {
        b = block
        return this
    }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        c = block
        return this
    }

    @JvmOverloads
    fun showLoading(tag: Any? = null, silent: Boolean = false, refresh: Boolean = true) {
        if (!silent) {
            val layout = if (loadingLayout != View.NO_ID) loadingLayout else StateConfig.loadingLayout
            show(layout)?.let { view -> b?.invoke(view, tag) }
        }
        if (refresh) c?.invoke(this, tag)
    }

    @JvmOverloads
    fun showContent(tag: Any? = null) {
        loaded = true
        contentViews().forEach { it.visibility = View.VISIBLE }
        stateViews.values.forEach { it.visibility = View.GONE }
    }

    @JvmOverloads
    fun showEmpty(tag: Any? = null) {
        show(StateConfig.emptyLayout)?.let { view -> StateConfig.onEmpty?.invoke(view, tag) }
    }

    @JvmOverloads
    fun showError(tag: Any? = null) {
        show(StateConfig.errorLayout)?.let { view -> StateConfig.onError?.invoke(view, tag) }
    }

    fun g() = showContent()

    fun h() = showEmpty()

    fun i(tag: Any?) = showError(tag)

    fun j() = showLoading()

    private fun contentViews(): List<View> {
        return contentViews ?: (0 until childCount).map { getChildAt(it) }.filter { it !in stateViews.values }
            .also { contentViews = it }
    }

    private fun show(layoutId: Int): View? {
        val content = contentViews()
        if (layoutId == View.NO_ID) return null
        val view = stateViews.getOrPut(layoutId) {
            LayoutInflater.from(context).inflate(layoutId, this, false).also { state ->
                addView(state)
                StateConfig.retryIds?.forEach { id -> state.findViewById<View>(id)?.setOnClickListener { showLoading() } }
            }
        }
        content.forEach { it.visibility = View.GONE }
        stateViews.values.forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
        return view
    }

    companion object {
        @JvmStatic
        fun g(layout: StateLayout) = layout.showContent()

        @JvmStatic
        fun h(layout: StateLayout) = layout.showEmpty()

        @JvmStatic
        fun j(layout: StateLayout, tag: Any?, silent: Boolean, defaults: Int) =
            layout.showLoading(
                if (defaults and 1 != 0) null else tag,
                if (defaults and 2 != 0) false else silent,
            )
    }
}

/** The refresh block, as the extension that some callers import. */
fun StateLayout.onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
    c = block
    return this
}
