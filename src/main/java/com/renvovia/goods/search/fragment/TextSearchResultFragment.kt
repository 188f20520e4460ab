package com.renvovia.goods.search.fragment

import com.xiaojinzi.component.support.Action
import app.goods.MultiItemBean
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.b0_2
import app.annotation.CacheKey
import cart.CartEntrance
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.renvovia.android.domain.search.paging.TextSearchPagingImpl
import com.renvovia.android.domain.user.impl.UserInfoRepository
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBottomSheetDialog
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.libray.paging.LoadAction
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.entrance.CsParam
import account.AccountManager as UserInfoHolder
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R
import com.renvovia.goods.databinding.FragmentTextSearchResultBinding
import com.renvovia.goods.search.adapter.SearchResultListAdapter
import com.renvovia.goods.search.viewmodel.TextSearchViewModel
import com.renvovia.library.bean.NbEventBean
import com.bumptech.glide.RequestManager as GlideRequests
import util.DensityUtils
import app.splitinstall.HomePreloadSizeProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.renvovia.android.libray.paging.LoadStates
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.annotations.Nullable
import ui.SearchHistoryManager
import g6.ImagePreloadScrollListener
import com.renvovia.dynamic.image.search.fragment.ExposureTracker
import gm.LoadMoreFooterView as ParentLoadMoreView
import refresh.SmartRefreshUtils
import jp.RouterHelper
import tracking.EventTracker
import kotlin.math.abs

/**
 * A fragment for displaying text-based search results.
 * This fragment handles user interaction with the search bar, filtering, and result list,
 * and offers the entries to the search page and to image search.
 */
