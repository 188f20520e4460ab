/*
 * Shows a routed page that lists one activity's goods in a grid, with a filter bar, a notice
 * marquee, pull-to-refresh and load-more. handleIntent turns the launching intent into an activity
 * id and query parameters. initData builds the toolbar, grid, adapter, marquee, refresh helper and
 * guide. initListener wires the app bar, state layout and filter bar, and ends by calling
 * onLoadRetry. Coroutines in lifecycleScope collect ActivityViewModel's flows: refresh and append
 * load states drive the state layout and the adapter's load-more footer, and the other flows push
 * list data, notice text, filter counts and refresh completion into the views.
 */
package com.renvovia.goods.activity

import app.goods.MultiItemBean
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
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
import com.renvovia.business.router.RouterHub
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R
import com.renvovia.common.net.model.HttpResponseException
import com.renvovia.goods.activity.adapter.ActivityListAdapter
import com.renvovia.goods.activity.viewmodel.ActivityViewModel
import com.renvovia.goods.databinding.ActivityPageBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import com.xiaojinzi.component.anno.RouterAnno
import cart.CartEntrance
import event.setEventBean
import com.bumptech.glide.RequestManager as GlideRequests
import app.splitinstall.HomePreloadSizeProvider
import com.renvovia.dynamic.image.search.fragment.ExposureTracker
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.annotation.CacheKey
import g6.ImagePreloadScrollListener
import gm.LoadMoreFooterView
import refresh.SmartRefreshUtils
import session.SessionCleaner
import util.DensityUtils

/**
 * The router opens this page under this host and path; handleIntent reads the extras that come
 * with that launch.
 */
@RouterAnno(
    host = "feature_goods",
    path = "action_list_activity"
)
@CacheKey("activity")
class ActivityPageActivity : RenvoviaBizActivity<ActivityViewModel, ActivityPageBinding>() {

    /**
     * Set by handleIntent. It is null when the string extra is neither digits nor ends in
     * "-<digits>". getPagePath and the adapter key then use the text "null", and reloadList skips
     * the query.
     */
    var activityId: String? = null
    private var requireParam: String? = null
    /**
     * Integer query parameters parsed from the origin URL; they are passed unchanged to every
     * viewModel.query call.
     */
    var params: Map<String, Any>? = null
    private var goodsModelParams: GoodsModelParams? = null
    var adapter: ActivityListAdapter<MultiItemBean>? = null
    private var refreshHelper: SmartRefreshUtils? = null
    private var marqueeTextView: UucMarqueeTextView? = null
    // 当前标题宽度
    private var toolbarWidth: Int = 0
    // 当前滚动偏移量
    var scrollOffset: Int = defaultValue

    /**
     * Each launch is its own coroutine in lifecycleScope, so one slow collector does not block the
     * others, and all of them stop when the activity is destroyed.
     */
    override fun initViewObservable() {
        lifecycleScope.apply {
            //初始错误态
            launch {
                // distinctUntilChanged drops repeated refresh states. collectLatest cancels the
                // handling of a state once a newer one arrives.
                viewModel.pagingStateFlow.map { it.refresh }.distinctUntilChanged().collectLatest { pagingState ->
                    if (pagingState is LoadStateError) {
                        // The same handleLoadingState call runs for errors and for every named
                        // state except INIT.
                        handleLoadingState(7)
                        val error = pagingState.error
                        // A server error carries a response code, a message and error data, and
                        // all three reach the state layout. Any other error passes only its
                        // message.
                        if (error is HttpResponseException) {
                            binding.stateLayout.i(
                                androidx.credentials.f_2.r(
                                    error.response.code.toInt(),
                                    error.message,
                                    error.response.errorData
                                )
                            )
                        } else {
                            binding.stateLayout.i(androidx.credentials.f_2.p(error.message))
                        }
                        //error 隐藏发现气泡
                        binding.ubcFilterBar.canShow = false
                    } else if (pagingState is LoadStateNamed) {
                        // INIT is the state before any load, so it neither calls
                        // handleLoadingState nor turns load-more on.
                        if (pagingState != LoadStates.INIT) { handleLoadingState(7) }
                        if (pagingState == LoadStates.LOADED_EMPTY) {
                            binding.stateLayout.h()
                        } else {
                            binding.stateLayout.g()
                            // Load-more starts off in initListAdapter and is turned on only here,
                            // after a real first-page result. This keeps the footer from calling
                            // loadMore before page one exists.
                            if (pagingState != LoadStates.INIT) { adapter?.setEnableLoadMore(true) }
                        }
                        binding.ubcFilterBar.canShow = true
                    }
                }
            }
            //数据观察者
            launch {
                // LOADED_EMPTY on append means no further page exists. An error lets the footer
                // offer a retry. Every other state, loading included, marks the current page as
                // done.
                viewModel.pagingStateFlow.map { it.append }.distinctUntilChanged().collect { loadState ->
                    when {
                        loadState is LoadStateError -> adapter?.loadMoreFail()
                        loadState == LoadStates.LOADED_EMPTY -> adapter?.loadMoreEnd()
                        else -> adapter?.loadMoreComplete()
                    }
                }
            }
            launch {
                // Any change in the filter count rebuilds the title, so the badge follows the
                // filter bar.
                viewModel.filterCountFlow.collect { updateToolbarTitle() }
            }
            launch {
                viewModel.noticeFlow.collect { marqueeTextView?.text = it }
            }
            launch {
                // Only a false value ends the pull-to-refresh animation; a true value leaves the
                // indicator as it is.
                viewModel.refreshingFlow.collect { refreshing ->
                    if (!refreshing) {
                        refreshHelper?.finishRefresh()
                    }
                }
            }
            launch {
                viewModel.screenListFlow.collect(ActivityPageUpdater(this@ActivityPageActivity, 2))
            }
            launch {
                // A new goods list replaces the whole adapter data, while appendDataFlow on 137
                // adds a page to the end.
                viewModel.goodsListFlow.collect { adapter?.setNewData(it as List<MultiItemBean>) }
            }
            launch {
                viewModel.appendDataFlow.collect { adapter?.addData(it) }
            }
            launch { observeHeader() }
            launch { observeStatusTip() }
        }
    }


