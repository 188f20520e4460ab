/*
 * Shows the goods of one category in a 12-span grid under a toolbar, a horizontal quick-option
 * strip and a filter bar, all fed by CategoryDetailViewModel. handleIntent creates the view model
 * and turns the intent extras and router URL into a numeric category id, a filter map and
 * top-goods params, so it has to run before the other hooks, which all use the view model.
 * initData builds the toolbar, the adapters and the scroll listeners; initViewObservable
 * subscribes to the view model's flows; initListener wires the refresh and filter callbacks. Every
 * query goes through requestGoods, which reads the shared categoryId, requireParam,
 * selectedOption, filterParams and topGoodsParams. Load states from the view model switch the
 * state layout between loading, error, empty and content, and they turn on load more.
 */
package com.renvovia.goods.category.detail

import app.goods.MultiItemBean
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.CacheKey
import app.context.AppContext
import app.context.formatLocale
import app.splitinstall.HomePreloadSizeProvider
import com.bumptech.glide.Glide
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.infrastructure.component.ui.widget.UucMarqueeTextView
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.goods.GoodsModelInfo
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponseException
import com.renvovia.dynamic.image.search.fragment.ExposureTracker
import com.renvovia.goods.activity.AppBarOffsetListener
import com.renvovia.goods.category.detail.adapter.CategoryDetailAdapter
import com.renvovia.goods.category.detail.adapter.CategoryQuickOptionAdapter
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import com.renvovia.goods.databinding.ActivityCategoryDetailBinding
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.RouterAnno
import util.DensityUtils
import cart.CartEntrance
import com.bumptech.glide.RequestManager as GlideRequests
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import g6.ImagePreloadScrollListener
import gm.LoadMoreFooterView as LoadMoreFooter
import refresh.SmartRefreshUtils
import session.SessionCleaner
import tracking.EventTracker

@CacheKey("/category")
@RouterAnno(path = "category_list_new_activity", host = "feature_goods")
class CategoryDetailActivity : RenvoviaBizActivity<CategoryDetailViewModel, ActivityCategoryDetailBinding>() {

    /**
     * Numeric category id set by handleIntent. It is null when a non-numeric id has no trailing
     * digits, and then requestGoods does nothing.
     */
    var categoryId: String? = null

    private var requireParam: String? = null

    /**
     * Filter values parsed from the router URL's query. Every query sends them as
     * filterAllListMap.
     */
    var filterParams: MutableMap<String, Any>? = null

    private var topGoodsParams: GoodsModelParams? = null

    /**
     * Grid adapter for the goods. Load more stays off until a named load state other than INIT or
     * LOADED_EMPTY arrives.
     */
    var adapter: CategoryDetailAdapter<MultiItemBean>? = null

    private var refreshHelper: SmartRefreshUtils? = null

    private var marqueeTextView: UucMarqueeTextView? = null

    private var quickOptionRecyclerView: RecyclerView? = null

    var quickOptionAdapter: CategoryQuickOptionAdapter? = null
    /** The app bar offset last seen by AppBarOffsetListener. */
    var scrollOffset = 0

    /**
     * The one quick option currently marked selected. Its id goes into each query as
     * quickOptionIds, and null sends no quick option.
     */
    var selectedOption: QuickOptionUiModel? = null

    /**
     * Sum of the sizes and gaps of the views that initData adds to the toolbar's right side. It
     * becomes the title's horizontal margin so the title does not run under those views.
     */
    private var toolbarWidth: Int = 0

    override fun needCheckDataTimeout() = true

    override fun onAutoRefresh() {
        // Rebuilds the whole activity instead of re-querying in place.
        recreate()
    }

