/*
 * Shows a grid of goods similar to one source goods item, with a filter bar, a cart entry in the
 * toolbar and pull-to-refresh. handleIntent stores the goods id, sku id and router URL parameters,
 * and loadData copies them into the view model before each request. initData builds the toolbar,
 * the 12-span grid, its adapter and scroll listeners, and the refresh layout. initView starts one
 * coroutine per view-model flow, and these drive the state layout and the list. initListener
 * registers the loading callback and only then calls onLoadRetry, which starts the first load.
 */
package com.renvovia.goods.search.view

import app.goods.MultiItemBean
import android.content.Intent
import android.os.Bundle
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import androidx.recyclerview.widget.GridLayoutManager
import app.annotation.CacheKey
import cart.CartEntrance
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.goods.GoodsModelInfo
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R as CommonR
import com.renvovia.dynamic.image.search.fragment.ExposureTracker
import com.renvovia.goods.activity.AppBarOffsetListener
import com.renvovia.goods.activity.FlowCollectorRouter
import com.renvovia.goods.activity.FlowCollectorSwitch
import com.renvovia.goods.activity.adapter.ActivityListAdapter
import com.renvovia.goods.databinding.RecommendSimilarPageBinding
import com.renvovia.goods.search.viewmodel.RecommendSimilarViewModel
import com.xiaojinzi.component.anno.RouterAnno
import app.splitinstall.HomePreloadSizeProvider
import com.bumptech.glide.RequestManager as ImageRequests
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import gm.LoadMoreFooterView as CustomLoadMoreView
import refresh.SmartRefreshUtils
import g6.ImagePreloadScrollListener
import app.context.AppUtils

