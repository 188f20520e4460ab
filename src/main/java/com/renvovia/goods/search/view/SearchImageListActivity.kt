/*
 * Shows the goods found for a cropped search picture in a two-per-row grid, with a row of filter
 * tabs above it, pull-to-refresh and paging on scroll. The picture path and search body come from
 * the intent in preInit, and initData builds the list and sends the first search from that body.
 * The observers set up in initViewObservable take filter data and goods pages from the view model.
 * Each filter tab opens a popup, and confirming it reloads the first page through loadData. The
 * filter state is shared through filterListBean, which the observer sets and releaseState clears.
 */
package com.renvovia.goods.search.view

import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import g6.ImagePreloadScrollListener as RecyclerViewPreloader
import com.gyf.immersionbar.ImmersionBar
import func.ResultFunction
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsListLikeListener
import com.renvovia.android.infrastructure.component.ui.R.drawable
import com.renvovia.android.library.bee.NBClient
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.basemodule.filter.adapter.TopTabFilterMenuAdapter
import com.renvovia.business.bean.filter.FilterListBaseBean
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.business.job.ResultObserver
import com.renvovia.common.R.color
import com.renvovia.common.recyclerview.itemdecoration.LinearLayoutManagerSpaceDecoration
import com.renvovia.details.upgrade.viewmodel.ListObserver
import com.renvovia.dynamic.image.search.fragment.ExposureTracker as GoodsPreloadModelProvider
import com.renvovia.goods.databinding.SearchImageListActivityBinding
import com.renvovia.goods.search.adapter.SearchImageListAdapter
import app.callback.SearchFilterRunnable as SearchFilterAction
import app.callback.SearchFilterConsumer
import com.renvovia.goods.search.viewmodel.SearchFilterMapper
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import app.goods.CopyableItemBean
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterTopSheetDialog
import com.renvovia.business.body.filter.FilterMenuBody
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.common.util.GsonUtils
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity

import app.context.AppContext
import refresh.RefreshHelper
import util.RxTransformers
import imageloader.ImageLoader
import com.bumptech.glide.RequestManager as ImageRequests
import gm.LoadMoreFooterView as GoodsLoadMoreView
import logger.Logger
import app.annotation.CacheKey as PageName
import repository.SearchRepository
import statusbar.applyBarColor
import themeconfig.ThemeConfig

import io.reactivex.rxjava3.internal.operators.observable.l0_2
import io.reactivex.rxjava3.internal.operators.observable.v_2
import io.reactivex.rxjava3.core.Observable
import app.splitinstall.HomePreloadSizeProvider

/**
 * SearchImageListActivity
 * 图片搜索结果，支持筛选、滚动加载更多
 */
@PageName("search-image-result")
@RouterAnno(
    path = "search_image_list",
    host = "goods"
)
internal class SearchImageListActivity : RenvoviaBizActivity<SearchFilterViewModel, SearchImageListActivityBinding>() {

    /**
     * PHOTO is handed to goToImageTake by the album button, and the camera button relies on the
     * default camera source.
     */
    companion object {
        /** 默认flag */
        const val DEFAULT_FLAG = 0

        /** goToImageTake source: the picture comes from the album */
        const val PHOTO = ImageCaptureActivity.SOURCE_ALBUM
    }

    /** 下拉刷新 */
    var refreshHelper: RefreshHelper? = null

    /** 裁剪好的body */
    var responseBody: SearchImageListResponseBody? = null

    /** 商品列表适配器 */
    lateinit var mBaseGoodsAdapter: SearchImageListAdapter

    /** 筛选数据 */
    var filterListBean: FilterListBaseBean? = null

    /** 裁剪图片 本地路径 */
    var cropPath: String = ""

    /**
     * 日志标签
     */
    val logTag = "SEARCH-IMAGE-RESULT"