    /**
     * After the base retry, this shows the loading view. initListener also calls it, so the page
     * opens in the loading state.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        binding.stateLayout.showLoading()
    }

    /**
     * 商品列表统一入口
     */
    fun requestGoods(refresh: Boolean) {
        val categoryId = this.categoryId
        // Without a category id there is nothing to query, so filter and quick-option changes have
        // no effect.
        if (categoryId.isNullOrEmpty()) return
        // Jumps back to the top so a new result set is not shown from an old scroll position.
        binding.recyclerView.scrollToPosition(0)
        viewModel.query(
            categoryId = categoryId,
            requireParam = requireParam,
            quickOptionIds = selectedOption?.quickOption?.id,
            filterAllListMap = filterParams,
            topGoodsParams = topGoodsParams,
            refresh = refresh
        )
    }

    /** 更新标题中的筛选角标 */
    fun updateToolbarTitle() {
        // The badge text comes from the view model's filter count. For example, 2 active filters
        // give a badge for 2, and with none the title is cleared.
        val title = if (viewModel.getFilterCount() > 0) {
            BitmapCacheUtils.formatBadgeCount(viewModel.getFilterCount(), false)
        } else ""
        binding.toolBar.setTitleText(title)
    }

    /** The page path is the category id; a null id becomes the text "null". */
    override fun getPagePath(): String = categoryId.toString()

    override fun onResume() {
        super.onResume()

        // Only for the AI chat entrance, the session is cleared first so that the unread check
        // that follows starts from a fresh state.
        if (EntranceHelper.isAichat()) {
            // 清理客服会话状态，并且二次加载一下 会话状态
            SessionCleaner.clear()

            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    override fun handleIntent(intent: Intent) {
        // The view model is created here, so this hook must run before initData and
        // initViewObservable, which both use it.
        viewModel = CategoryDetailViewModel(AppContext.getApplication())

        // Integer read of the same key, 0 when absent. It is used only when the string read is
        // null or empty.
        val default = intent.getIntExtra("front_category_id_first", 0)
        val url = intent.getStringExtra("router_origin_url")
        categoryId = intent.getStringExtra("front_category_id_first")
        val rawId = categoryId
        // The id is resolved in three cases. An empty value gives the integer fallback, such as
        // "0". Digits such as "123" stay as they are. Anything else keeps only its trailing
        // digits, so "shoes123" gives "123".
        val categoryId = if (rawId.isNullOrEmpty()) {
            default.toString()
        } else if (TextUtils.isDigitsOnly(rawId)) {
            rawId
        } else {
            // 从非纯数字的 id 中取出末尾的数字部分
            val id = Regex(".*?(\\d+)$").matchEntire(rawId)?.groupValues?.get(1)
            // When no id can be found, the view model is asked to open the router URL instead, and
            // categoryId stays null.
            if (id.isNullOrEmpty() && !url.isNullOrEmpty()) {
                viewModel.openUrl(url)
            }
            id
        }
        this.categoryId = categoryId
        requireParam = intent.getStringExtra("require_param")

        // The integer query parameters of the router URL become the starting filter map, copied
        // into a mutable map.
        filterParams = CommonUtils.parseQueryIntParams(url).toMutableMap() as MutableMap<String, Any>?
        topGoodsParams = GoodsModelInfo.parseTopGoodsInfo(url)
    }

    override fun initData(savedInstanceState: Bundle?) {
        pager.reportDataStart()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(binding.statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(com.renvovia.common.R.color.common_white)
            .navigationBarDarkIcon(true)
            .init()
        // The left toolbar button closes the page.
        binding.toolBar.setLeftClickListener { finish() }

        binding.toolBar.setRightIcon(com.renvovia.theme.R.drawable.thm_ic_filter)
        // Each right-side view added below grows toolbarWidth by its own size plus a spacing. The
        // title margin set after the last one then covers all of them.
        toolbarWidth += b_2.h(this, 32)
        // A click on the filter icon is tracked and then handled by CategoryDetailClickHandler
        // with argument 1. The search icon below uses argument 2.
        EventTracker.trackClick(
            binding.toolBar.rightIcon,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("actionParams" to "btn:filterIcon", "category" to "navBar"),
                code = "app-cb6b858a"
            ), { CategoryDetailClickHandler(this, 1).onClick(binding.toolBar.rightIcon) })
        val csEntranceView = DensityUtils.createCsEntranceView(
            this,
            pager,
            CsParam(bizName = "category")
        )
        // The customer-service and cart entries are optional. They are added and counted in
        // toolbarWidth only when created.
        if (csEntranceView != null) {
            val size = DensityUtils.getCsEntranceSize(this)
            val lp = ViewGroup.LayoutParams(size, size)
            binding.toolBar.addContentView(csEntranceView, lp)
            toolbarWidth += size + b_2.h(this, 12)
        }
        val newEntranceView = CartEntrance.createCartView(this, pager)
        if (newEntranceView != null) {
            binding.toolBar.addContentView(newEntranceView, newEntranceView.layoutParams)
            toolbarWidth += newEntranceView.layoutParams.width + b_2.h(this, 12)
        }
        val searchIconView = ImageView(this)
        searchIconView.setImageResource(com.renvovia.theme.R.drawable.thm_ic_search)
        val searchSize = DensityUtils.dp2px(this, 20f)
        val searchLp = ViewGroup.LayoutParams(searchSize, searchSize)
        binding.toolBar.addContentView(searchIconView, searchLp)
        EventTracker.trackClick(
            searchIconView,
            pager,
            NbEventBean(
                extend = mapOf<String, Any?>("actionParams" to "btn:searchIcon", "category" to "navBar"),
                code = "app-242bf495"
            ), { CategoryDetailClickHandler(this, 2).onClick(searchIconView) })
        toolbarWidth += b_2.h(this, 12) + searchSize
        // Applied only after all right-side views have been counted.
        binding.toolBar.setTitleMarginHorizontal(toolbarWidth)

        // 快捷筛选适配器
        quickOptionAdapter = CategoryQuickOptionAdapter(this, pager).apply {
            // Selecting a quick option is exclusive: the old option is unmarked before the new one
            // is marked. The shown filter options are then reset and the list is reloaded.
            setOnSelected { option ->
                selectedOption?.selected = false
                option.selected = true
                selectedOption = option

                // 快捷筛选点击后 清楚所有筛选状态
                viewModel.screenList.orEmpty()
                    .filter { it.type != 0 }
                    .filter { it.showFlag || it.outerShowFlag }
                    .flatMap { listBody ->
                        listBody.optionList.orEmpty()
                    }
                    .forEach { item ->
                        item.isChecked = false
                        item.selectedPriceBegin = null
                        item.selectedPriceEnd = null
                    }
                // Only screen groups whose type is not 0 and that are shown inline or outside have
                // their checks and price bounds cleared. The badge is recounted and the query runs
                // only after that reset.
                updateToolbarTitle()
                handleLoadingState(6)
                requestGoods(refresh = true)
            }

        }

        quickOptionRecyclerView = binding.quickOptionRv
        quickOptionRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        quickOptionRecyclerView?.adapter = quickOptionAdapter
        quickOptionRecyclerView?.visibility = View.GONE
        // The grid has 12 spans. How many spans each item takes is decided by the span lookup set
        // on the adapter below.
        val spanCount = 12
        val layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll resets TransitionUtil's state.
                TransitionUtil.getInstance().resetState()
            }
        })


