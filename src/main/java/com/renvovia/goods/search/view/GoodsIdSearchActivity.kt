/*
 * Screen for searching goods by a numeric ID. Every trimmed text change that differs from the
 * current keyword calls viewModel.search, and each list arriving on viewModel.goodsFlow is shown
 * in a 12-column grid. The keyword field is state shared across the screen: the text listener and
 * onLoadRetry write it, setupAdapter hands it to each new adapter, and GoodsSearchEventListener
 * reads it when building tracking codes. The adapter is created once in initData and again for
 * every emitted list, so it always carries the latest keyword.
 */
package com.renvovia.goods.search.view

import app.goods.MultiItemBean
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.addTextChangedListener
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import androidx.recyclerview.widget.GridLayoutManager
import app.annotation.CacheKey
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.R as CommonR
import com.renvovia.goods.databinding.ActivityGoodsIdSearchBinding
import com.renvovia.goods.search.adapter.SearchResultListAdapter
import com.renvovia.goods.search.viewmodel.GoodsIdSearchViewModel
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import thread.MainThread

@RouterAnno(
    path = "goods_id_search_activity",
    host = "feature_goods"
)
@CacheKey("search/goods-id")
class GoodsIdSearchActivity : RenvoviaBizActivity<GoodsIdSearchViewModel, ActivityGoodsIdSearchBinding>() {

    /**
     * GoodsSearchEventListener.getSpanSize reads this with !!, so it must be assigned by
     * setupAdapter before the grid lays out any item.
     */
    var adapter: SearchResultListAdapter<MultiItemBean>? = null
    /**
     * Holds the last trimmed text that was searched; an empty value means no search is active.
     */
    var keyword: String = ""

    override fun initViewObservable() {
        lifecycleScope.launch {
            viewModel.goodsFlow
                .collectLatest { items ->
                    setupAdapter()
                    // collectLatest cancels handling of an older list once a newer one arrives;
                    // the items are copied into a list, and a null value is passed on as null.
                    adapter?.setNewData(items?.toList() as List<MultiItemBean>?)
                }
        }
    }

    /**
     * 按搜索框当前内容重新搜索
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        // Returns without searching if the binding, view or text is null; an empty text still goes
        // through both search calls.
        val text = binding?.searchBar?.searchView?.text?.toString()?.trim() ?: return
        keyword = text
        viewModel.search("")           // 先用空关键字重置
        viewModel.search(text)         // 重新触发搜索
    }

    override fun initData(bundle: Bundle?) {
        binding.rlToolbar.setTitle(I18nR.string.search_goodsSearch_title)
        binding.searchBar.showSearchBar()
        binding.searchBar.hideSearchBar()
        binding.searchBar.searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        // Only digits can be typed, so the keyword is always numeric.
        binding.searchBar.searchView.keyListener = DigitsKeyListener.getInstance("0123456789")
        binding.searchBar.setHint(getString(I18nR.string.search_goodsSearch_placeholder))

        // After a 700 ms delay, focuses the search box and asks for the soft keyboard without
        // forcing it.
        MainThread.mainHandler.postDelayed({
            val searchView = binding.searchBar.searchView
            searchView.requestFocus()
            getSystemService(InputMethodManager::class.java)?.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
        }, 700)

        // Each row has 12 spans, and an item's width comes from its spanSize; for example,
        // spanSize 6 fits two items per row and 4 fits three.
        val gridLayoutManager = GridLayoutManager(this, 12)
        binding.recyclerView.layoutManager = gridLayoutManager

        setupAdapter()
    }

    fun setupAdapter() {
        // Builds a new adapter around an empty list, using the current keyword. Three separate
        // listener instances are attached, and load-more is turned off.
        adapter = SearchResultListAdapter<MultiItemBean>(ArrayList(), pager, keyword).apply {
            setDetailSizeListener(GoodsSearchEventListener(this@GoodsIdSearchActivity))
            setColorSelectListener(GoodsSearchEventListener(this@GoodsIdSearchActivity))
            setSpanSizeLookup(GoodsSearchEventListener(this@GoodsIdSearchActivity))
            setEnableLoadMore(false)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun setupImmersionBar() {
        val statusBar: View = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        // 直接写入栏参数
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        // 导航栏颜色与深色图标
        a_2.A(immersionBar, CommonR.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
    }

    override fun initListener() {
        binding.rlToolbar.setLeftClickListener { finish() }
        // Clearing the box sends search("") only once, and only when a keyword was active. A
        // change that trims to the same text, such as typing "123 " after "123", triggers nothing.
        binding.searchBar.searchView.addTextChangedListener {
            val text = binding.searchBar.searchView.text?.trim()?.toString() ?: ""
            if (text.isEmpty()) {
                if (keyword.isNotEmpty()) {
                    keyword = ""
                    viewModel.search("")  // clear
                }
            } else if (text != keyword) {
                keyword = text
                viewModel.search(text)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        f_2.l(this)
    }

    companion object {
        const val FROM_DEFAULT = 0
    }

    override fun needCheckDataTimeout() = true
}