    // 释放状态
    fun releaseState() {
        // Drops both the view model's body and the chosen filter, so the reload below asks for the
        // first page with no filter at all.
        viewModel?.responseBody = null
        filterListBean = null
        loadData()
    }

    // 加载数据
    fun loadData() {
        // Each call sends a fresh first-page request for the same picture, and the filter is read
        // once here, so a later change to filterListBean does not affect a request already sent.
        val pictureId = responseBody?.pictureId
        val filterList = filterListBean
        val goodsList = ArrayList<Any>()
        // The page is set back to 1 before the request, and loadMoreGoodsListData later reads this
        // counter as it stands.
        viewModel.page = 1
        // 按图片 id 和筛选条件请求第一页商品
        val request = (viewModel.repository as SearchRepository)
            .searchByImage(pictureId, viewModel.responseBody, 1, SearchFilterViewModel.buildFilterParams(filterList))
            .compose(RxTransformers.applySchedulers())
        // The subscribe, terminate and finally hooks hand codes 1, 2 and 3 to the view model,
        // where the paging calls in loadMoreGoodsListData attach none of them.
        v_2(l0_2(request, SearchFilterConsumer(viewModel, 1), 1), ResultFunction(0), 0)
            .doOnSubscribe(SearchFilterConsumer(viewModel, 1))
            .doOnTerminate(SearchFilterAction(viewModel, 2))
            .doFinally(SearchFilterAction(viewModel, 3))
            .subscribe(ListObserver(filterList, viewModel, goodsList, AppContext.getErrorHandlerHolder(), 1))
    }

    /**
     * 导航栏按钮点击埋点
     *
     * @param buttonType Int 1 为重拍，其他为上传
     */
    fun trackButtonClick(buttonType: Int) {
        // buttonType 1 is logged as "button:retake" with the first event code, and any other
        // value, 0 included, as "button:upload" with the second.
        Logger.debug("BUTTON:$logTag", "button:$buttonType")
        NBClient.dispatchEvent(
            pager, NbEventBean(
                "click",
                System.currentTimeMillis(),
                null,
                "button:${if (buttonType == 1) "retake" else "upload"}",
                "navBar",
                code = if (buttonType == 1) "app-26dabe3b" else "app-9f413d91"
            )
        )

    }

    /**
     * When ThemeConfig gives a style, it is applied with force set to true on top of the base
     * theme, so its attributes replace those already there. Otherwise the base theme is returned
     * unchanged.
     */
    override fun getTheme(): Resources.Theme {
        val styleResId: Int? = ThemeConfig.styleResId
        return if (styleResId != null) {
            val theme = getBaseTheme()
            theme.applyStyle(styleResId, true)
            theme
        } else {
            getBaseTheme()
        }
    }

    override fun onResume() {
        // mode is read from the intent body on every resume, and pageMode is set before the base
        // class resume runs.
        pageMode = responseBody?.mode.toString()
        super.onResume()
    }