@RouterAnno(host = "feature_goods", path = "recommend_similar_activity")
@CacheKey("search/similar")
class RecommendSimilarActivity : RenvoviaBizActivity<RecommendSimilarViewModel, RecommendSimilarPageBinding>() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Stays 0 when the intent has no "goods_id" extra.
     */
    var goodsId = 0
    private var skuId: String? = null
    private var goodsModelParams: GoodsModelParams? = null
    /**
     * Integer-keyed query parameters from the router URL, passed unchanged to every
     * loadSimilarGoods call.
     */
    var originParams: Map<Int, String>? = null
    var adapter: ActivityListAdapter<MultiItemBean>? = null
    private var refreshHelper: SmartRefreshUtils? = null
    var pageIndex: Int = INITIAL_PAGE

    var sourceTag = ""

    /**
     * Switching the state layout to loading fires the onLoading callback from initListener, so a
     * retry ends in loadData(false).
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        binding.stateLayout.showLoading()
    }

    /**
     * isSwitch is true only from the filter bar callback; the loading-state callback passes false.
     */
    fun loadData(isSwitch: Boolean) {
        viewModel.goodsId = goodsId
        viewModel.skuId = skuId
        viewModel.modelParams = goodsModelParams
        // Scrolls to the top first, so a filtered or reloaded list starts at its first item rather
        // than the old scroll offset.
        binding.recyclerView.scrollToPosition(0)
        viewModel.loadSimilarGoods(originParams, isSwitch)
    }

    /** The page path is the goods id; with no "goods_id" extra this is "0". */
    override fun getPagePath(): String = goodsId.toString()

    override fun onResume() {
        super.onResume()
    }

    override fun handleIntent(intent: Intent) {
        goodsId = intent.getIntExtra("goods_id", 0)
        skuId = intent.getStringExtra("sku_id")
        val url = intent.getStringExtra("router_origin_url")
        // The same URL feeds both the integer query parameters and the top-goods model parameters.
        originParams = CommonUtils.parseQueryIntParams(url)
        goodsModelParams = GoodsModelInfo.parseTopGoodsInfo(url)
    }

    override fun initData(savedInstanceState: Bundle?) {
        pager.reportDataStart()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(binding.statusBar)
        immersionBar.statusBarDarkFont(true)
        a_2.A(immersionBar, CommonR.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
        binding.toolBar.setLeftClickListener(RecommendSimilarClickListener(this, 0))
        binding.toolBar.setTitle(R.string.search_goodsSimilar_title)
        val totalCartView = CartEntrance.createCartView(this, pager)
        totalCartView?.let { binding.toolBar.addContentView(it, it.layoutParams) }
        binding.recyclerView.run {
            // Each row has 12 spans and the lookup below sets each item's width; for example, an
            // item of span 6 fills half a row.
            val gridLayoutManager = GridLayoutManager(this@RecommendSimilarActivity, 12)
            layoutManager = gridLayoutManager
            addOnScrollListener(RankingExposuredScrollListener(this@RecommendSimilarActivity))
            // The adapter starts empty; for goods id 123 the key string is
            // "RECOMMEND_SIMILAR:123:goods".
            this@RecommendSimilarActivity.adapter = ActivityListAdapter<MultiItemBean>(arrayListOf<MultiItemBean>(), pager, AppUtils.formatLocale("RECOMMEND_SIMILAR:%s:goods", goodsId.toString())).apply {
                setSpanSizeLookup(RecommendSimilarListListener(this@RecommendSimilarActivity))
                this@run.setHasFixedSize(true)
                setLoadMoreView(CustomLoadMoreView())
                // Load-more stays off until the paging collector sees a loaded, non-empty state
                // and turns it on.
                setEnableLoadMore(false)
                setPreLoadNumber(3)
                setOnLoadMoreListener(RecommendSimilarListListener(this@RecommendSimilarActivity), binding.recyclerView)
            }
            // Inside run, the bare adapter is the RecyclerView property, so this attaches the
            // activity's adapter to the list.
            adapter = this@RecommendSimilarActivity.adapter
            val exposureHandler = ExposureTracker(this@RecommendSimilarActivity, 4)
            val exposureHelper = HomePreloadSizeProvider(22, false)
            val rankGoodsExposeListener = ImagePreloadScrollListener(
                Glide.with(this@RecommendSimilarActivity) as ImageRequests,
                exposureHandler,
                exposureHelper
            )
            addOnScrollListener(rankGoodsExposeListener)
        }
        // Refresh and load-more both report to RecommendSimilarListListener instances built on
        // this activity.
        refreshHelper = SmartRefreshUtils.bind(binding.refreshLayout).apply {
            setUp()
            setOnRefreshListener(RecommendSimilarListListener(this@RecommendSimilarActivity))
        }
    }

    override fun initView() {

        lifecycleScope.launch {
            // collectLatest drops handling of a state as soon as a newer distinct state arrives.
            FlowCollectorRouter(viewModel.pagingFlow, 4).distinctUntilChanged().collectLatest {
                if (it is LoadStateError) {
                    handleLoadingState(7)
                    // On error the filter bar is hidden; every named state, init included, lets it
                    // show again below.
                    binding.stateLayout.showError(f_2.p(it.error.message))
                    binding.ubcFilterBar.canShow = false
                } else if (it is LoadStateNamed) {
                    // The init state leaves the state layout untouched and only sets the filter
                    // bar flag.
                    if (it != LoadStates.init) {
                        handleLoadingState(7)
                    }
                    // Empty shows the empty view; any other loaded state shows content and enables
                    // load-more.
                    if (it == LoadStates.loadedEmpty) {
                        binding.stateLayout.showEmpty()
                    } else if (it != LoadStates.init) {
                        binding.stateLayout.showContent()
                        adapter?.setEnableLoadMore(true)
                    }
                    binding.ubcFilterBar.canShow = true
                }
            }
        }

        lifecycleScope.launch {
            // Reads the same paging flow through router mode 5, skipping repeated equal values.
            FlowCollectorRouter(viewModel.pagingFlow, 5).distinctUntilChanged()
                .collect(RecommendSimilarCollector(this@RecommendSimilarActivity, 0))
        }

        lifecycleScope.launch {
            // Collects the raw paging flow with no distinctUntilChanged, so repeated equal
            // emissions still reach the collector.
            viewModel.pagingFlow.collect(PagingItemsCollector(RecommendSimilarCollector(this@RecommendSimilarActivity, 1)))
        }

        lifecycleScope.launch {
            // cancellable makes this collection check for cancellation on each emission once the
            // lifecycle scope ends.
            FlowCollectorSwitch(viewModel.switchFlow, 3).cancellable()
                .collect(RecommendSimilarCollector(this@RecommendSimilarActivity, 2))
        }

        lifecycleScope.launch {
            // The top goods, sku list and filter flows each get their own collector mode, 3, 4 and
            // 5.
            viewModel.topGoodsFlow.collect(RecommendSimilarCollector(this@RecommendSimilarActivity, 3))
        }

        lifecycleScope.launch {
            viewModel.topSkuListFlow.collect(RecommendSimilarCollector(this@RecommendSimilarActivity, 4))
        }

        lifecycleScope.launch {
            viewModel.filterFlow.collect(RecommendSimilarCollector(this@RecommendSimilarActivity, 5))
        }
    }

    override fun initListener() {

        // Reload the list whenever the state layout switches to loading
        binding.stateLayout.onLoading {
            loadData(false)
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 3))
        // The filter bar's result replaces options of the matching type in the view model before
        // the list reloads with isSwitch true.
        binding.ubcFilterBar.onFilterListBodyUpdatedListener = {
            CommonUtils.replaceOptionsByType(viewModel.filterOptions, it)
            handleLoadingState(6)
            loadData(true)
        }

        // Runs after onLoading is registered; calling it earlier would show the loading view
        // without requesting data.
        onLoadRetry()

        // Mode 1 handles the main goods image, while the toolbar back button uses mode 0.
        binding.similarMainGoodsImage.setOnClickListener(RecommendSimilarClickListener(this, 1))
    }

}
