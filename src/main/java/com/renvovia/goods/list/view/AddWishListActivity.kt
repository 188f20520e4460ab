/*
 * Shows the wishlist goods in a 12-column grid with pull-to-refresh, load-more paging and a cart
 * count taken from the shared cart domain. initData sets up the toolbar, the adapter callbacks,
 * the recycler view and the refresh helper, then calls loadData. loadData resets the view model's
 * paging fields and subscribes one request chain whose callbacks write into that view model.
 * initViewObservable watches listState, which clears the adapter and then refills it, and
 * loadMoreState, which appends to it. handleLoadingState picks the loading, empty, error or
 * content view for a status code, and onEventCode stops the load-more and refresh indicators.
 */
package com.renvovia.goods.list.view

import goods.RecommendStateCursor
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import app.context.AppContext

import wishlist.WishListConsumer
import wishlist.WishListFilter
import wishlist.WishListLoadingAction
import wishlist.WishListObserver

import func.IndexedFunction
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.EventObserver
import com.renvovia.android.domain.cart.impl.CartDomainImpl as CartManager
import com.renvovia.android.infrastructure.component.ui.R.drawable
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.basemodule.multiLayout.MultiLayoutHelper as LayoutItemFactory
import com.renvovia.common.R.color
import com.renvovia.goods.R.id
import com.renvovia.goods.databinding.ListAddWishActivityBinding
import com.renvovia.goods.list.adapter.AddWishListAdapter
import com.renvovia.goods.list.api.ListApi
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import com.xiaojinzi.component.anno.RouterAnno

import java.util.concurrent.atomic.AtomicBoolean

import io.reactivex.rxjava3.internal.functions.Functions

import kotlinx.coroutines.launch

import app.goods.CopyableItemBean as LayoutItem

import gm.LoadMoreFooterView as DefaultLoadMoreView

import statusbar.StatusBarUtils

import refresh.RefreshHelper
import util.RxTransformers

import tracking.TrackPage

@TrackPage("wishlist")
@RouterAnno(
    host = "goods",
    path = "add_wish_list_activity"
)
class AddWishListActivity : RenvoviaBizActivity<AddWishListViewModel, ListAddWishActivityBinding>() {

    /**
     * One adapter instance, built with an empty mutable list, is attached to the recycler view in
     * initData and then filled by the listState and loadMoreState observers.
     */
    private val adapter = AddWishListAdapter(pager, mutableListOf())
    /**
     * Assigned only in initData, so handleLoadingState and onEventCode throw
     * UninitializedPropertyAccessException if they run on a status that uses it before initData.
     */
    private lateinit var refreshHelper: RefreshHelper
    private val cartManager = CartManager