    override fun setupImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(false)
        applyBarColor(immersionBar, color.common_black)
    }

    /**
     * Maps view model codes onto the list footer and refresh header: 1 ends one page normally, 2
     * marks that no more pages follow, 3 shows a failure. Any other code is ignored.
     */
    override fun onEventCode(type: Int) {
        when (type) {
            1 -> {
                mBaseGoodsAdapter.loadMoreComplete()
                refreshHelper?.finishRefresh()
            }

            2 -> {
                mBaseGoodsAdapter.loadMoreEnd()
                refreshHelper?.finishRefresh()
            }

            3 -> {
                mBaseGoodsAdapter.loadMoreFail()
                refreshHelper?.finishRefreshWithError()
            }
        }
    }

    /** initView */
    override fun initData(savedInstanceState: Bundle?) {
        // The filter block starts hidden here, and initViewObservable decides its visibility once
        // filter data arrives.
        binding.includeTabFilter.rlFilter.visibility = View.GONE
        refreshHelper = RefreshHelper(binding.refreshLayout)
        refreshHelper?.setup()

        // The grid has 12 spans, so a goods row given 6 spans by getNewPosition fills half a row,
        // two goods side by side.
        val layoutManager = GridLayoutManager(this, 12)
        binding.recyclerView.layoutManager = layoutManager

        mBaseGoodsAdapter = SearchImageListAdapter(
            mutableListOf(),
            pager,
            String.format("$logTag:%s", responseBody?.pictureId)
        )

        mBaseGoodsAdapter.likeListener = GoodsListLikeListener(this, 1)
        mBaseGoodsAdapter.lifecycleListener = LifecycleListener(this)
        // The adapter asks for the next page when the list nears its end, which calls
        // loadMoreGoodsListData.
        mBaseGoodsAdapter.setLoadMoreView(GoodsLoadMoreView())

        mBaseGoodsAdapter.setOnLoadMoreListener({ loadMoreGoodsListData() }, binding.recyclerView)
        // The lookup runs for every position, the load-more footer included. That footer's
        // position equals the data size, so getOrNull misses and it spans all 12 columns.
        mBaseGoodsAdapter.setSpanSizeLookup { _, position ->
            getNewPosition(position, 12, 6, mBaseGoodsAdapter.data, binding.recyclerView).spanSize
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = mBaseGoodsAdapter

        // The preloader is added as a scroll listener, so it runs while the grid scrolls, starting
        // image loads through Glide.
        val preloadModelProvider = GoodsPreloadModelProvider(this, 5)
        val preloader = RecyclerViewPreloader(
            com.bumptech.glide.Glide.with(this) as ImageRequests,
            preloadModelProvider,
            HomePreloadSizeProvider(22, false)
        )

        binding.recyclerView.addOnScrollListener(preloader)

        // 设置图片外部描边
        binding.flImage.foreground = AppCompatResources.getDrawable(this, drawable.ui_component_round_border_black)

        binding.flCamera.setBackgroundResource(com.renvovia.business.R.drawable.business_shape_rect_bg_grey_brand)
        binding.flPhoto.setBackgroundResource(com.renvovia.business.R.drawable.business_shape_rect_bg_grey_brand)

        // 加载裁剪的图片
        ImageLoader.getInstance().loadRound(binding.ivImage, cropPath, 10)

        // This marks the start of data loading, and the goodsListData observer reports its end
        // when the first list arrives.
        pager.reportDataStart()

        // 用裁剪结果请求商品列表
        responseBody?.also { body ->
            v_2(Observable.just(body), SearchFilterMapper(viewModel, body, 0), 0)
                .doOnSubscribe(SearchFilterConsumer(viewModel, 0))
                .doOnTerminate(SearchFilterAction(viewModel, 0))
                .doFinally(SearchFilterAction(viewModel, 1))
                .compose(RxTransformers.applySchedulers())
                .subscribe(ResultObserver(viewModel, AppContext.getErrorHandlerHolder(), 1))
        }
    }

    /** 裁剪 本地路径 和 body */
    override fun preInit(savedInstanceState: Bundle?) {
        cropPath = intent.getStringExtra("search_image_crop_path") ?: ""
        responseBody = intent.getSerializableExtra("search_image_crop_body") as SearchImageListResponseBody?

    }

    /**
     * The filter observer can fire more than once, and each time it replaces the tab adapter and
     * its click handler, while filterListBean always holds the latest data.
     */
    override fun initViewObservable() {
        // 根据 filterList 获取 topTabFilterList
        viewModel.filterListData.observe(this@SearchImageListActivity) { topTabFilterMenuData ->
            filterListBean = topTabFilterMenuData
            if (topTabFilterMenuData.isHideFilter) {
                binding.includeTabFilter.root.visibility = View.GONE
            } else {
                binding.includeTabFilter.root.visibility = View.VISIBLE
            }
            val recyclerView = binding.includeTabFilter.rvFilterHighlight
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val topTabFilterMenuDataList = topTabFilterMenuData.topTabFilterMenuDataList
            val dataList = TopTabFilterMenuAdapter(pager, topTabFilterMenuDataList)

            recyclerView.adapter = dataList

            dataList.clickHolder = label@{ holder ->
                val position = holder.absoluteAdapterPosition
                // A holder reports no position while it is being removed or laid out. Such clicks
                // are dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return@label
                }

                val filterViewData = dataList.getItem(position) ?: return@label
                // A tap is ignored while the filter data says the filter is hidden. Otherwise it
                // is reported first and then opens the popup.
                if (topTabFilterMenuData.isHideFilter) {
                    return@label
                }
                // TRACK
                trackHomeFilterExposure(position)
                this@SearchImageListActivity.onTabClick(holder)
            }

            // The decoration is added only on the first emission. Adding it on every emission
            // would stack the spacing between tabs.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    LinearLayoutManagerSpaceDecoration(
                        context = this, size = 19, color = 0
                    )
                )
            }

        }

        // 设置商品列表
        viewModel.goodsListData.observe(this@SearchImageListActivity) { datas ->
            pager.reportDataEnd()
            // A new first page replaces the whole list and jumps back to the top, so a filtered
            // result is not shown from the old scroll spot.
            mBaseGoodsAdapter.setNewData(datas)
            binding.recyclerView.scrollToPosition(0)
        }

        // 加载更多商品列表
        viewModel.moreGoodsListData.observe(this@SearchImageListActivity) { datas ->
            if (datas != null) {
                // A null page from the view model is skipped, and any other page is appended after
                // the goods already shown.
                mBaseGoodsAdapter.addData(datas)
            }
        }
    }

    // Click Event
    override fun initListener() {
        // Each click body runs inside runCatching, so an exception from tracking or navigation is
        // logged with logTag rather than thrown out of the click.
        binding.ivClose.setOnClickListener {
            runCatching {
                // TRACK
                trackButtonClick(1)
                onBackPressed()
            }.onFailure {
                Logger.error(logTag, "Close Clicked error:: $it")
            }
        }

        // The picture tap is reported with 0 and only scrolls the grid back to its first item.
        binding.flImage.setOnClickListener {
            runCatching {
                // TRACK
                trackButtonClick(0)
                scrollTop()
            }.onFailure {
                Logger.error(logTag, "Image Clicked error:: $it")
            }
        }

        binding.flCamera.setOnClickListener {
            runCatching {
                // TRACK
                trackButtonClick(1)
                goToImageTake()
                // The capture screen is opened and this screen is then finished, so it is no
                // longer on the back stack behind the new search.
                finish()
            }.onFailure {
                Logger.error(logTag, "Camera Clicked error:: $it")
            }
        }

        binding.flPhoto.setOnClickListener {
            runCatching {
                // TRACK
                trackButtonClick(0)
                goToImageTake(PHOTO)
                finish()
            }.onFailure {
                Logger.error(logTag, "PHOTO Clicked error:: $it")
            }
        }

    }

    fun isSwipeBackEnabled() = true

    fun getPageName(): String {
        return "search-image-result"
    }

    /**
     * It calls the superclass theme directly, so getTheme can build on it without calling back
     * into its own override.
     */
    private fun getBaseTheme(): Resources.Theme = super.getTheme()

    /** The search mode of the picture body, taken on every resume. */
    var pageMode: String? = null

    /**
     * Opens the filter popup of the tapped tab below the tab bar, with the options of the
     * response's screenList filter of the same uniqueType. Apply keeps the chosen options and
     * reloads the first page with them; closing the popup any other way keeps the old ones.
     */
    fun onTabClick(holder: BaseViewHolder) {
        // Nothing opens until filter data has arrived, or when no screenList entry shares the
        // tapped tab's uniqueType.
        val filterBean = filterListBean ?: return
        val recyclerView = binding.includeTabFilter.rvFilterHighlight
        val adapter = recyclerView.adapter as TopTabFilterMenuAdapter
        val position = holder.absoluteAdapterPosition
        val menu = adapter.getItem(position) as FilterMenuBody
        val filter = filterBean.screenList?.firstOrNull { it.uniqueType == menu.uniqueType } ?: return
        // The popup edits a copy made by a JSON round trip, so the options in filter change only
        // when the confirm listener writes them back.
        val copy = GsonUtils.gson.fromJson(GsonUtils.toJson2(filter), FilterListBody::class.java)
        val dialog = UbcFilterTopSheetDialog(this, pager, copy)
        dialog.confirmListener = listener.ConfirmListener {
            filter.optionList = copy.optionList
            // The tab is marked as having a chosen option when at least one option is checked, and
            // cleared when none is.
            menu.setHasChildItemSelected(filter.optionList?.any { it.isChecked } == true)
            loadData()
        }
        // This payload is passed with notifyItemChanged, so only the tab's menu state is rebound
        // instead of the whole item.
        val payload = Bundle().apply { putBoolean("key_payload_menu_ui_status", true) }
        val popupInfo = PopupInfo()
        popupInfo.d = recyclerView
        popupInfo.k = PopupPosition.Bottom
        popupInfo.j = object : SimpleCallback() {
            override fun onShow(popupView: BasePopupView) {
                // The tab looks active while the popup is shown and goes back to normal on
                // dismiss, whether or not Apply was pressed.
                menu.setTopTabMenuActivated(true)
                adapter.notifyItemChanged(position, payload)
            }

            override fun onDismiss(popupView: BasePopupView) {
                menu.setTopTabMenuActivated(false)
                adapter.notifyItemChanged(position, payload)
            }
        }
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /** Reports the tapped filter tab. */
    fun trackHomeFilterExposure(position: Int) {
        // The event names only the tab position, for example "tab:2" for the third tab.
        NBClient.dispatchEvent(
            pager, NbEventBean("click", System.currentTimeMillis(), null, "tab:$position", "filter:menu")
        )
    }

    fun scrollTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /** Opens the image capture screen to take or pick a new picture. */
    fun goToImageTake(source: Int = ImageCaptureActivity.SOURCE_CAMERA) {
        // The source goes into the "search_image_source" extra, and the camera source is used
        // unless a source is passed.
        Router.with(this).host("imageSearch").path("search_image_capture")
            .putInt("search_image_source", source)
            .forward()
    }

    /** Asks for the next page of the same picture with the current filter. */
    fun loadMoreGoodsListData() {
        // It uses the page counter as the view model left it. Unlike loadData, it does not reset
        // the counter and attaches no subscribe, terminate or finally hooks.
        val request = (viewModel.repository as SearchRepository)
            .searchByImage(responseBody?.pictureId, viewModel.responseBody, viewModel.page, SearchFilterViewModel.buildFilterParams(filterListBean))
            .compose(RxTransformers.applySchedulers())
        v_2(l0_2(request, SearchFilterConsumer(viewModel, 1), 1), ResultFunction(0), 0)
            .subscribe(ListObserver(filterListBean, viewModel, ArrayList(), AppContext.getErrorHandlerHolder(), 0))
    }

    /**
     * The row at [position]; a goods row without a span of its own takes [columnSpan] of the
     * [spanCount] columns.
     */
    fun getNewPosition(position: Int, spanCount: Int, columnSpan: Int, data: List<CopyableItemBean>, recyclerView: RecyclerView): CopyableItemBean {
        // A position beyond the data, as with the footer, gets a new item spanning every column.
        // Given spanCount 12 and columnSpan 6, a stored item with spanSize 0 is changed to 6 in
        // place, and later lookups then read 6 straight from it.
        val item = data.getOrNull(position) ?: return CopyableItemBean(0).apply { spanSize = spanCount }
        if (item.spanSize == 0) {
            item.spanSize = columnSpan
        }
        return item
    }
}