        // The adapter tag embeds the category id, so id 123 gives CAT:123:goods.
        adapter = CategoryDetailAdapter<MultiItemBean>(ArrayList<MultiItemBean>(), pager, "CAT:%s:goods".formatLocale(categoryId.toString()))
        marqueeTextView = binding.marqueeTextView

        adapter!!.setSpanSizeLookup(CategoryDetailAdapterListener(this))
        binding.recyclerView.setHasFixedSize(true)
        adapter!!.run {
            setLoadMoreView(LoadMoreFooter())
            // Load more starts disabled, and the load-state collector in initViewObservable
            // enables it.
            setEnableLoadMore(false)
            setPreLoadNumber(3)
            setOnLoadMoreListener(CategoryDetailAdapterListener(this@CategoryDetailActivity), binding.recyclerView)
        }
        binding.recyclerView.adapter = adapter

        // The image preloader is added unless b_2.e() is true and the listImagePreloadDisabled
        // flag is also true.
        if (!b_2.e() ||
            b_2.a?.feature?.listImagePreloadDisabled != true
        ) {
            val modelProvider = ExposureTracker(this, 2)
            val sizeProvider = HomePreloadSizeProvider(22, false)
            val preloader = ImagePreloadScrollListener(
                Glide.with(this) as GlideRequests,
                modelProvider,
                sizeProvider
            )
            binding.recyclerView.addOnScrollListener(preloader)
        }