@CacheKey("search/result")
class TextSearchResultFragment :
    RenvoviaBizFragment<TextSearchViewModel, FragmentTextSearchResultBinding>() {

    //region State Variables
    private lateinit var searchContent: String
    private var searchInputType: Int = 0
    var categoryFilter: Map<*, *>? = null
    private var topGoodsParams: GoodsModelParams? = null
    //endregion

    //region UI Components
    var resultAdapter: SearchResultListAdapter<MultiItemBean>? = null
    private var refreshHelper: SmartRefreshUtils? = null
    //endregion

    //region Layout State
    // Counts the layout passes needed before the app bar minimum height can be computed
    var layoutReadyCount = 0
    //endregion

    override fun handleArguments(argumentsBundle: Bundle) {
        super.handleArguments(argumentsBundle)
        // A missing argument turns into the text "null" instead of failing, so searchContent is
        // always initialised before onResume and setupView read it.
        searchContent = argumentsBundle.getString("search_content").toString()
        // The input type falls back to 3 when the argument is absent.
        searchInputType = argumentsBundle.getInt("search_input_type", 3)
        topGoodsParams =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) o_2.x(argumentsBundle) else argumentsBundle.getSerializable(
                "search_top_goods_ids"
            ) as? GoodsModelParams)
        categoryFilter =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) o_2.z(argumentsBundle) else argumentsBundle.getSerializable("category_filter")) as Map<*, *>?
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        setupView()
        initPagerTool()
        onLoadRetry()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        lifecycleScope.launch {
            viewModel.goodsListFlow.collect { resultAdapter?.setNewData(it) }
        }
        lifecycleScope.launch {
            viewModel.moreGoodsFlow.collect {
                resultAdapter?.addData(it)
                resultAdapter?.loadMoreComplete()
            }
        }
        lifecycleScope.launch {
            viewModel.loadMoreEndFlow.collect { resultAdapter?.loadMoreEnd() }
        }
        lifecycleScope.launch {
            viewModel.refreshFinishedFlow.collect { refreshHelper?.finishRefresh() }
        }
        lifecycleScope.launch {
            viewModel.pageStatusFlow.collect { showLoadingStatus(it) }
        }
        lifecycleScope.launch {
            viewModel.filterListFlow.collect { onFilterListLoaded(it) }
        }
        lifecycleScope.launch {
            viewModel.styleFilterFlow.collect {
                binding.styleFilterVerticalView.setData(it)
                binding.styleFilterHorizontalView.setData(it)
                binding.searchFilterBar.doOnLayout { updateAppBarMinHeight() }
                binding.styleFilterHorizontalView.doOnLayout { updateAppBarMinHeight() }
            }
        }
        lifecycleScope.launch {
            viewModel.emptyFlow.collect { binding.stateLayout.showEmpty() }
        }
        lifecycleScope.launch {
            // The results show once a first page is in, and further pages load as the list scrolls.
            viewModel.pageUIState.collect {
                if (it.loadStates == LoadStates.loaded) {
                    binding.stateLayout.showContent()
                    resultAdapter?.setEnableLoadMore(true)
                }
            }
        }
        lifecycleScope.launch {
            // A failed load shows the error view; filter options that name a page (their jumpUrl)
            // open it in place of this one.
            viewModel.errorFlow.filterNotNull().collect { error ->
                if (error is String) {
                    RouterHelper.navigate(requireContext(), error, null, null, action2 = ResultListListener(this@TextSearchResultFragment))
                } else {
                    binding.stateLayout.showError(androidx.credentials.f_2.p((error as Throwable).message))
                }
            }
        }
    }

    override fun onAutoRefresh() {
        // Auto refresh rebuilds the whole activity instead of reloading the list.
        activity?.recreate()
    }

    /**
     * Passing false replaces any filters chosen in the bar with the category filter from the
     * arguments.
     */
    @Subscribe
    fun onEventBusLogin(@Nullable eventBusLogin: EventBusLogin?) {
        // Reload the results after login
        loadData(false)
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        // Retry from the state layout also starts again from the argument category filter.
        binding.stateLayout.onRefresh {
            loadData(false)
        }

        binding.searchFilterBar.ubcFilterBar.onFilterListBodyUpdatedListener = { filterListBody ->
            CommonUtils.replaceOptionsByType(viewModel.pageGoodsIds, filterListBody)
            reloadSearch()
        }

        binding.searchBar.setLeftClickListener(View.OnClickListener {
            requireActivity().finish()
        })

        // Not focusable in touch mode, so a tap opens the search page instead of the keyboard.
        binding.searchBar.searchView.isFocusableInTouchMode = false
        binding.searchBar.searchView.setOnClickListener {
            openSearchPage()
        }

        val chatButton =
            DensityUtils.createCsEntrance(
                requireContext(),
                pager,
                CsParam(bizName = "searchResult")
            )
        chatButton?.let {
            val size = DensityUtils.csEntranceSize(requireContext())
            binding.searchBar.addContentView(it, ViewGroup.LayoutParams(size, size))
        }

        val cartButton: View? = CartEntrance.createCartView(requireContext(), pager)
        cartButton?.let {
            binding.searchBar.addContentView(it, it.layoutParams)
        }
    }

    override fun onResume() {
        setCurrentPagePath("$searchContent/$searchInputType")
        // An entry is added on every resume, so returning to this page repeats the keyword.
        SearchHistoryManager.getInstance().add(searchContent)
        super.onResume()
        // User info is refreshed only for a logged-in user.
        if (UserInfoHolder.isLogin()) {
            UserInfoRepository.refreshUserInfo()
        }
    }

    /**
     * Initializes the entire user interface for the search results screen.
     */
    private fun setupView() {
        setupAppBar()
        setupSearchField()
        setupFilterButton()
        // The search bar height is 0 until its first layout, so the header is sized only after it.
        binding.searchBar.doOnLayout { updateHackHeaderHeight() }
        setupRecyclerView()
        setupRefreshLayout()
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        initUserGuideManager()
    }

    /**
     * Configures the status bar and the search toolbar.
     */
    private fun setupAppBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(R.color.common_white)
            navigationBarDarkIcon(true)
            init()
        }
        binding.statusBar.setBackgroundColor(Color.WHITE)
        binding.searchBar.setDividerVisible(false)
    }

    /**
     * Sets up the search text content and the camera icon for image search.
     */
    private fun setupSearchField() {
        binding.searchBar.setContent(searchContent)
        binding.searchBar.setCameraEnabled(true)
        val cameraIcon = binding.searchBar.cameraIcon
        val cameraEvent = NbEventBean(
            extend = mapOf<String, Any?>("elementParam" to "button:camera", "moduleName" to "navBar"),
            code = "app-4ddf075e"
        )
        val cameraClickListener = View.OnClickListener { openImageSearch() }
        val converter = ExposeConverters.defaultConverter()
        // A single tap both opens image search and reports the click for cameraEvent.
        // openImageSearch then tracks its own event as well.
        cameraIcon.setOnClickListener {
            cameraClickListener.onClick(it)
            NBManager.getInstance().dispatchEvent(pager, cameraEvent)
        }
        b0_2.b(cameraIcon, pager, ExposeEvent(cameraEvent, null), converter, null)
    }

    /**
     * Sets up the filter button listener and tracking.
     */
    private fun setupFilterButton() {
        // Hidden until the filter list of the results is known
        binding.searchFilterBar.filterIcon.visibility = View.GONE
        EventTracker.bindClick(
            binding.searchFilterBar.filterIcon,
            pager,
            EventTracker.clickEvent("btn:filterIcon", "navBar", "app-cb6b858a"),
            View.OnClickListener { showFilterDialog() }
        )
    }

    /**
     * Configures the main RecyclerView, including layout manager, adapter, and event listeners.
     */
    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 12)
        binding.recyclerView.layoutManager = layoutManager
        resultAdapter = SearchResultListAdapter<MultiItemBean>(ArrayList(), pager, searchContent.trim())

        // Each item takes the span count that getSpanSize returns out of 12. The full row is used
        // when the adapter is gone.
        resultAdapter!!.setSpanSizeLookup(BaseQuickAdapter.SpanSizeLookup { gridLayoutManager, position ->
            resultAdapter?.getItem(position)?.spanSize ?: gridLayoutManager.spanCount
        })

        binding.recyclerView.setHasFixedSize(true)
        resultAdapter!!.setLoadMoreView(ParentLoadMoreView())
        resultAdapter!!.setEnableLoadMore(false)
        // A load more is requested when the list scrolls within 3 items of its end.
        resultAdapter!!.setPreLoadNumber(3)
        resultAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel?.loadMore()
        }, binding.recyclerView)
        binding.recyclerView.adapter = resultAdapter

        val imagePreloadListener = ImagePreloadScrollListener(
            Glide.with(this) as GlideRequests,
            ExposureTracker(this, 3),
            HomePreloadSizeProvider(22, false)
        )
        binding.recyclerView.addOnScrollListener(imagePreloadListener)
        binding.recyclerView.addOnScrollListener(ScrollExposureListener(this, layoutManager))
    }

    /**
     * Sets up the SmartRefreshLayout for pull-to-refresh functionality.
     */
    private fun setupRefreshLayout() {
        refreshHelper = SmartRefreshUtils(binding.refreshLayout).also {
            it.init()
            it.setOnRefreshListener { refreshData() }
        }
    }

    /**
     * Initializes the UserGuideManager to handle guide overlays for new users.
     */
    private fun initUserGuideManager() {
        val guide = UbcGuideMgr.createInstance(
            requireContext(),
            this,
            pager,
            "searchResult",
            binding.newUserGuideContainer
        )
        guide.attachScrollListener(binding.recyclerView)
        UbcGuideMgr.showIfEligible(guide)
    }

    /**
     * Starts the page tracking of the pager.
     */
    private fun initPagerTool() {
        pager.reportPageStart()
    }

    /**
     * Tracks the camera click and opens the image search page.
     */
    fun openImageSearch() {
        val event = NbEventBean(
            eventType = "click",
            extend = mapOf<String, Any?>("elementParam" to null, "moduleName" to null),
            code = "app-dcbf3d00"
        )
        NBManager.getInstance().dispatchEvent(pager, event)
        RouterHelper.navigate(requireContext(), "/search/image")
    }

    /**
     * Opens the search page with the current keyword filled in.
     */
    fun openSearchPage() {
        val extras = Bundle()
        extras.putString("search_default_word", null)
        extras.putBoolean("search_open_camera", false)
        extras.putString("search_content", searchContent)
        // This page finishes once the search page has started, so back does not return to the
        // old results.
        RouterHelper.navigate(requireContext(), "/search", extras, action2 = Action { activity?.finish() })
    }

    /**
     * Shows the filter bottom sheet on a copy of the current filter list.
     */
    fun showFilterDialog() {
        binding.searchFilterBar.ubcFilterBar.dismissFilterSheet()
        val gson = Gson()
        val filterList = viewModel.pageGoodsIds
        // Deep copy so that the dialog does not change the list until confirmed
        val copiedList: List<FilterListBody> = gson.fromJson(
            gson.toJson(filterList ?: emptyList<FilterListBody>()),
            TypeToken.getParameterized(List::class.java, FilterListBody::class.java).type
        )
        val dialog = UbcFilterBottomSheetDialog(requireContext(), pager, copiedList)
        // Only confirm stores the copy. Dismissing the dialog leaves the previous selection in
        // place.
        dialog.confirmListener = listener.ConfirmListener { onFilterConfirmed(copiedList) }
        val popupInfo = PopupInfo()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        popupInfo.k = PopupPosition.Bottom
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * Applies the filters confirmed in the filter dialog and reloads the results.
     */
    private fun onFilterConfirmed(copiedList: List<FilterListBody>) {
        // Each confirmed group is stored collapsed, whatever was expanded in the dialog.
        for (filter in copiedList) {
            filter.expansion = false
        }
        viewModel.pageGoodsIds = copiedList
        val barItems = CommonUtils.copyShowableFilters(copiedList)
        // A null conversion clears the bar instead of leaving stale items.
        binding.searchFilterBar.ubcFilterBar.bindFilterList(pager, barItems ?: emptyList())
        reloadSearch()
    }

    /**
     * Reloads the first page with the currently selected filters.
     */
    fun refreshData() {
        // Pull to refresh keeps the selected filters and restarts from the first page with no
        // cursor. It differs from loadData only by the REFRESH action and by not rebuilding
        // entityPagingList.
        viewModel?.let {
            val filterMap = CommonUtils.buildFilterSelectionMap(it.pageGoodsIds)
            it.searchPager.resetState()
            it.pageIndex = 0
            it.searchState.visitedGoodsIdList = null
            it.searchState.screenParam = filterMap as Map<String, Any>?
            it.loadGoodsPage(LoadAction.REFRESH, searchContent)
        }
    }

    /**
     * Shows the style filter row matching the scroll position of the app bar.
     */
    fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        val scrolled = abs(verticalOffset)
        val fadeDistance = binding.styleFilterVerticalView.height - binding.styleFilterHorizontalView.height
        // The order of the checks matters. Fully expanded resets the vertical row first, and fully
        // collapsed wins over the fade range. Past fadeDistance the horizontal row stays shown
        // while the vertical alpha keeps its last value.
        if (verticalOffset == 0) {
            binding.styleFilterHorizontalView.visibility = View.GONE
            binding.styleFilterVerticalView.alpha = 1.0f
        } else if (scrolled >= totalScrollRange) {
            binding.styleFilterHorizontalView.visibility = View.VISIBLE
        } else if (scrolled < fadeDistance) {
            // This equals 1 - scrolled / fadeDistance. For example, with fadeDistance 200 and
            // scrolled 50 the alpha is 150 / 200 = 0.75. scrolled is never negative, so this
            // branch only runs when fadeDistance is positive and the division is never by zero.
            binding.styleFilterVerticalView.alpha = abs(scrolled - fadeDistance).toFloat() / fadeDistance
            binding.styleFilterHorizontalView.visibility = View.GONE
        } else {
            binding.styleFilterHorizontalView.visibility = View.VISIBLE
        }
    }

    /**
     * Sizes the header placeholder to the status bar and search bar.
     */
    fun updateHackHeaderHeight() {
        val layoutParams = binding.hackHeader.layoutParams
        val statusBarHeight = binding.statusBar.height
        layoutParams.height = binding.searchBar.height + statusBarHeight
        // requestLayout is needed for the new height to take effect.
        binding.hackHeader.requestLayout()
    }

    /**
     * Keeps the bars pinned once both the filter bar and the style filter row are laid out.
     */
    fun updateAppBarMinHeight() {
        // Two doOnLayout callbacks, one for the filter bar and one for the horizontal style row,
        // each add one to the count, so the height is only computed once both have been laid out.
        // Every styleFilterFlow emission adds two more callbacks, which push the count past 2, so
        // later emissions keep the first computed height.
        if (++layoutReadyCount == 2) {
            val pinnedHeight = binding.statusBar.height + binding.searchBar.height +
                binding.searchFilterBar.height
            // The minimum is the status bar, search bar, filter bar and horizontal style row
            // stacked together. For example, 24 + 56 + 40 + 44 = 164 px, so the app bar stops
            // collapsing at 164 px and those rows stay pinned.
            binding.llContentAppBar.minimumHeight = binding.styleFilterHorizontalView.height + pinnedHeight
        }
    }

    /**
     * Shows the filter icon and the filter bar for the filter list of the results.
     */
    private fun onFilterListLoaded(filterList: List<FilterListBody>?) {
        if (filterList == null) {
            return
        }
        // An empty list hides the icon but keeps the previous pageGoodsIds, so an earlier
        // selection survives. A null list returns early and leaves the bar unchanged.
        binding.searchFilterBar.filterIcon.visibility = if (filterList.isNotEmpty()) View.VISIBLE else View.GONE
        if (binding.searchFilterBar.filterIcon.visibility == View.VISIBLE) {
            viewModel.pageGoodsIds = filterList
        }
        updateCheckedFilterText()
        val barItems = CommonUtils.copyShowableFilters(filterList)
        binding.searchFilterBar.ubcFilterBar.bindFilterList(pager, barItems ?: emptyList())
    }

    override fun needCheckDataTimeout(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        binding.stateLayout.showLoading()
    }

    /**
     * Initiates a data request based on the current search parameters and filters.
     * @param useOriginalFilterData True to use the filters selected in the filter bar. False to use the category filter passed in the arguments.
     */
    fun loadData(useOriginalFilterData: Boolean) {
        viewModel.apply {
            // A new search (not a change of filters) also asks for the filters of its results.
            if (!useOriginalFilterData) loadFilterOption(searchInputType, searchContent)
            searchPaging = TextSearchPagingImpl(searchContent.orEmpty(), searchInputType, topGoodsParams)
            searchPager.resetState()
            searchState.visitedGoodsIdList = null
            // true sends the filters selected in the bar; false sends the category filter from the
            // arguments.
            searchState.screenParam = if (useOriginalFilterData) {
                CommonUtils.buildFilterSelectionMap(pageGoodsIds)
            } else {
                categoryFilter
            } as Map<String, Any>?
            this.pageIndex = 0
            loadGoodsPage(LoadAction.LOAD, searchContent)
        }
    }

    /**
     * Reloads the results with the currently selected filters ([loadData] with true).
     */
    fun reloadSearch() {
        updateCheckedFilterText()
        // Scroll the list instantly to the top for immediate feedback
        binding.recyclerView.scrollToPosition(0)
        // Expand the AppBar so that the header is visible again
        binding.appBar.setExpanded(true)
        showLoadingStatus(6)
        loadData(true)
    }

    /**
     * Updates the filter bar UI with the number of selected filters.
     */
    fun updateCheckedFilterText() {
        // An empty text is shown when nothing is selected. Otherwise the count is formatted.
        binding.searchFilterBar.setCheckedText(
            if (CommonUtils.countCheckedOptions(viewModel.pageGoodsIds) > 0) {
                BitmapCacheUtils.formatBadgeCount(CommonUtils.countCheckedOptions(viewModel.pageGoodsIds), false)
            } else {
                ""
            }
        )
    }
}