    /**
     * initListAdapter builds its key from activityId, so handleIntent must already have run when
     * this method is called.
     */
    override fun initData(savedInstanceState: Bundle?) {
        pager.reportDataStart()
        initToolBar()
        initActivityPage()
        initListAdapter()
        initMarquee()
        initRefreshLoadMoreOtherElements()
        initGuide()
    }

    /**
     * Worked cases for the "activity_id" string extra: "123" gives "123", "sale-456" gives "456",
     * "abc" gives null. If the string is missing or empty, the int extra is used instead,
     * defaulting to 0, which gives "0".
     */
    override fun handleIntent(intent: Intent) {
        val originId = intent.getIntExtra("activity_id", 0)
        activityId =
            intent.getStringExtra("activity_id").let { id ->
                if (id.isNullOrEmpty()) {
                    originId.toString()
                } else {
                    id.takeIf { TextUtils.isDigitsOnly(it) }
                        ?: ".*-(\\d+)$".toRegex().run {
                            matchEntire(id)?.groupValues?.get(1)
                        }
                }
            }
        requireParam = intent.getStringExtra("require_param")
        val originUrl = intent.getStringExtra("router_origin_url")
        // Both params and goodsModelParams come from the same origin URL. Without that URL they
        // may be null, and they are passed to the query as they are.
        params = CommonUtils.parseQueryIntParams(originUrl) as Map<String, Any>?
        goodsModelParams = GoodsModelInfo.parseTopGoodsInfo(originUrl)
    }

    /** The page path is the activity id, so each activity page is tracked on its own. */
    override fun getPagePath(): String = activityId.toString()