        // Pull-to-refresh goes to CategoryDetailAdapterListener, the same type that handles load
        // more and span sizes.
        refreshHelper = SmartRefreshUtils.bind(binding.refreshLayout)
        refreshHelper!!.setup()
        refreshHelper!!.setOnRefreshListener(CategoryDetailAdapterListener(this))


        UbcGuideMgr.apply {
            createInstance(
                this@CategoryDetailActivity,
                this@CategoryDetailActivity,
                pager,
                "category",
                binding.newUserGuideContainer
            ).apply {
                // The guide follows list scrolling and is shown only if showIfEligible allows it.
                attachScrollListener(binding.recyclerView)
                showIfEligible(this)
            }
        }
    }

    /**
     * Exposes the view model under its base type for code outside this class.
     */
    fun getViewModel(): MvvmBaseViewModel<*> = viewModel

    override fun initViewObservable() {
        lifecycleScope.launch {
            // With collectLatest, handling of an older state is dropped when a newer one arrives.
            viewModel.loadState.collectLatest { loadState ->
                when (loadState) {
                    is LoadStateError -> {
                        handleLoadingState(7)

                        val error = loadState.error
                        // HTTP errors show the server code, message and error data. Any other
                        // failure shows only its message.
                        if (error is HttpResponseException) {
                            binding.stateLayout.showError(
                                f_2.r(
                                    error.response.code.toInt(),
                                    loadState.error.message,
                                    error.response.errorData,
                                )
                            )
                        } else {
                            binding.stateLayout.showError(f_2.p(error.message))
                        }

                        // The filter bar stays hidden while the error view is up. Any named state
                        // allows it again.
                        binding.ubcFilterBar.canShow = false
                    }

                    is LoadStateNamed -> {
                        // INIT is the only named state that skips handleLoadingState(7).
                        if (loadState != LoadStates.INIT) {
                            handleLoadingState(7)
                        }
                        when (loadState) {
                            // Only LOADED_EMPTY shows the empty view; any other named state shows
                            // content, and any but INIT enables load more.
                            LoadStates.LOADED_EMPTY -> {
                                binding.stateLayout.showEmpty()
                            }

                            else -> {
                                binding.stateLayout.showContent()
                                if (loadState != LoadStates.INIT) { adapter?.setEnableLoadMore(true) }
                            }
                        }
                        binding.ubcFilterBar.canShow = true
                    }
                }
            }
        }

        // Each flow is collected in its own coroutine so that one does not hold up the others. All
        // of them stop when the lifecycle scope ends.
        lifecycleScope.launch { observeQuickOptions() }

        lifecycleScope.launch { observeGoodsList() }

        lifecycleScope.launch { observeHeaderState() }

        lifecycleScope.launch { observeSelected() }

        lifecycleScope.launch { observeExtraList() }

        lifecycleScope.launch { observeScreenList() }

        lifecycleScope.launch { observeToast() }

        lifecycleScope.launch { observeGoodsPaging() }

        lifecycleScope.launch { observePagingAppend() }

    }

    override fun initListener() {
        // The state layout's refresh action runs a refresh query.
        binding.stateLayout.onRefresh { requestGoods(true) }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))
        // Each filter change from the bar updates the title badge before the list is re-queried.
        binding.ubcFilterBar.onFilterListBodyUpdatedListener = {
            // The bar edits its own copy of the filter; its choices go into the list the query reads.
            CommonUtils.replaceOptionsByType(viewModel.filterList, it)
            updateToolbarTitle()
            requestGoods(true)
        }

        // Called last, once all listeners are set, so the page starts in its loading view.
        onLoadRetry()
    }
}