    override fun handleLoadingState(status: Int) {
        super.handleLoadingState(status)
        // When binding is null, only the base class handling runs.
        val b = binding ?: return

        b.run {
            // Every overlay is hidden first, so each status ends with at most one of them visible.
            includeLoading.root.visibility = View.GONE
            viewStubEmpty.visibility = View.GONE
            viewStubErrorData.visibility = View.GONE
            viewStubErrorNet.visibility = View.GONE

            // States 6 and 7 leave the refresh layout as it is
            if (status != 6 && status != 7) {
                // A pull-refresh in progress keeps the list on screen. For example, status 1
                // during a pull leaves the refresh layout visible and does not show the loading
                // overlay.
                if (!refreshLayout.state.isOpening) {
                    refreshLayout.visibility = View.GONE
                }
            }
            when (status) {
                1 -> {
                    if (!refreshLayout.state.isOpening) {
                        includeLoading.root.visibility = View.VISIBLE
                    }
                }

                // Shows the error-data stub, passing -1 where the network-error case passes
                // btn_refresh, and stops the pull indicator with an error.
                3 -> {
                    showStubView(
                        viewStubErrorData,
                        id.view_stub_inflate_error_data,
                        -1,
                        WishListClickListener(this@AddWishListActivity, 1)
                    )
                    refreshHelper.finishRefreshWithError()
                }

                // The only status that makes the refresh layout visible again after the reset
                // above.
                2 -> {
                    refreshHelper.finishRefresh()
                    refreshLayout.visibility = View.VISIBLE
                }

                4 -> {
                    showStubView(
                        viewStubErrorNet,
                        id.view_stub_inflate_error_net,
                        com.renvovia.business.R.id.btn_refresh,
                        WishListClickListener(this@AddWishListActivity, 2)
                    )
                    refreshHelper.finishRefreshWithError()
                }

                // The empty stub ends the refresh normally rather than with an error.
                5 -> {
                    showStubView(
                        viewStubEmpty,
                        id.view_stub_inflate_empty,
                        -1,
                        WishListClickListener(this@AddWishListActivity, 0)
                    )
                    refreshHelper.finishRefresh()
                }

            }
        }
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            // Requires binding to be set, because of the non-null assertion.
            statusBarView(binding!!.statusBar)
            statusBarDarkFont(true)
            StatusBarUtils.applyColor(
                this,
                color.common_black
            )
        }
    }

    override fun initViewObservable() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection runs only while the activity is at least STARTED and restarts each
                // time it starts again.
                cartManager.cartCountFlow.collect(WishListListeners(this@AddWishListActivity, 5))
            }
        }
        viewModel!!.run {
            listState.observe(this@AddWishListActivity, EventObserver(2) { list: List<LayoutItem>? ->
                pager.reportDataEnd()
                // The data is cleared before setNewData, so a new first page never mixes with
                // items from an earlier load.
                adapter.data.clear()
                adapter.setNewData(list)
                // Load-more stays off from initData until the first listState result arrives.
                adapter.setEnableLoadMore(true)
            })
            loadMoreState.observe(this@AddWishListActivity, EventObserver(2) { list: List<LayoutItem> ->
                adapter.addData(list)
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding!!.rlToolbarList.run {
            setTitle(string.wishlist_text_tittle)
            setTitleColor(ContextCompat.getColor(this@AddWishListActivity, com.renvovia.theme.R.color.thm_brand_color_69113D))
            setRightIcon(drawable.ui_component_icon_bag)
            visibility = View.VISIBLE
        }

        binding!!.recyclerView.run {
            // 12 spans per row; each item's width in spans comes from the span size lookup set
            // below.
            layoutManager = GridLayoutManager(this@AddWishListActivity, 12)
        }

        adapter.run {
            setOnAddCartListener(WishListListeners(this@AddWishListActivity, 0))
            onUrgencyCountActionListener = WishListListeners(this@AddWishListActivity, 1)
            setSpanSizeLookup(WishListListeners(this@AddWishListActivity, 2))
            setLoadMoreView(DefaultLoadMoreView())
            setEnableLoadMore(false)
            // Binds the load-more trigger to this recycler view before the adapter is attached to
            // it.
            setOnLoadMoreListener(WishListListeners(this@AddWishListActivity, 3), binding!!.recyclerView)
        }

        binding!!.recyclerView.run {
            setHasFixedSize(true)
            adapter = this@AddWishListActivity.adapter
        }

        // setup runs before the refresh listener is registered.
        refreshHelper = RefreshHelper(binding!!.refreshLayout).apply {
            setup()
            setOnRefreshListener(WishListListeners(this@AddWishListActivity, 4))
        }
        // Runs the first load once every view and listener above exists.
        loadData()
    }

    fun loadData() {
        // Paired with reportDataEnd in the listState observer.
        pager.reportDataStart()
        cartManager.getCartCount()
        val model = viewModel!!
        val list = ArrayList<LayoutItem>()
        // Resets all paging state, so a reload after several pages starts again with currentPage
        // and recommendPage at 1 and a new cursor.
        model.goodsList.clear()
        model.cursor = RecommendStateCursor()
        model.currentPage = 1
        model.recommendPage = 1
        model.traceId = ""
        model.pageTag = ""
        model.listTag = ""
        // Builds the ListApi request through the view model's holder, passing an empty string and
        // null, and applies the shared RxTransformers transformer.
        val source = model.holder.holder.create(ListApi::class.java)
            .getAddWishListInfo("", null)
            .compose(RxTransformers.transformer())
        // The same flag goes to both the completion action and the filter, so they share its state
        // for this one request.
        val flag = AtomicBoolean(false)
        // Runs consumer 0 on subscribe and nothing on dispose, action 0 on completion and consumer
        // 2 on error, then filters emissions.
        val chain = source.doOnLifecycle(WishListConsumer(model, 0), Functions.EMPTY_ACTION)
            .doOnComplete(WishListLoadingAction(model, flag, 0))
            .doOnError(WishListConsumer(model, 2))
            .filter(WishListFilter(model, flag))
        // The local list collects results for the observer, and every call to loadData creates a
        // new one.
        chain.map(IndexedFunction(25))
            .subscribe(WishListObserver(model, AppContext.getErrorHandlerHolder(), list, 0))
    }

    override fun initListener() {
        binding!!.run {
            rlToolbarList.setLeftClickListener(WishListClickListener(this@AddWishListActivity, 3))

            rlToolbarList.setRightListener(WishListClickListener(this@AddWishListActivity, 4))
        }
    }

    /**
     * Inserts a layout item built from an empty list. It goes at position 0 when the data is empty
     * or the first item has a config. It goes at position 1 when the first item has a callback and
     * the second has a config, so data [A(callback), B(config)] becomes [A, new, B]. In every
     * other case nothing is inserted.
     */
    fun addEmptyLayout() {
        if (adapter.data.size == 0) {
            adapter.addData(
                0,
                LayoutItemFactory.create(
                    mutableListOf<LayoutItem>(),
                    null
                )
            )
        } else if (((adapter.data[0]) as LayoutItem).config != null) {
            adapter.addData(0, LayoutItemFactory.create(mutableListOf<LayoutItem>(), null))
        } else if (adapter.data.size > 1 && ((adapter.data[0]) as LayoutItem).callback != null && ((adapter.data[1]) as LayoutItem).config != null) {
            adapter.addData(1, LayoutItemFactory.create(mutableListOf<LayoutItem>(), null))
        }
    }

    /**
     * Code 1 completes load-more, code 2 ends it, and code 3 marks it as failed. Each code also
     * stops the pull-refresh, and only code 3 does so with an error.
     */
    override fun onEventCode(status: Int) {
        when (status) {
            1 -> {
                adapter.loadMoreComplete()
                refreshHelper.finishRefresh()
            }

            2 -> {
                adapter.loadMoreEnd()
                refreshHelper.finishRefresh()
            }

            3 -> {
                adapter.loadMoreFail()
                refreshHelper.finishRefreshWithError()
            }
        }
    }

    /**
     * Returns the same literal as the TrackPage annotation value.
     */
    fun getPageName(): String? = "wishlist"

    override fun shouldTrackPage(): Boolean = true

    /**
     * setIntent lets later getIntent calls see the new intent, and loadData then reloads from page
     * 1.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadData()
    }

    companion object {
        const val defaultCode = 0
    }
}