    override fun onResume() {
        super.onResume()
        // The session is cleared and the unread state rechecked only when
        // EntranceHelper.isAichat() is true.
        if (EntranceHelper.isAichat()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }
    override fun onAutoRefresh() {
        // An auto refresh rebuilds the whole activity instead of calling reloadList.
        recreate()
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        binding.stateLayout.j()
    }

    /**
     * AppBarLayout reports 0 when fully expanded and a negative offset while collapsing.
     * absoluteValue turns that into a distance, for example -120 becomes 120.
     */
    override fun initListener() {
        binding.stateLayout.b = ReloadClickListener(this)
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset: Int ->
                //滚动距离
                scrollOffset = verticalOffset.absoluteValue
            }
        )
        //刷新 筛选
        binding.ubcFilterBar.onFilterListBodyUpdatedListener = FilterSelectionListener(this)
        // This is called after the listeners above are attached, so the state layout and filter
        // bar are ready when it runs.
        onLoadRetry()
    }

    /**
     * 刷新列表
     */
    fun reloadList(isRefresh: Boolean) {
        // The list scrolls back to the top first, so a new result or filter starts at the first
        // item.
        binding.recyclerView.scrollToPosition(0)
        // An id that names no activity (see handleIntent) has nothing to load: the empty view shows.
        viewModel.query(activityId ?: return binding.stateLayout.h(), requireParam, params, goodsModelParams, isRefresh)
    }

    /**
     * toolbarWidth adds up each right-side view and its spacing. The total becomes the title's
     * horizontal margin, so the title never runs under those icons.
     */
    private fun initToolBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(R.color.common_white)
            navigationBarDarkIcon(true)
            init()
        }
        binding.toolBar.setLeftClickListener {
            onBackPressed()
        }
        //筛选显示icon
        toolbarWidth += com.google.firebase.b_2.h(this, 32)
        binding.toolBar.setRightIcon(ThemeR.drawable.thm_ic_filter)
        // The click goes through setEventBean, so the tap is tracked with this code before
        // ActivityPageClickListener handles it.
        binding.toolBar.rightIcon.setEventBean(
            pager = pager,
            bean = NbEventBean(
                extend = mapOf<String, Any?>("pName" to "btn:filterIcon", "moduleName" to "navBar"),
                code = "app-cb6b858a"
            ),
            onClick = {
                ActivityPageClickListener(this, 1).onClick(binding.toolBar.rightIcon)
            }
        )
        //客服
        DensityUtils.createCsEntrance(
            this,
            pager,
            CsParam("activity")
        )?.let { csView ->
            DensityUtils.getCsEntranceSize(this).let { size ->
                binding.toolBar.addContentView(csView, ViewGroup.LayoutParams(size, size))
                toolbarWidth += size + com.google.firebase.b_2.h(this, 12)
            }
        }
        // If no cart view is created, nothing is added, and the width is not increased.
        CartEntrance.createCartView(
            this,
            pager
        )?.let { entranceView ->
            binding.toolBar.addContentView(entranceView, entranceView.layoutParams)
            toolbarWidth += (entranceView.layoutParams.width + com.google.firebase.b_2.h(this, 12))
        }
        //搜索
        ImageView(this).apply {
            setImageResource(ThemeR.drawable.thm_ic_search)
            DensityUtils.dp2px(this@ActivityPageActivity, 20.0f).also {
                binding.toolBar.addContentView(this, ViewGroup.LayoutParams(it, it))
                toolbarWidth += it + com.google.firebase.b_2.h(this@ActivityPageActivity, 12)

            }
        }.setEventBean(
            pager = pager,
            bean = NbEventBean(
                extend = mapOf<String, Any?>("pName" to "btn:search", "moduleName" to "navBar"),
                code = "app-2e3b095f"
            ),
            onClick = {
                RouterHub.INSTANCE.toSearchActivity()
            }
        )
        // This must run after every addContentView above. A view added after this line would not
        // be counted in the title margin.
        binding.toolBar.setTitleMarginHorizontal(toolbarWidth)
    }


    private fun initActivityPage() {
        // The grid has 12 spans. An item takes 6 spans (12 / 2), so goods sit two per row. A
        // position with no item takes all 12.
        val layoutManager = GridLayoutManager(this, 12)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ActivityPageScrollListener(this))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on every list scroll but reads the last app bar offset. A fully
                // expanded app bar (offset 0) hides the toolbar background, and any collapse shows
                // it.
                binding.toolBar.setShowBackground(scrollOffset != defaultValue, R.color.common_white)
            }

        })
    }


    /**
     * 初始化适配器
     */
    private fun initListAdapter() {
        // The key includes the activity id, for example "ACTIVITY:123:goods". A null id gives
        // "ACTIVITY:null:goods".
        val listAdapter = ActivityListAdapter<MultiItemBean>(
            ArrayList<Any>(),
            pager,
            String.format("ACTIVITY:%s:goods", activityId.toString())
        )
        adapter = listAdapter
        // 商品卡片占半行，其余占整行
        listAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            if (listAdapter.getItem(position) == null) {
                gridLayoutManager.spanCount
            } else {
                gridLayoutManager.spanCount / 2
            }
        }
        binding.recyclerView.setHasFixedSize(true)
        listAdapter.setLoadMoreView(LoadMoreFooterView())
        listAdapter.setEnableLoadMore(false)
        // A preload number of 3 lets loadMore fire before the user reaches the last item.
        listAdapter.setPreLoadNumber(3)
        listAdapter.setOnLoadMoreListener({
            //加载下一页数据
            viewModel.loadMore()
        }, binding.recyclerView)
        binding.recyclerView.adapter = listAdapter

        // 列表图片预加载，远程配置关闭时不添加
        val preloadDisabled = com.google.firebase.b_2.e() &&
            com.google.firebase.b_2.a?.feature?.listImagePreloadDisabled == true
        // Preloading is skipped only when both remote checks hold; a null config or flag leaves it
        // on.
        if (!preloadDisabled) {
            binding.recyclerView.addOnScrollListener(
                ImagePreloadScrollListener(
                    Glide.with(this) as GlideRequests,
                    ExposureTracker(this, 1),
                    HomePreloadSizeProvider(22, false)
                )
            )
        }

    }

    private fun initMarquee() {
        marqueeTextView = binding.marqueeTextView
    }

    private fun initRefreshLoadMoreOtherElements() {
        // Pull-to-refresh always calls reloadList(true). refreshingFlow later ends the animation
        // through finishRefresh.
        val helper = SmartRefreshUtils.with(binding.refreshLayout)
        refreshHelper = helper
        helper.init()
        helper.setRefreshListener {
            reloadList(true)
        }

    }

    private fun initGuide() {
        val instance = UbcGuideMgr.createInstance(
            this, this, pager,
            "activity", binding.newUserGuideContainer,
        )
        // The scroll listener is attached before showIfEligible, so a guide that is shown can
        // already react to list scrolling.
        instance.attachScrollListener(binding.recyclerView)
        UbcGuideMgr.showIfEligible(instance)
    }

    /**
     * A count of 0 or less clears the title to an empty string; a positive count is formatted as a
     * badge.
     */
    fun updateToolbarTitle() {
        binding.toolBar.setTitleText(
            if (viewModel.getFilterCount() > 0) {
                BitmapCacheUtils.formatBadgeCount(viewModel.getFilterCount(), false)
            } else {
                ""
            }
        )
    }

    companion object {
        const val defaultValue = 0
    }
}
