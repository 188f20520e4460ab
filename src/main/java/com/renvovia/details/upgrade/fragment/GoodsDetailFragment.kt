/*
 * Shows one goods' detail page as a RecyclerView whose header holds a media banner, title, price,
 * rating, promotions and color and size pickers, followed by detail modules and paged
 * recommendations. onLoadRetry merges three requests into a GoodsDetailsLoadObserver. The view
 * model's basicData, listData, tordeRaData and commentData, observed in initViewObservable, fill
 * the header through setHeaderData and the list through the adapter. detailsDataCache and
 * selectedColorId are the shared state: the color picks the banner slice, indicator, collocation
 * button and enabled sizes, and the selected sku group sets the add-to-bag button. A per-goods
 * time tracker lives from initData to onDestroy.
 */
package com.renvovia.details.upgrade.fragment

import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.animation.FlyToCartAnimation as ParabolaAnimation
import app.widget.AnimatorDispatcher as AnimatorEndListener
import app.sku.SkuViewState as DetailsDataCache
import com.google.android.play.core.appupdate.c_2 as ClickUtil
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.forter.mobile.fortersdk.models.NavigationType
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.play.core.internal.o_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.renvovia.android.domain.cart.impl.CartDomainImpl as CartRepositoryImpl
import com.renvovia.android.domain.goods.api.GoodsApi
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl as UbcCouponImpl
import com.lxj.xpopup.XPopup
import preview.PreviewImageCache
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.sku.data.SkuDialogBean
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView as SkuAttributeView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemImageView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemTextView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuSizeLinearView
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.android.infrastructure.component.ui.view.UbcCircleIndicator
import com.renvovia.android.infrastructure.component.ui.widget.UucPicButtonView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBManager as BeeAnalytics
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager as PagerDefaults
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.basemodule.wear.TordeRaUpgradePopView
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuPriceBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.GoodsDetailPreviewBean
import com.renvovia.business.body.list.GoodsIdBody
import app.text.RichTextRenderer as RichTextCache
import com.renvovia.business.jsbridge.JsBridgeEvent as PostNotificationEvent
import com.renvovia.business.locale.LocaleManager
import com.renvovia.business.log.helper.ExposureHelper as ListExposeHelper
import com.renvovia.business.router.GreyConfigManager as SwitchConfig
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.business.util.GoodsPageTimeCache as GoodsPageTimeTrackers
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.common.R as CommonR
import com.renvovia.common.util.ActivityStack
import com.renvovia.details.databinding.DetailsGoodsDetailFragmentBinding
import com.renvovia.details.databinding.DetailsGoodsDetailHeadBinding
import com.renvovia.details.upgrade.adapter.ProductMediaAdapter
import com.renvovia.details.upgrade.fragment.DetailsActionListener as DetailActions
import com.renvovia.details.upgrade.api.GoodsDetailsApi
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModel
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsLoadObserver as MainDataObserver
import com.renvovia.details.upgrade.fragment.helper.ColorLikeTracker as ScenesColorSelectListener
import com.renvovia.details.upgrade.fragment.DepthPageTransformer as BannerPageTransformer
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.common.net.model.HttpResponse
import app.goods.CopyableItemBean
import com.renvovia.details.xulong.adapter.DetailsScenesAdapter
import com.renvovia.details.xulong.api.GoodsDetailsBaseApi
import com.renvovia.details.xulong.dialog.NotifyMeCenterDialog
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import com.renvovia.zoomimage.SmoothZoomImageView
import com.xiaojinzi.component.impl.Router
import com.youth.banner.Banner
import com.renvovia.business.util.GoodsPageCounter as DetailTracking
import android.text.TextUtils as StringUtil
import com.renvovia.business.experiment.ExperimentHelper
import app.device.EnvManager
import app.coupon.CouponStateManager as UbcCouponFactory
import customer.KustomerHolder
import event.ImageDetailNotifyEvent
import app.locale.CurrencyCode as AppCurrency
import jp.RouterHelper
import app.locale.AnalyticsHelper as FacebookEvents
import app.locale.AnalyticsHelper
import com.bumptech.glide.ClientUtils
import eventreport.EventReporter
import goodsinfo.GoodsDetailsInfoBuilder as GoodsBasicBean
import app.imageload.ImageRequest as ImageConfig
import app.imageload.GlideLoadParams as ImageConfigBuilder
import app.imageload.GravityConfig as ImageTransformation
import app.image2.MultiDelegate as ImageLoader
import app.context.AppContext as AppComponents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import gm.LoadMoreFooterView as DetailsLoadMoreView
import com.renvovia.common.net.interceptor.EventBusLogoutEvent as LogoutEvent
import me.jessyan.autosize.utils.ScreenUtils
import repository.DetailRepository as GoodsDetailsModel
import albedor.EventTracker as MonitorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.annotation.CacheKey as PageHost
import screen.DisplayUtil
import app.span.TextViewImageGetter as TextViewImageTarget
import com.renvovia.details.upgrade.util.DetailsUtil as ViewUtil
import account.AccountManager as UserManager
import com.renvovia.common.util.GsonUtils as JsonUtil
import com.renvovia.business.body.details.TordeRaResponse as WearWithData
import com.renvovia.business.body.details.TordeRaResponse.TordeRaResponseItem as WearWithItem
import com.renvovia.android.domain.goods.util.WishUtil

@PageHost("details")
class GoodsDetailFragment : RenvoviaBizFragment<GoodsDetailsViewModel, DetailsGoodsDetailFragmentBinding>() {
    /**
     * First entry of the goods' picture-button list, kept so updateCollocationButton can show its
     * icon and text; null when the list is absent or empty.
     */
    var picButton: DetailsMainDataResponseNew.GoodsPicButton? = null
    /**
     * Set the first time the collocation text is expanded and never cleared in this class, so the
     * expand animation runs at most once per fragment instance.
     */
    var collocationTextShown = false
    /**
     * Becomes true once non-null basic data has arrived; showSkuPopup returns early until then.
     */
    var bottomBarVisible = false
    /**
     * Records that the bottom bar has already been moved into the window's decor view, so
     * showSkuPopup does that move once.
     */
    var bottomLayoutMoved = false
    var lastEventBean: NbEventBean? = null
    var unusedFlag: Boolean = false
    /**
     * Stopped in onDestroy when present.
     */
    var animDrawable: APNGDrawable? = null
    /**
     * When true, the next onResume calls onLoadRetry and then clears it.
     */
    var needReload: Boolean = false
    /** The bottom pop was due while the coupon icon showed, so it waits. */
    var pendingScrollFlag = false
    /**
     * Created in initPageViews; it carries the header view, the detail modules and the
     * recommendations, and receives partial payload updates for the color and sku rows.
     */
    lateinit var mDetailsScenesAdapter: DetailsScenesAdapter<CopyableItemBean>
    /**
     * Stays 0 when no id could be read from the arguments; it keys the page time tracker and is
     * sent with the requests and events made here.
     */
    var goodsId = 0
    /**
     * Optional preview from the arguments; when present, its first image and name are shown while
     * the real data loads.
     */
    var previewBean: GoodsDetailPreviewBean? = null
    var loadMoreView: DetailsLoadMoreView? = null
    /**
     * Guards loadMore against starting a second request; the next listData emission clears it.
     */
    var loadingMore = false
    lateinit var headerBinding: DetailsGoodsDetailHeadBinding
    lateinit var headLoading: UucLoadingView
    /**
     * onResume and the scroll listener check isInitialized before touching it.
     */
    lateinit var banner: ViewPager2
    lateinit var indicator: UbcCircleIndicator
    /**
     * Color picker in the header, assigned in setHeaderData.
     */
    var colorLinear: SkuItemLinearView? = null
    /**
     * Size picker, assigned only in the V1 experiment; while it is null the size rows and
     * availability updates are skipped.
     */
    var sizeLinear: SkuSizeLinearView? = null
    /**
     * Preview banner placed in the header until real banner data arrives; an older one is removed
     * before a new one is added, and setHeaderData removes it.
     */
    var previewBannerLayout: LinearLayout? = null
    internal lateinit var ubcCouponInstance: UbcCouponImpl
    lateinit var topBannerAdapter: ProductMediaAdapter
    /**
     * The banner items that belong to the selected color, rebuilt by selectBannerImage; the
     * indicator counts and positions against this list, not the whole banner.
     */
    var currentBannerList: ArrayList<DetailsGoodsImage>? = null
    /**
     * Last sku popup shown; its isShow state decides the module path and page code in
     * onAddToBagClick.
     */
    var skuPopupView: BottomSkuPopupView? = null
    var notifyMeDialog: NotifyMeCenterDialog? = null
    /**
     * Set to a new pop view each time openTordeRaPop runs.
     */
    var tordeRaPopView: TordeRaUpgradePopView? = null
    var collocationButton: UucPicButtonView? = null
    var goodsType = "c"
    /**
     * -1 means no color chosen; parsed from the arguments, then replaced by the color the sku data
     * marks as selected and by banner swipes to another color.
     */
    var selectedColorId = -1
    /**
     * Shared with the scenes adapter as its skuViewState and read here for item positions, the sku
     * view bean, image data and the selected sku group.
     */
    val detailsDataCache = DetailsDataCache()
    /**
     * Maps a color id to the (start, end) indices of its pictures in the banner items, filled by
     * ViewUtil.mapColorRanges; the end is exclusive because it is used with subList, so a range
     * (4, 7) covers items 4, 5 and 6.
     */
    val colorRangeArray = SparseArray<Pair<Int, Int>>()
    /**
     * A 12-span grid; each item's width in spans comes from the lookup set in initPageViews.
     */
    val spanLayoutManager = GridLayoutManager(context, 12)
    /**
     * updateCollocationButton expands the collocation text only when the indicator's current
     * position equals this value.
     */
    var bannerIndex: Int = -1
    /**
     * Source of the cart count flow and of the cart count refresh after each reload.
     */
    val cartManager = CartRepositoryImpl

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Reads the goods id as an int or, when that gives 0, as a string such as "abc-123", where the
     * part after the first dash is used, giving 123. A missing or empty string finishes the
     * activity; a string that does not parse leaves the id at 0. The color id also comes as a
     * string and stays -1 when it does not parse.
     */
    override fun handleArguments(argumentsBundle: Bundle) {
        goodsId = argumentsBundle.getInt("goods_id", 0)
        if (goodsId == 0) {
            var goodsIdString = argumentsBundle.getString("goods_id")
            if (goodsIdString.isNullOrEmpty()) {
                activity?.finish()
                return
            }
            // The text is cut only when the dash is not the first character, so "-5" is kept whole
            // and parses to -5.
            val index = goodsIdString.indexOf("-")
            if (index > 0) {
                goodsIdString = goodsIdString.substring(index + 1)
            }
            runCatching {
                goodsId = goodsIdString.toInt()
            }
        }
        goodsType = argumentsBundle.getString("goods_type", "c")
        val colorIdString = argumentsBundle.getString("goods_color_id_selected", "-1")
        if (colorIdString != null) {
            runCatching {
                selectedColorId = colorIdString.toInt()
            }
        }
        // PreviewImageCache receives the parsed goods id but the raw color string, not the parsed
        // color id.
        PreviewImageCache.goodsId = goodsId
        PreviewImageCache.colorId = colorIdString ?: ""
        // The page path is the goods id as text; onResume sets it again each time.
        setCurrentPagePath(goodsId.toString())
        // The extend_info entry is cast to GoodsDetailPreviewBean as it is read.
        if (argumentsBundle.containsKey("extend_info")) {
            previewBean = argumentsBundle.getSerializable("extend_info") as GoodsDetailPreviewBean
        }
    }

    /**
     * Builds the list and header, wires the banner and indicator, creates the coupon instance,
     * then either shows the preview and starts loading or shows the full loading state, and
     * finally starts page timing. initPageViews has to run first because the header is attached to
     * the adapter it creates.
     */
    override fun initData(bundle: Bundle?) {
        initPageViews()

        binding.detailsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling settles, and not before the banner exists.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !::banner.isInitialized) return
                // Videos in the top banner only play while the banner is on screen
                if (banner.getLocalVisibleRect(Rect())) {
                    topBannerAdapter.updateVideoProgress(banner.currentItem)
                } else {
                    topBannerAdapter.pauseMedia()
                }
            }
        })

        // Fades the title bar in, shows its search entrance and loads more recommendations as the
        // page scrolls.
        binding.detailsRecyclerView.addOnScrollListener(DetailsScrollListener(this))
        // Banner adapter; its refParent is the outer module list.
        topBannerAdapter = ProductMediaAdapter(pager, false)
        topBannerAdapter.refParent = binding.detailsRecyclerView
        // A tap on a banner picture goes to onBannerImageClick with the whole banner item list and
        // the tapped view.
        topBannerAdapter.setImageClickListener {
            onBannerImageClick(this, detailsDataCache.skuViewMainBean, topBannerAdapter.items, it)
        }
        // Inflated against the list for its layout parameters but not attached; the adapter adds
        // it as its header.
        headerBinding = DetailsGoodsDetailHeadBinding.inflate(LayoutInflater.from(context), binding.detailsRecyclerView, false)
        mDetailsScenesAdapter.setHeaderView(headerBinding.root)
        banner = headerBinding.goodsDetailViewpager
        banner.adapter = topBannerAdapter
        indicator = headerBinding.goodsDetailIndicator

        headLoading = headerBinding.detailsHeadLoading
        collocationButton = headerBinding.root.findViewById(com.renvovia.details.R.id.goods_detail_collocation_btn)
        // In the V1 experiment the header title becomes 14sp regular text and the header wish and
        // share buttons are hidden; setHeaderData then uses the bottom-bar wish button and the
        // title-bar share icon instead.
        if (ExperimentHelper.isV1Version()) {
            val titleView = headerBinding.goodsDetailTitle
            titleView.textSize = 14f
            TextViewCompat.setTextAppearance(titleView, ThemeR.style.thm_text_regular)
            val wishBtn = headerBinding.goodsDetailWishBtn
            val shareBtn = headerBinding.goodsDetailShareBtn
            wishBtn.visibility = View.GONE
            shareBtn.visibility = View.GONE
        }
        // Keeps one page on each side of the current banner page created.
        banner.offscreenPageLimit = 1
        val layoutParams = banner.layoutParams
        if (layoutParams != null) {
            // The banner height is 4/3 of the screen width plus the status bar height, since the
            // page runs under a transparent status bar; a 1080 px wide screen gives 1440 px plus
            // the status bar.
            val height = DisplayUtil.getScreenWidth() * 4 / 3
            layoutParams.height = ScreenUtils.getStatusBarHeight() + height
        }
        // The same 10 dp value serves as the width of both selected and normal dots.
        val radius = DisplayUtil.dp2px(requireContext(), 10)
        indicator.indicatorConfig.setIndicatorSpace(DisplayUtil.dp2px(requireContext(), 14))
            .setNormalColor(Color.parseColor("#7FFFFFFF"))
            .setSelectedColor(Color.parseColor("#E6FFFFFF"))
            .setSelectedWidth(radius).setNormalWidth(radius)
        // Bitmaps the indicator draws at the video and material positions, both sized 14 dp.
        val videoIcon = BitmapFactory.decodeResource(resources, R.drawable.ui_component_icon_video)
        val picIcon = BitmapFactory.decodeResource(resources, R.drawable.ui_component_icon_material)

        indicator.setVideoBitmap(videoIcon, DisplayUtil.dp2px(requireContext(), 14))
        indicator.setPicBitmap(picIcon, DisplayUtil.dp2px(requireContext(), 14))

        banner.setPageTransformer(BannerPageTransformer())
        // Zoom views of banner pages, stored by page position as each page is selected.
        val bannerImageViews = SparseArray<SmoothZoomImageView>()

        banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // When the new page belongs to another color, selectBannerImage switches the color and
            // rebuilds the slice and indicator; otherwise the indicator only moves within the
            // current slice. With a slice of items 4 to 6, landing on item 5 shows dot 1 of 3.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val image = topBannerAdapter.items.getOrNull(position) ?: return
                if (image.colorId != selectedColorId) {
                    selectBannerImage(position, image, false)
                } else {
                    currentBannerList?.let { indicator.onPageChanged(it.size, it.indexOf(image)) }
                }
                findZoomImageView(position)?.let { bannerImageViews.put(position, it) }
                topBannerAdapter.updateVideoProgress(position)
                // The collocation button depends on the selected color and the indicator position,
                // so it is refreshed on each page change.
                updateCollocationButton()
            }
        })

        indicator.indicatorChangeListener = GoodsWidgetActions(this, 0)

        pager.pagerCallbackList.add(DetailsPagerTimeListener(this, 0))

        // ViewPager2 keeps its inner RecyclerView private, so it is reached through reflection
        val bannerRecyclerView = runCatching {
            val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            declaredField.isAccessible = true
            declaredField.get(banner) as RecyclerView
        }.getOrNull()
        if (bannerRecyclerView != null) {
            // When the reflection fails, the banner's inner list is left as it is and only the
            // main list goes through scaleTouchSlop.
            ViewUtil.scaleTouchSlop(bannerRecyclerView, 3)
        }
        ViewUtil.scaleTouchSlop(binding.detailsRecyclerView, 8)

        // The coupon instance is bound to the coupon icon for the goods-detail scene; the lambda
        // reports whether the fragment is still added and still has a binding.
        ubcCouponInstance = UbcCouponFactory.create(
            requireContext(), this, pager, UbcCouponEngine.Scene.GOODS_DETAIL, binding.detailsCouponIcon,
            { isAdded && binding != null }, true
        )

        // With a preview, its first image fills a view sized like the real banner, a
        // status-bar-high spacer above a 4:3 image, the header spinner shows and reloadAll starts
        // loading. Without a preview, the whole page shows its loading state instead.
        val preview = previewBean
        if (preview != null) {
            val bannerData = preview.images
            if (bannerData != null && !bannerData.isEmpty()) {
                val image = bannerData[0]
                val container = headerBinding.goodsDetailBannerContainer
                // A preview layout left from an earlier call is removed before a new one is built.
                previewBannerLayout?.let { container.removeView(it) }

                previewBannerLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                previewBannerLayout?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val statusBar = View(context)
                statusBar.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight()
                )
                previewBannerLayout?.addView(statusBar)

                val bannerImage = ImageView(context)
                bannerImage.scaleType = ImageView.ScaleType.CENTER_CROP
                val height = DisplayUtil.getScreenWidth() * 4 / 3
                bannerImage.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height
                )
                previewBannerLayout?.addView(bannerImage)
                // Loads the preview thumbnail into the image, passing along the image's
                // isForPreview flag.
                PreviewImageCache.loadPreviewImage(image.picThumb, { bannerImage.setImageDrawable(it) }, image.isForPreview)
                container.addView(previewBannerLayout)
            }
            headLoading.visibility = View.VISIBLE
            headerBinding.goodsDetailTitle.text = preview.goodsName
            reloadAll()
        } else {
            binding.detailsStateLayout.showLoading()
        }
        // Page timing: a recorder for this goods is registered under goodsId, the open-page
        // counter goes up (onDestroy lowers it) and the detail-page exposure is stamped with the
        // current time.
        GoodsPageTimeTrackers.setActive(false)
        val trackedGoodsId = goodsId
        val pageTracker = GoodsPageTimeRecorder(trackedGoodsId)
        val timeStamp = System.currentTimeMillis()
        DetailTracking.count++
        GoodsPageTimeTrackers.put(trackedGoodsId, pageTracker)
        pageTracker.record(GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO, timeStamp)
    }

    /**
     * Connects the view model's outputs to the view: basic data fills the header, list data fills
     * the module list, wear-with and comment data refresh the collocation button and the color
     * row, and two flows drive the cart badge and the add-to-cart animation.
     */
    override fun initViewObservable() {
        // Null basic data is ignored; non-null data hides the header spinner and lets showSkuPopup
        // open.
        viewModel.basicData.observe(this) { basicBean ->
            if (basicBean != null) {
                headLoading.visibility = View.GONE
                bottomBarVisible = true
                setHeaderData(basicBean)
            }
        }
        // Collected in lifecycleScope, so collection ends with the fragment's lifecycle; the null
        // checks on binding make a late count do nothing.
        lifecycleScope.launch {
            cartManager.cartCountFlow.collect { count ->
                binding?.goodsTitleView?.setCartCount(count)
            }
        }
        viewModel.listData.observe(this) { list ->
            loadingMore = false
            // Marks the tracker's data as loaded, which onPause and onResume require before they
            // pause or restore timing.
            GoodsPageTimeTrackers.getTracker(goodsId).isDataLoaded = true
            // The detail modules end with the recommendations' tab row (-14) or title (-13); a
            // first page of recommendations follows that row, later pages are appended.
            val items = list as List<CopyableItemBean>
            // A goods that can't be had shows its error tile (1000) at the top, without the header.
            if (items.any { it.itemType == 1000 }) mDetailsScenesAdapter.removeHeaderView(headerBinding.root)
            if (items.any { it.itemType == -14 || it.itemType == -13 }) {
                mDetailsScenesAdapter.setNewData(items)
            } else {
                // A first or second recommendation page with lastVisible 9 and 40 items starts at
                // index 10; a third page with 40 items starts at 40 and so appends. minOf keeps
                // the start within the current size.
                val start = if (viewModel.pageIndex <= 2) detailsDataCache.lastVisible + 1 else mDetailsScenesAdapter.data.size
                mDetailsScenesAdapter.replaceFrom(minOf(start, mDetailsScenesAdapter.data.size), items)
            }
        }
        // Stored in the cache so findCollocationByColor can read it, then the button is refreshed.
        viewModel.tordeRaData.observe(this) { tordeRaData ->
            detailsDataCache.tordeRaData = tordeRaData
            updateCollocationButton()
        }
        // New comment data only triggers a refresh of the color row; the value itself is not read
        // here.
        viewModel.commentData.observe(this) {
            refreshScenesColor()
        }
        lifecycleScope.launch {
            // Each add-cart event plays the fly-to-cart animation once, with the product image URL
            // or an empty string.
            viewModel.addCartEvent.collect { imageUrl ->
                startAddCartAnimation(1, imageUrl.orEmpty())
            }
        }
    }

    /**
     * Status 1 finishes a load, status 2 fails when the view model's page index is 1 and ends
     * paging otherwise, status 3 fails, and other values do nothing. Nothing happens without a
     * binding or while the list computes layout, when adapter updates are not allowed.
     */
    override fun handleLoadMoreStatus(status: Int) {
        val binding = this.binding
        if (binding != null && binding.detailsRecyclerView != null && !binding.detailsRecyclerView.isComputingLayout) {
            when (status) {
                1 -> mDetailsScenesAdapter.loadMoreComplete()
                2 -> if (viewModel.pageIndex == 1) {
                    mDetailsScenesAdapter.loadMoreFail()
                } else {
                    mDetailsScenesAdapter.loadMoreEnd()
                }
                3 -> mDetailsScenesAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Reloads the page from scratch: resets the pager, runs the main-data, wear-with and comment
     * requests side by side on the io scheduler and hands their merged emissions, in arrival
     * order, to a GoodsDetailsLoadObserver together with result references for each request and
     * the cache. The cart count is refreshed as well.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        pager.resetPage()
        val detailsViewModel = viewModel
        val currentGoodsId = goodsId
        val currentGoodsType = goodsType
        val currentColorId = selectedColorId
        val cache = detailsDataCache
        val mainDataRef = Ref.ObjectRef<DetailsMainDataResponseNew?>()
        val tordeRaRef = Ref.ObjectRef<WearWithData?>()
        val commentRef = Ref.ObjectRef<com.renvovia.business.body.details.CommentOverViewBody?>()
        val model = detailsViewModel.holder as GoodsDetailsModel
        val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // Main data comes from GoodsDomainImpl for the goods id captured at the start of the
        // reload.
        val mainData = GoodsDomainImpl
            .getGoodsDetailsMainDataNew(GoodsInfoReq(currentGoodsId))
            .subscribeOn(ioScheduler)
        val tordeRa = model.repositoryManager.create(GoodsDetailsApi::class.java)
            .getTordeRaData(GoodsInfoReq(currentGoodsId))
        // The wear-with and comment requests pass on their data, or nothing on failure; the
        // main-data request has no fallback.
        val tordeRaData = tordeRa.doOnSubscribe { detailsViewModel.addDisposable(it) }
            .map<Any> { it.data ?: Unit }
            .onErrorReturn { Unit }
            .subscribeOn(ioScheduler)
        val comment = model.repositoryManager.create(GoodsDetailsApi::class.java)
            .getCommentData(currentGoodsId, 0, 1, 3)
        val commentData = comment.doOnSubscribe { detailsViewModel.addDisposable(it) }
            .map<Any> { it.data ?: Unit }
            .onErrorReturn { Unit }
            .subscribeOn(ioScheduler)
        // An error from the main data ends the merged stream and reaches the observer's error
        // path. Each subscription, inner and merged, is handed to the view model through
        // addDisposable.
        Observable.merge(mainData, tordeRaData, commentData)
            .observeOn(ioScheduler)
            .doOnSubscribe { detailsViewModel.addDisposable(it) }
            .subscribe(
                MainDataObserver(
                    detailsViewModel, mainDataRef, currentGoodsId, currentColorId, cache,
                    commentRef, tordeRaRef, AppComponents.getErrorHandler()
                )
            )

        // Refreshes the cart badge count as part of the reload.
        cartManager.getCartCount()
    }

    /**
     * Resumes banner media for the current page, makes the product navigation call when the site
     * country appears in the remote config string, runs a pending reload and, once data has
     * loaded, restores the timing state saved in onPause.
     */
    override fun onResume() {
        super.onResume()
        setCurrentPagePath(goodsId.toString())
        if (::banner.isInitialized) {
            topBannerAdapter.updateVideoProgress(banner.currentItem)
        }

        val currentCountry = LocaleManager.getSiteCountry()
        val countryList = FirebaseRemoteConfig.getInstance().getString("com_renvovia_forter_track_country")

        // A plain substring test, so a country "US" matches a config value "US,MX".
        if (countryList.contains(currentCountry)) {
            com.forter.mobile.fortersdk.a.a_2.c(NavigationType.PRODUCT, "Product")
        }

        if (needReload) {
            onLoadRetry()
            needReload = false
        }
        // The saved state is restored only after data has loaded; the tracker is marked foreground
        // either way.
        val pageTracker = GoodsPageTimeTrackers.getTracker(goodsId)
        if (pageTracker.isDataLoaded) {
            pageTracker.restore(pageTracker.pausedState)
        }
        pageTracker.isForeground = true
    }

    /**
     * Sends the selected color id as a partial-update payload to the color row; skipped when the
     * fragment is not added, while the list computes layout, or when the cached position is 0 or
     * below.
     */
    private fun refreshScenesColor() {
        if (isAdded) {
            val binding = this.binding
            if (binding != null && !binding.detailsRecyclerView.isComputingLayout) {
                val position = detailsDataCache.colorItemPosition
                if (position > 0) {
                    val bundle = Bundle().apply {
                        putInt("key_color_id", selectedColorId)
                    }
                    mDetailsScenesAdapter.notifyItemChanged(position, bundle)
                }
            }
        }
    }

    /**
     * Full reload: page data, the view model's extra data and a fresh coupon popup request.
     */
    fun reloadAll() {
        onLoadRetry()
        viewModel.loadExtraData()
        ubcCouponInstance.requestCouponPopup()
    }

    /**
     * Pauses banner media; when the page is in the foreground with data loaded, saves the
     * tracker's state for onResume and records a pause time.
     */
    override fun onPause() {
        super.onPause()
        topBannerAdapter.pauseMedia()
        if (GoodsPageTimeTrackers.getTracker(goodsId).isForeground && GoodsPageTimeTrackers.getTracker(goodsId).isDataLoaded) {
            val tracker = GoodsPageTimeTrackers.getTracker(goodsId)
            tracker.pausedState = GoodsPageTimeTrackers.getTracker(goodsId).state
            GoodsPageTimeTrackers.getTracker(goodsId)
                .record(GoodsPageTimeTracker.State.PAUSE, System.currentTimeMillis())
        }
    }

    /**
     * Releases the player of every banner video view, marks it paused and cancels its progress
     * updates, then empties the list; also drops the adapter callback, stops the APNG drawable and
     * closes and removes this goods' tracker.
     */
    override fun onDestroy() {
        super.onDestroy()
        val videoViews = topBannerAdapter.videoList
        for (view in videoViews) {
            view.player.release()
            view.paused = true
            view.progressDelayController.cancelled = true
        }
        videoViews.clear()
        if (::mDetailsScenesAdapter.isInitialized) {
            mDetailsScenesAdapter.callback = null
        }
        animDrawable?.stop()
        GoodsPageTimeTrackers.getTracker(goodsId)
            .record(GoodsPageTimeTracker.State.END, System.currentTimeMillis())
        GoodsPageTimeTrackers.removeTracker(goodsId)
        // The open-page counter goes down; when the last detail page is destroyed, its start time
        // is reset to -1 and its timeout runnable is removed from the main handler.
        if (--DetailTracking.count == 0) {
            DetailTracking.startTime = -1L
            EnvManager.mainHandler.removeCallbacks(DetailTracking.timeoutRunnable)
        }
    }

    /**
     * Login reloads the page. If the coupon instance has already marked a login success, that flag
     * is consumed instead of requesting the popup again; otherwise a popup request is made.
     */
    @Subscribe
    fun onEventBusLogin(eventBusLogin: EventBusLogin?) {
        onLoadRetry()
        if (ubcCouponInstance.isLoginSuccess) {
            ubcCouponInstance.isLoginSuccess = false
        } else {
            ubcCouponInstance.requestCouponPopup()
        }
    }

    /**
     * Logout asks the coupon instance for a fresh popup.
     */
    @Subscribe
    fun onEventBusLogout(event: LogoutEvent?) {
        ubcCouponInstance.requestCouponPopup()
    }

    /**
     * Builds a new pop view for each posted wear-with item and shows it through XPopup in the
     * page's context.
     */
    @Subscribe
    fun openTordeRaPop(tordeRaData: WearWithItem) {
        tordeRaPopView = TordeRaUpgradePopView(mContext, tordeRaData, pager)
        val popView = tordeRaPopView
        XPopup.Builder(mContext).asCustom(popView)
        popView!!.show()
    }

    /**
     * Only notification names containing "member.vip.join" reload the page; events without a name
     * are ignored.
     */
    @Subscribe
    fun onPostNotification(event: PostNotificationEvent) {
        event.name?.let { name ->
            if (name.contains("member.vip.join")) {
                onLoadRetry()
            }
        }
    }

    /**
     * Types 2 and 7 show content, 4 shows the empty view and 5 the error view, the last two after
     * closing a showing loading dialog; other types only reach the base class.
     */
    override fun showLoadingStatus(type: Int) {
        super.showLoadingStatus(type)
        when (type) {
            2, 7 -> binding.detailsStateLayout.showContent()
            4 -> {
                val loadingDialog = mLoadingDialog
                if (loadingDialog != null && loadingDialog.isShowing) loadingDialog.dismiss()
                binding.detailsStateLayout.showEmpty()
            }

            5 -> {
                val loadingDialog = mLoadingDialog
                if (loadingDialog != null && loadingDialog.isShowing) loadingDialog.dismiss()
                binding.detailsStateLayout.showError()
            }
        }
    }

    /**
     * Type 1 events move the banner to the event's position; other types are ignored.
     */
    @Subscribe
    fun onImageDetailNotifyEvent(event: ImageDetailNotifyEvent) {
        if (event.type == 1) {
            banner.currentItem = event.position
        }
    }

    /**
     * Fills the header from the loaded basic bean: exposure tracking, title, description, banner
     * items and color ranges, rating, flash and promotion banners, price and tags, add-bag state,
     * the color and size pickers and the wish and share buttons. It needs initData to have run,
     * since it uses headerBinding, topBannerAdapter and the lateinit views set there.
     */
    fun setHeaderData(basicBean: GoodsBasicBean) {
        // The add-to-bag exposure carries the bean's promotion id.
        val addBagBean = NbEventBean(
            "show", null, null, "btn:addToBag", "goods:bar", null, null, null, goodsId.toString(), null,
            null, null, mapOf("promotionId" to basicBean.promotionId), "app-9d31ba13"
        )
        ExposeHelper.bindExpose(
            binding.detailsBottomLayout.addBagBtn, pager, addBagBean, ExposeConverters.defaultConverter()
        )

        val header = headerBinding
        val goodsDetailTitle = header.goodsDetailTitle
        // In the V1 experiment the wish and share controls are those of the bottom bar and title
        // bar, matching the header buttons hidden in initData.
        val goodsDetailWishBtn =
            if (ExperimentHelper.isV1Version()) binding.detailsBottomLayout.addWishBtn
            else header.goodsDetailWishBtn
        val goodsDetailShareBtn =
            if (ExperimentHelper.isV1Version()) binding.goodsTitleView.detailsShareIcon
            else header.goodsDetailShareBtn
        val ratingLayout = header.ratingLayout
        val ratingBar = header.ratingBar
        val ratingNumTv = header.goodsDetailCommentSize

        colorLinear = header.goodsDetailColorLinear
        // The size picker is assigned only in the V1 experiment; otherwise sizeLinear stays null
        // and the size rows below are skipped.
        if (ExperimentHelper.isV1Version()) {
            val goodsDetailSizeLinear = header.goodsDetailSizeLinear
            sizeLinear = goodsDetailSizeLinear
            goodsDetailSizeLinear?.visibility = View.VISIBLE
        }

        goodsDetailTitle.text = basicBean.detailsTopTitleBean.goodsName
        picButton = basicBean.goodsPicButtonList?.firstOrNull()
        val description = basicBean.detailsTopTitleBean.goodsDescription
        // The description is rendered as rich text with inline images and shown only when
        // non-empty.
        if (!description.isNullOrEmpty()) {
            header.goodsDetailDesc.visibility = View.VISIBLE
            header.goodsDetailDesc.text = RichTextCache.buildSpannableWithDefaults(
                description, TextViewImageTarget(header.goodsDetailDesc, 0, 6), false
            )
        }

        goodsDetailWishBtn.isSelected = basicBean.isWished
        // The loaded pictures replace the preview in the banner.
        previewBannerLayout?.let { header.goodsDetailBannerContainer.removeView(it) }
        // The banner items are replaced as a whole and the color ranges are recomputed from the
        // same list, so range indices match item positions.
        topBannerAdapter.items.clear()
        topBannerAdapter.items.addAll(basicBean.bannerData)
        topBannerAdapter.notifyDataSetChanged()
        ViewUtil.mapColorRanges(basicBean.bannerData, colorRangeArray)
        // Rating shows only with at least one comment and a positive rating, e.g. 4.5 stars with
        // "(12)"; otherwise the layout is hidden.
        if (basicBean.commentCount > 0 && basicBean.rating > 0f) {
            ratingLayout.visibility = View.VISIBLE
            ratingBar.rating = basicBean.rating
            ratingNumTv.text = "(" + basicBean.commentCount + ")"
            val reviewBean = NbEventBean(
                "show", null, null, "REVIEWS_STARS", "goods:reviewsStars", null, null, null,
                goodsId.toString(), null, null, null, null, "app-efa96f51"
            )
            o_2.c(ratingLayout, pager, reviewBean, GoodsActionClickListener(this, 4))
        } else {
            ratingLayout.visibility = View.GONE
        }

        // The flash banner's callback reloads the whole page.
        if (basicBean.flashBanner != null) {
            header.goodsDetailFlashBanner.visibility = View.VISIBLE
            header.goodsDetailFlashBanner.bindBanner(
                basicBean.flashBanner, goodsId.toString(), basicBean.promotionId, pager
            ) {
                onLoadRetry()
            }
        } else {
            header.goodsDetailFlashBanner.visibility = View.GONE
        }

        // A new helper wraps the header's promote banner view on each call.
        @Suppress("UNCHECKED_CAST")
        val promoteBannerHelper = DetailPromoteBannerHelper(
            requireContext(), lifecycleScope, pager,
            header.goodsDetailPromoteBanner as Banner<DetailsMainDataResponseNew.PromoteBannerDetail, DetailPromoteBannerHelper.Adapter>
        )
        val promoteBannerInfo = basicBean.promoteBannerInfo
        val promoteBanner = promoteBannerHelper.banner
        if (promoteBannerInfo != null) {
            val detail = promoteBannerInfo.detail
            if (!detail.isNullOrEmpty()) {
                promoteBanner.visibility = View.VISIBLE
                promoteBannerHelper.trackInfo = basicBean.trackInfo
                // The roll time defaults to 2000 when the info gives none.
                promoteBanner.setLoopTime(promoteBannerInfo.autoRollTime ?: 2000L)
                val ratio = promoteBannerInfo.ratio
                // Height follows a "w:h" ratio against the screen width, defaulting to "375:32":
                // on a 1080 px screen that is 32 / 375 × 1080 = 92.16, so 92 px. Parts that do not
                // parse leave the height unchanged.
                val ratioParts = (ratio ?: "375:32").split(":")
                if (ratioParts.size >= 2) {
                    runCatching {
                        val widthRatio = ratioParts[0].toInt()
                        val bannerHeight = ratioParts[1].toInt().toFloat() / widthRatio * DisplayUtil.getScreenWidth()
                        promoteBanner.layoutParams.height = bannerHeight.toInt()
                        promoteBanner.requestLayout()
                    }
                }
                val bannerDetail = promoteBannerInfo.detail!!
                promoteBanner.setAdapter(promoteBannerHelper.Adapter(bannerDetail))
            } else {
                promoteBanner.visibility = View.GONE
            }
        } else {
            promoteBanner.visibility = View.GONE
        }

        // The price block is built from the sku view bean's price fields plus its color and price
        // configs.
        val detailPrice = basicBean.skuViewMainBean
        headerBinding.goodsDetailPriceContainer.updatePrice(
            SkuPriceBean(
                detailPrice.goodsId, detailPrice.isVipPrice, detailPrice.isVipGuide, detailPrice.isPromotion,
                detailPrice.originalPriceText, detailPrice.salePriceText, detailPrice.vipPriceText, detailPrice.discountValue,
                detailPrice.priceIcon, detailPrice.priceIconTip, detailPrice.priceMrpText, detailPrice.priceTaxText,
                detailPrice.currencySymbol, detailPrice.formattedPromotePrice
            ), detailPrice.colorConfig, detailPrice.priceConfig, false, true
        )

        headerBinding.newPriceTagContainer.bindTags(
            detailPrice.tagList, goodsId.toString(), "productDetail", pager
        )

        // The bean's add-bag state is applied first; a selected color that is unavailable
        // overrides it with sold out below.
        setAddBagState(basicBean.addBagState)

        // Color items (type 1) bind the color picker, take the selected color, move the banner to
        // that color's first picture and mark sold out when the chosen color is unavailable; size
        // items (type 2) build the size picker when one exists.
        for (bean in basicBean.skuViewMainBean.skuItemBeanList) {
            if (bean.skuTypeId == 1) {
                colorLinear?.bindSkuItems(bean, null)
                selectedColorId = bean.selectSkuItemAttributeBean?.skuValueId ?: -1
                // The first banner item of the selected color is chosen and the banner jumps there
                // without animation; with no match the banner stays where it is.
                for (image in topBannerAdapter.items) {
                    if (selectedColorId != image.colorId) {
                        continue
                    }
                    selectBannerImage(topBannerAdapter.items.indexOf(image), image, true)
                    break
                }

                val selectedAttribute = bean.selectSkuItemAttributeBean
                if (selectedAttribute != null && !selectedAttribute.isAvailable) {
                    setAddBagState(2)
                }
                continue
            }
            if (bean.skuTypeId == 2) {
                val sizeView = sizeLinear
                if (sizeView != null) {
                    val tableTypeBeanList = basicBean.skuViewMainBean.tableTypeBeanList
                    sizeView.skuItemBean = bean
                    sizeView.sizeChartTables = tableTypeBeanList
                    sizeView.updateSizeTitle(sizeView.binding.skuSizeTitle, sizeView.binding.skuSizeSubTitle, bean)
                    // The help text and link prefer the newer size recommendation and fall back to
                    // the item's own guide link.
                    val sizeGuideBtn = bean.sizeRecommendNew?.sizeGuideBtn
                    if (!TextUtils.isEmpty(sizeGuideBtn)) {
                        sizeView.binding.skuSizeHelp.text = sizeGuideBtn
                        sizeView.binding.skuSizeHelp.visibility = View.VISIBLE
                    }
                    val sizeGuideUrl = bean.sizeRecommendNew?.sizeGuideUrl ?: bean.sizeGuideLinkUrl
                    sizeView.binding.skuSizeHelp.setOnClickListener(ViewClickActions(bean, 1, sizeView, sizeGuideUrl))
                    val sizeExtraDescription = bean.sizeRecommendNew?.sizeExtraDescription
                    if (!TextUtils.isEmpty(sizeExtraDescription)) {
                        sizeView.binding.skuSizeRecommend.text = RichTextCache.buildSpannableWithDefaults(
                            sizeExtraDescription!!, TextViewImageTarget(sizeView.binding.skuSizeRecommend, 0, 6), false
                        )
                        sizeView.binding.skuSizeRecommend.visibility = View.VISIBLE
                    }
                    val skuSizeFlex = sizeView.binding.skuSizeFlex
                    if (skuSizeFlex != null) {
                        // Old chips are removed before the chips for this item are built.
                        skuSizeFlex.removeAllViewsInLayout()
                        val attributes = bean.skuItemAttributes
                        if (!attributes.isNullOrEmpty()) {
                            val size = bean.skuItemAttributes.size
                            for (i in 0 until size) {
                                val attributeBean = bean.skuItemAttributes[i]
                                val itemViewRef = Ref.ObjectRef<SkuAttributeView>()
                                if (StringUtil.isEmpty(attributeBean.colorImageUrl)) {
                                    itemViewRef.element = SkuItemTextView(sizeView.context)
                                    // Text chips are 32 dp high with a minimum width of a quarter
                                    // of the screen less 40 dp: 1080 px at density 3 gives (1080 −
                                    // 120) / 4 = 240 px. Chips with a color image are 38 dp
                                    // squares instead.
                                    val minWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(sizeView.context, 40)) / 4
                                    val itemHeight = DisplayUtil.dp2px(sizeView.context, 32)
                                    itemViewRef.element.setViewLayoutParams(
                                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight)
                                    )
                                    (itemViewRef.element as SkuItemTextView).minWidth = minWidth
                                } else {
                                    itemViewRef.element = SkuItemImageView(sizeView.context)
                                    val itemSize = DisplayUtil.dp2px(sizeView.context, 38)
                                    itemViewRef.element.setViewLayoutParams(ViewGroup.LayoutParams(itemSize, itemSize))
                                }
                                // Each chip gets a fresh view id.
                                itemViewRef.element.setViewId(View.generateViewId())
                                itemViewRef.element.setData(attributeBean)
                                // Exposure data for the chip: value id, value, type name and
                                // availability.
                                val data = HashMap<String, String?>()
                                data["skuValueId"] = attributeBean.skuValueId.toString()
                                data["skuValue"] = attributeBean.skuValue
                                data["skuTypeName"] = attributeBean.skuTypeName
                                data["isAvailable"] = attributeBean.isAvailable.toString()
                                val sizeBean = NbEventBean(
                                    "show", System.currentTimeMillis(), null, "btn:clickSize", "goods:skcSelect",
                                    null, null, null, bean.goodsId.toString(), null, null, null, data, "app-bd41c4cd"
                                )
                                // The checked size's chart is rendered while its chip is built.
                                if (attributeBean.isChecked) {
                                    sizeView.renderSizeChart(attributeBean)
                                }
                                o_2.c(
                                    itemViewRef.element as View, PagerDefaults.pager, sizeBean,
                                    SkuAttributeClickListener(sizeView, i, itemViewRef, bean, 1)
                                )
                                MonitorLogger.trackShow(
                                    "Goods:${bean.goodsId}:skuPop",
                                    "sku:size:" + attributeBean.skuValueId + ":" + attributeBean.skuValue + ":" + attributeBean.isAvailable
                                )
                                sizeView.binding.skuSizeFlex.addView(itemViewRef.element as View)
                            }
                        }
                    }
                }

                // Size chips are then enabled or disabled for the selected color.
                updateSizeAvailability(selectedColorId)
            }
        }

        // When color is the only sku dimension there is no size to pick, so the cache's sku group
        // is set at once from its sku view bean, the price and button follow it, and the size
        // button is hidden.
        if (basicBean.skuViewMainBean.skuItemBeanList.size == 1 &&
            basicBean.skuViewMainBean.skuItemBeanList[0].skuTypeId == 1
        ) {
            val cache = detailsDataCache
            cache.skuGroupBean = com.facebook.appevents.cloudbridge.d_2.C(cache.skuViewMainBean)
            updateSelectedSku(cache.skuGroupBean)
            updateAddBagByGroup(cache.skuGroupBean)
            binding.detailsBottomLayout.getSizeBtn().visibility = View.GONE
        }

        // Listener kind 1 serves the color picker and 2 the size picker; the popup uses 0.
        colorLinear?.skuItemSelectListener = SkuSelectListener(this, 1)
        sizeLinear?.skuItemSelectListener = SkuSelectListener(this, 2)

        // The wish event's page code and "isAdd" value follow the bean's wished state at the time
        // of binding.
        val wishPageCode = if (basicBean.isWished) "app-bb7209bb" else "app-b9bc58e2"
        val wishData = mapOf(
            "isAdd" to basicBean.isWished.toString(), "promotionId" to basicBean.promotionId
        )
        o_2.c(
            goodsDetailWishBtn, pager,
            NbEventBean(
                "click", null, null, "btn:wish", "goods:wishBtn", null, null, null, goodsId.toString(),
                null, null, null, wishData, wishPageCode
            ),
            ViewClickActions(basicBean, 9, this, goodsDetailWishBtn)
        )

        val shareList = basicBean.shareList
        // The share button is hidden when there are no share targets.
        if (shareList.isNullOrEmpty()) {
            goodsDetailShareBtn.visibility = View.GONE
        } else {
            goodsDetailShareBtn.visibility = View.VISIBLE
            val shareBean = NbEventBean(
                "show", null, null, "btn:share", "goods:shareBtn", null, null, null, goodsId.toString(),
                null, null, null, null, "app-912178a6"
            )
            o_2.c(goodsDetailShareBtn, pager, shareBean, DataClickListener(this, shareList, 1))
        }
    }

    /**
     * State 1 enables "add to bag", state 2 shows sold out and disables the button; other states,
     * or a missing binding, leave it unchanged.
     */
    fun setAddBagState(state: Int) {
        val binding = this.binding ?: return
        when (state) {
            1 -> {
                binding.detailsBottomLayout.addBagBtn.setText(I18nR.string.detail_page_addToBag_button_default)
                this.binding.detailsBottomLayout.addBagBtn.setEnabled(true)
            }
            2 -> {
                binding.detailsBottomLayout.addBagBtn.setText(I18nR.string.common_text_soldOut_capital)
                this.binding.detailsBottomLayout.addBagBtn.setEnabled(false)
            }
        }
    }

    /**
     * Sets up the title bar, the module list with its 12-span grid, refresh and load-more
     * handling, the bottom-bar buttons and the optional customer-service entry. It creates
     * mDetailsScenesAdapter, which initData needs before it adds the header.
     */
    fun initPageViews() {
        val binding = this.binding ?: return
        binding.goodsTitleView.detailsLeftIcon.setOnClickListener(GoodsActionClickListener(this, 0))

        val adapterList = ArrayList<CopyableItemBean>()
        mDetailsScenesAdapter = DetailsScenesAdapter(
            pager,
            adapterList
        )
        mDetailsScenesAdapter.parentRecyclerView = this.binding.detailsRecyclerView
        mDetailsScenesAdapter.goodsId = goodsId
        mDetailsScenesAdapter.skuViewState = detailsDataCache
        this.binding.detailsRecyclerView.layoutManager = spanLayoutManager
        mDetailsScenesAdapter.setSpanSizeLookup(DetailActions(this, 1))
        this.binding.detailsRecyclerView.adapter = mDetailsScenesAdapter
        // The state layout's refresh action reruns onLoadRetry.
        this.binding.detailsStateLayout.onRefresh {
            onLoadRetry()
        }

        val bagBean = NbEventBean(
            "show", null, null, "btn:bag", "navBar", null, null, null, goodsId.toString(), null, null,
            null, null, "app-47b8fee1"
        )
        o_2.c(this.binding.goodsTitleView.detailsRightIcon, pager, bagBean, GoodsActionClickListener(this, 1))

        // The customer-service entry shows only when the "one.chat.header" switch is on and the
        // country code is "MX"; its unread dot goes to KustomerHolder's api when one is set.
        if (SwitchConfig.getBoolean("one.chat.header", false)) {
            if ("MX" == LocaleManager.getCountryCode()) {
                this.binding.goodsTitleView.rlCustomerService.visibility = View.VISIBLE
                val kustomerBean = NbEventBean(
                    "show", null, null, "btn:dranebex", "navBar", null, null, null, goodsId.toString(),
                    null, null, null, null, "app-49b87582"
                )
                o_2.c(this.binding.goodsTitleView.ivCustomerService, pager, kustomerBean, CartClickActions(4))
                val unreadDot = this.binding.goodsTitleView.ivCustomerUnreadDot
                KustomerHolder.api?.showCustomerService(unreadDot, this)
            } else {
                this.binding.goodsTitleView.rlCustomerService.visibility = View.GONE
            }
        } else {
            this.binding.goodsTitleView.rlCustomerService.visibility = View.GONE
        }
        MonitorLogger.trackAction("show", "Goods:$goodsId:bar", "button:addToBag", "goods:bar")
        // The add-to-bag button and the size button both use action kind 2.
        this.binding.detailsBottomLayout.addBagBtn.setOnClickListener(GoodsActionClickListener(this, 2))
        this.binding.detailsBottomLayout.getSizeBtn().setSelected(false)
        val sizeBean = NbEventBean(
            "show", null, null, "btn:selectSize", "goods:bar", null, null, null, goodsId.toString(),
            null, null, null, null, "app-72fa9bc6"
        )
        o_2.c(this.binding.detailsBottomLayout.getSizeBtn(), pager, sizeBean, GoodsActionClickListener(this, 2))
        val sizeBtn = this.binding.detailsBottomLayout.getSizeBtn()
        val context = sizeBtn.context
        // Side padding for the size button is half of (half the screen less 35 dp, minus 95 dp),
        // used only when below 30 dp. At 1080 px and density 3: ((1080 − 105) / 2 − 285) / 2 = 101
        // px, above 90 px, so it is not applied; at 720 px it is (307 − 285) / 2 = 11 px and is
        // applied.
        val padding = ((DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(context, 35)) / 2 - DisplayUtil.dp2px(context, 95)) / 2
        if (padding < DisplayUtil.dp2px(context, 30)) sizeBtn.setPadding(padding, 0, padding, 0)
        this.binding.detailsBottomLayout.customerServiceView.setOnClickListener(GoodsActionClickListener(this, 3))
        loadMoreView = DetailsLoadMoreView()
        mDetailsScenesAdapter.setLoadMoreView(loadMoreView)
        // Adapter paging starts disabled.
        mDetailsScenesAdapter.setEnableLoadMore(false)
        mDetailsScenesAdapter.setOnLoadMoreListener(DetailActions(this, 2), this.binding.detailsRecyclerView)
        mDetailsScenesAdapter.callback = DetailActions(this, 3)
        mDetailsScenesAdapter.setOnGoodsItemClickListener(GoodsWidgetActions(this, 0))
        mDetailsScenesAdapter.setOnColorSelectListener(ScenesColorSelectListener())
        // Exposure tracking is attached to the module list.
        ListExposeHelper.attach(this.binding.detailsRecyclerView, ListExposeHelper(), null)
    }

    /**
     * Starts the next recommendation request unless one is running or there is no view model; the
     * footer is given status 2 meanwhile.
     */
    fun loadMore() {
        if (loadingMore || viewModel == null) return
        loadingMore = true
        loadMoreView?.setLoadMoreStatus(2)
        viewModel.loadRecommendList(goodsId, true)
    }

    /**
     * Opens the sku popup once basic data has arrived. The first time, the bottom bar is moved
     * from its layout into the window's decor view, pinned to the bottom with translationZ 100 and
     * lifted above a measured navigation bar, so it stays visible over the popup;
     * bottomLayoutMoved limits that move to once.
     */
    fun showSkuPopup(source: String) {
        if (!bottomBarVisible || !isAdded) return
        if (!bottomLayoutMoved && isAdded) {
            val detailsLayoutParent = binding.detailsBottomLayout.parent as ViewGroup
            detailsLayoutParent.removeView(binding.detailsBottomLayout)
            binding.detailsBottomLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM)
            val decorView = requireActivity().window.decorView as ViewGroup
            binding.detailsBottomLayout.translationZ = 100f
            val navigationBarBg = decorView.findViewById<View>(android.R.id.navigationBarBackground)
            val navigationBarHeight = navigationBarBg?.measuredHeight ?: 0
            if (navigationBarHeight > 0 && binding.detailsBottomLayout.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.detailsBottomLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                    navigationBarHeight
            }
            decorView.addView(binding.detailsBottomLayout)
            bottomLayoutMoved = true
        }
        // Button kind 1 is used when the basic data's add-bag state is 1, and kind 4 otherwise,
        // including when there is no basic data.
        val dialogData = SkuDialogBean()
        val basicBean = viewModel?.basicData?.value
        if (basicBean != null && 1 == basicBean.addBagState) {
            dialogData.setButtonType(1)
        } else {
            dialogData.setButtonType(4)
        }
        dialogData.setPageType(1)
        dialogData.setImageListData(detailsDataCache.imageListData)
        dialogData.setSkuViewData(detailsDataCache.skuViewMainBean)

        // Popup selections go to SkuSelectListener kind 0 and its add-to-bag to action kind 5; it
        // is shown only while the activity is alive, with PopupDismissCallback attached.
        val popupView = BottomSkuPopupView(requireContext(), dialogData, 1)
        skuPopupView = popupView
        popupView.shadowBottomBar = true
        popupView.setSource(source)
        skuPopupView?.setSkuItemSelectListener(SkuSelectListener(this, 0))
        skuPopupView?.setAddToBagListener(DetailActions(this, 5))
        if (ActivityStack.isActivityAlive(activity)) {
            val popup = skuPopupView
            XPopup.Builder(requireContext()).setPopupCallback(PopupDismissCallback(this, 4)).asCustom(popup)
            popup!!.show()
        }
    }

    /**
     * Besides the first call, logs a monitor point for the goods and sku group and dispatches a
     * "callback" event on the page's pager carrying the sku id and type "0".
     */
    fun trackAddToBag(skuGroupId: Int, salePrice: Int, skuGroupName: String, source: String) {
        com.bumptech.glide.d_2.o(
            salePrice.toFloat(),
            JsonUtil.toJson2(listOf(skuGroupId.toString())),
            "" + skuGroupId,
            goodsId.toString()
        )
        MonitorLogger.trackPoint(0, "addToBag", "GOODS:$goodsId:sku:$skuGroupId")

        val data = HashMap<String, String>()
        data["skuId"] = skuGroupId.toString()
        data["type"] = "0"
        val bean = NbEventBean(
            "callback",
            System.currentTimeMillis(),
            null,
            "btn:addToBag",
            "goods:point",
            null,
            null,
            null,
            goodsId.toString(),
            null,
            null,
            null,
            data
        )
        BeeAnalytics.getInstance().dispatchEvent(pager, bean)
    }

    /**
     * Makes the status bar transparent with dark icons, binds the status-bar view and sets a black
     * navigation bar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(binding.detailsStatusBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(CommonR.color.common_black).init()
    }

    /**
     * Pushes a newly selected sku group to the sku row as a partial update with its group id, then
     * updates the header price from the group. A null group or a detached fragment does nothing;
     * the row update is skipped for positions 0 or below or during layout, but the price still
     * updates.
     */
    fun updateSelectedSku(skuGroupActiveBean: SkuGroupBean?) {
        if (skuGroupActiveBean == null || !isAdded) return
        val position = detailsDataCache.skuItemPosition
        if (position > 0) {
            val binding = this.binding
            if (binding != null && !binding.detailsRecyclerView.isComputingLayout) {
                val bundle = Bundle().apply {
                    putInt("key_sku_id", skuGroupActiveBean.skuGroupId)
                }
                mDetailsScenesAdapter.notifyItemChanged(position, bundle)
            }
        }

        headerBinding.goodsDetailPriceContainer.updateFromGroup(skuGroupActiveBean)
    }

    /**
     * Shows the collocation button when the wear-with data has an entry for the selected color,
     * else hides it. Its text expands at most once, when the indicator sits at bannerIndex,
     * animating width from 0 to right padding plus text width over 300 ms, e.g. 24 + 120 = 144 px;
     * otherwise a shown, still expanded text collapses to 0 and the button is marked collapsed. An
     * exposure and click binding carrying isExpand, color and collocation id follows.
     */
    fun updateCollocationButton() {
        val collocationBean = findCollocationByColor(detailsDataCache.tordeRaData)
        if (collocationBean != null) {
            collocationButton?.visibility = View.VISIBLE
            val button = picButton
            if (button != null) {
                collocationButton?.bindData(button.icon, button.text)
            }

            val isExpand: Boolean
            if (indicator.indicatorConfig.currentPosition == bannerIndex && !collocationTextShown) {
                val buttonView = collocationButton
                if (buttonView != null) {
                    val textView = buttonView.textView
                    textView.visibility = View.VISIBLE
                    val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
                    val targetWidth = textView.paddingRight + textWidth
                    ObjectAnimator.ofInt(textView, "width", 0, targetWidth).setDuration(300L).start()
                }
                collocationTextShown = true
                isExpand = true
            } else {
                val buttonView = collocationButton
                if (buttonView != null) {
                    val textView = buttonView.textView
                    if (textView.visibility != View.GONE && !buttonView.isCollapsed) {
                        val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
                        val startWidth = textView.paddingRight + textWidth
                        val animator = ObjectAnimator.ofInt(textView, "width", startWidth, 0).setDuration(300L)
                        animator.addListener(AnimatorEndListener(buttonView, 1))
                        animator.start()
                        buttonView.isCollapsed = true
                    }
                }
                isExpand = false
            }

            val data = mapOf(
                "isExpand" to isExpand.toString(),
                "colorId" to selectedColorId.toString(),
                "goodsCollocationId" to collocationBean.goodsCollocationId
            )
            val bean = NbEventBean(
                "show", null, null, "btn:collocation", "goodsPicButtonList", null, null, null,
                goodsId.toString(), null, null, null, data, "app-6c5a18b9"
            )
            o_2.c(collocationButton!!, pager, bean, DataClickListener(this, collocationBean, 0))
        } else {
            collocationButton?.visibility = View.GONE
        }
    }

    /**
     * ViewPager2's first child is its internal RecyclerView; the page is found by an Int tag equal
     * to its position, and anything other than a zoom view gives null.
     */
    private fun findZoomImageView(position: Int): SmoothZoomImageView? {
        val recyclerView = banner.getChildAt(0) as RecyclerView
        val view = recyclerView.findViewWithTag<View>(position)
        return view as? SmoothZoomImageView
    }

    /**
     * In the V1 experiment, enables or disables size chips for a color: a size is available only
     * when a sku group with value id "<color>_<size>" exists and is available, so color 12 with
     * size 34 looks for "12_34". A matching chip is cleared of selection first. Outside V1, or
     * without a sku view bean, groups or items, nothing changes.
     */
    fun updateSizeAvailability(newColorId: Int) {
        if (!ExperimentHelper.isV1Version()) {
            return
        }

        val viewBean = detailsDataCache.skuViewMainBean ?: return
        if (viewBean.skuGroupBeanList.isNullOrEmpty()) {
            return
        }
        if (viewBean.skuItemBeanList.isNullOrEmpty()) return
        for (skuItemBean in viewBean.skuItemBeanList) {
            if (skuItemBean.skuTypeId == 1) {
                continue
            }
            for (skuItemAttributeBean in skuItemBean.skuItemAttributes) {
                val skuGroupBean = viewBean.skuGroupBeanList.firstOrNull {
                    it.skuGroupValueId == "${newColorId}_${skuItemAttributeBean.skuValueId}"
                }
                val isAvailable = skuGroupBean?.isAvailable ?: false
                val sizeView = sizeLinear
                if (sizeView != null) {
                    val childCount = sizeView.binding.skuSizeFlex.childCount
                    for (i in 0 until childCount) {
                        val child = sizeView.binding.skuSizeFlex.getChildAt(i)
                        if (child is SkuAttributeView && skuItemAttributeBean.skuValueId == child.getData().skuValueId) {
                            child.clearSelection()
                            child.setSelectedState(isAvailable)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the picture's color the selected one and, when that color has a range, rebuilds
     * currentBannerList and points the indicator at the picture within it. The video and material
     * markers take the last index of picType 4 and 7 in the slice, or -1. Range (4, 7) with the
     * picture at item 5 gives 3 dots with dot 1 selected. With isViewpager the banner jumps to
     * position without animation.
     */
    fun selectBannerImage(position: Int, bannerImage: DetailsGoodsImage, isViewpager: Boolean) {
        selectedColorId = bannerImage.colorId
        val colorRange = colorRangeArray.get(selectedColorId)
        if (colorRange != null) {
            currentBannerList = ArrayList(
                topBannerAdapter.items.subList(colorRange.first, colorRange.second)
            )
            var videoIndex = -1
            var picIndex = -1
            currentBannerList!!.forEachIndexed { index, image ->
                if (image.picType == 4) {
                    videoIndex = index
                } else if (image.picType == 7) {
                    picIndex = index
                }
            }
            indicator.videoIndex = videoIndex
            indicator.picIndex = picIndex
            indicator.onPageChanged(colorRange.second - colorRange.first, currentBannerList!!.indexOf(bannerImage))
        }
        if (isViewpager) {
            banner.setCurrentItem(position, false)
        }
    }

    /**
     * Returns the first collocation whose color id equals selectedColorId; null data, a null list
     * or no match give null.
     */
    fun findCollocationByColor(mainBean: WearWithData?): WearWithItem? {
        if (mainBean == null) {
            return null
        }

        for (item in mainBean.goodsCollocations.orEmpty()) {
            val colorId = item.colorId
            if (colorId != null && colorId == selectedColorId) {
                return item
            }
        }

        return null
    }

    /**
     * An available group enables "add to bag"; an unavailable one shows sold out and disables the
     * button. A null binding or group changes nothing.
     */
    fun updateAddBagByGroup(skuGroupActiveBean: SkuGroupBean?) {
        if (binding == null || skuGroupActiveBean == null) return
        val state = if (skuGroupActiveBean.isAvailable) 6 else 4
        when (state) {
            4 -> {
                binding.detailsBottomLayout.addBagBtn
                    .setText(I18nR.string.common_text_soldOut_capital)
                binding.detailsBottomLayout.addBagBtn.setEnabled(false)
            }

            5 -> {
                binding.detailsBottomLayout.addBagBtn
                    .setText(I18nR.string.detail_page_notifyMe_button_text)
                binding.detailsBottomLayout.addBagBtn.setEnabled(true)
            }

            6 -> {
                binding.detailsBottomLayout.addBagBtn
                    .setText(I18nR.string.detail_page_addToBag_button_default)
                binding.detailsBottomLayout.addBagBtn.setEnabled(true)
            }
        }
    }

    /**
     * Requests the next recommendation page, loads the product image into the animation view, then
     * moves that view along a parabola from its screen position to the cart icon's window
     * position; the listener receives the count.
     */
    fun startAddCartAnimation(count: Int, imageUrl: String) {
        loadMore()
        val builder = ImageConfigBuilder()
        builder.url = imageUrl
        builder.imageView = binding.detailsAddCartAnim
        builder.transformation = AnalyticsHelper.createService()
        builder.transition = ImageTransformation(2, 3)
        builder.progressListener = GoodsWidgetActions(this, 3)
        val config = ImageConfig(builder)
        ImageLoader.getInstance().loadImageIntoView(binding.detailsAddCartAnim, config)
        val startLocation = IntArray(2)
        binding.detailsAddCartAnim.getLocationOnScreen(startLocation)
        val endLocation = IntArray(2)
        binding.goodsTitleView.detailsRightIcon.getLocationInWindow(endLocation)
        val animation: Animation = ParabolaAnimation(startLocation, endLocation, 0f, false)
        binding.detailsAddCartAnim.startAnimation(animation)
        animation.setAnimationListener(CartAnimationListener2(this, count, 0))
    }

    companion object {
        /**
         * A logged-in user goes straight to payment management; otherwise login opens with source
         * page 4101 and a navigation to payment management passed as action2.
         */
        @JvmStatic
        fun onLoginRequiredClick(fragment: GoodsDetailFragment) {
            if (UserManager.isLogin()) {
                RouterHelper.navigate(fragment.requireActivity(), "/account/payment/manage")
            } else {
                val bundle = Bundle()
                bundle.putInt("go_login_source_page", 4101)
                RouterHelper.navigate(fragment.requireContext(), "/login", bundle, action2 = {
                    RouterHelper.navigate(fragment.requireActivity(), "/account/payment/manage")
                })
            }
        }

        /**
         * An available group is added to the cart with a result callback carrying the source and
         * tracked under "goods:skupop". For an unavailable group the notify phone number is
         * requested on io, handled on the main thread by NotifyPhoneObserver, and the subscription
         * is handed to the view model.
         */
        @JvmStatic
        fun onSkuAddToBag(fragment: GoodsDetailFragment, skuGroupBean: SkuGroupBean, source: String) {
            if (skuGroupBean.isAvailable) {
                fragment.viewModel.addToCart(fragment.goodsId, skuGroupBean.skuGroupId, AddToBagResultCallback(fragment, source))
                fragment.trackAddToBag(
                    skuGroupBean.skuGroupId, skuGroupBean.salePrice, skuGroupBean.skuGroupName.orEmpty(), "goods:skupop"
                )
            } else {
                val viewModel = fragment.viewModel
                val model = viewModel.holder as GoodsDetailsModel
                val notifyPhoneNum = model.repositoryManager.create(GoodsDetailsApi::class.java)
                    .getNotifyPhoneNum()
                notifyPhoneNum.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { viewModel.addDisposable(it) }
                    .subscribe(NotifyPhoneObserver(fragment, skuGroupBean, AppComponents.getErrorHandler()))
            }
        }

        /**
         * Marks the wish button and bean as wished, posts a wish-count event, then reports the
         * add: an "add_to_wishlist" event with currency and price, an Adjust event when the remote
         * switch is on, and an "fb_mobile_add_to_wishlist" value event whose content id is the
         * JSON list of the goods id, e.g. "[123]". Price falls back to 0 without basic data.
         */
        @JvmStatic
        fun onWishAdded(wishImg: ImageView, basicBean: GoodsBasicBean, fragment: GoodsDetailFragment) {
            wishImg.isSelected = true
            basicBean.wished = true

            EventBus.getDefault().post(EventBusWishCount())

            val value = fragment.viewModel.basicData.value
            val price = value?.price ?: 0f
            val goodsIdList = ArrayList<Int>()
            goodsIdList.add(fragment.goodsId)
            val contentId = Gson().toJson(goodsIdList)
            val goodsId = fragment.goodsId.toString()

            val currency = AppCurrency.code
            val firebaseValue = ClientUtils.floatToDouble(price)
            val bundle = Bundle()
            bundle.putString("currency", currency)
            bundle.putDouble("value", firebaseValue)
            EventReporter.logEvent(bundle, "add_to_wishlist")

            if (FirebaseRemoteConfig.getInstance().getBoolean("event_switch_add_wishlist_adjust")) {
                val revenue = ClientUtils.floatToDouble(price)
                // The event token depends first on the V1 experiment, then on whether the region
                // is the main one.
                val eventToken = if (ExperimentHelper.isV1Version()) {
                    "ADJUST_TOKEN_WISHLIST_A"
                } else if (LocaleManager.isMainRegion()) {
                    "ADJUST_TOKEN_WISHLIST_B"
                } else {
                    "ADJUST_TOKEN_WISHLIST_C"
                }
                val event = AdjustEvent(eventToken)
                event.setRevenue(revenue, currency)
                Adjust.trackEvent(event)
            }

            val fbValue = ClientUtils.floatToDouble(price)
            val fbParams = FacebookEvents.buildItemBundle(currency, "", contentId, "product")
            FacebookEvents.getInstance()
            FacebookEvents.logValueEvent(fbParams, "fb_mobile_add_to_wishlist", fbValue)

            MonitorLogger.trackClick("TOADDHEART:$goodsId", "button:toAddHeart:Click")
        }

        /**
         * Removes from or adds to the wish list by the bean's wished state; callback kind 0 is
         * passed for a removal and 1 for an add.
         */
        @JvmStatic
        fun onWishClick(basicBean: GoodsBasicBean, fragment: GoodsDetailFragment, wishImg: ImageView) {
            if (ClickUtil.p(500)) return
            if (basicBean.isWished) {
                val viewModel = fragment.viewModel
                WishUtil.removeFromWishList(fragment.goodsId, WishResultCallback(wishImg, basicBean, fragment, 0)::apply)
            } else {
                WishUtil.addToWishList(GoodsIdBody(fragment.goodsId), WishResultCallback(wishImg, basicBean, fragment, 1)::apply, null)
            }
        }

        @JvmStatic
        fun onBannerImageClick(
            fragment: GoodsDetailFragment,
            skuViewMainBean: SkuViewMainBean?,
            bannerData: List<*>,
            view: View
        ) {
            if (ClickUtil.p(500)) return
            // The page position comes from the view's tag; a missing or non-numeric tag means 0.
            var position = 0
            if (view.tag != null) {
                try {
                    position = view.tag.toString().toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    position = 0
                }
            }
            val image = fragment.topBannerAdapter.items[position]
            val currentList = fragment.currentBannerList
            // The event index is the picture's place in the current color slice: 0 without a
            // slice, -1 when the picture is not in it.
            val index = currentList?.indexOf(image) ?: 0
            val bean = NbEventBean(
                "click", System.currentTimeMillis(), null, "image", "goods:banner:image", null, null, null,
                image.goodsId.toString(), index, null, image.picId.toString(),
                mapOf("picType" to image.picType.toString(), "colorId" to image.colorId.toString()),
                "app-2b7ec03c"
            )
            BeeAnalytics.getInstance().dispatchEvent(fragment.pager, bean)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // The window transition is turned off before navigating.
            fragment.requireActivity().overridePendingTransition(0, 0)
            val colorItem = skuViewMainBean?.skuItemBeanList?.firstOrNull { it.skuTypeId == 1 }
            val imageView = view as ImageView
            val drawable = imageView.drawable
            // The bitmap comes from the drawable when it is a BitmapDrawable, else from the view's
            // drawing cache, and is stored in BitmapCacheUtils for the zoom page.
            var bitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
            if (bitmap == null) {
                view.buildDrawingCache()
                bitmap = imageView.drawingCache
            }
            com.renvovia.business.util.BitmapCacheUtils.setCachedBitmap(bitmap)
            // The zoom route gets the whole banner list, the color sku item, the position and the
            // picture's on-screen rect.
            Router.with(fragment.requireContext()).host("feature_details").path("goods_zoom_image_new")
                .putSerializable("image_detail_banner_data", bannerData as ArrayList<*>)
                .putSerializable("image_detail_sku_item", colorItem)
                .putInt("image_detail_position", position)
                .putParcelable("image_detail_rect", rect)
                .forward()
            // The tracker leaves the foreground, saves its state as the paused state and records
            // the zoom exposure time; onResume restores that state once data has loaded.
            GoodsPageTimeTrackers.getTracker(fragment.goodsId).isForeground = false
            val tracker = GoodsPageTimeTrackers.getTracker(fragment.goodsId)
            tracker.pausedState = GoodsPageTimeTrackers.getTracker(fragment.goodsId).state
            GoodsPageTimeTrackers.getTracker(fragment.goodsId)
                .record(GoodsPageTimeTracker.State.IMAGE_ZOOM_EXPO, System.currentTimeMillis())
        }

        /**
         * Asks the view model for the next recommendation page; nothing happens when the view
         * model is null.
         */
        @JvmStatic
        fun onLoadMoreRequested(fragment: GoodsDetailFragment) {
            val viewModel = fragment.viewModel
            if (viewModel != null) {
                // Any page after the first is appended instead of refreshing the list
                if (viewModel.pageIndex > 1) {
                    viewModel.loadRecommendList(fragment.goodsId, false)
                } else {
                    viewModel.loadRecommendList(fragment.goodsId, true)
                }
            }
        }

        /**
         * With a selected group, reports the click with the popup's module path and page code when
         * it is showing or the bottom bar's otherwise, adds an available group to the cart, and
         * dismisses a showing popup; an unavailable group is reported but not added. Without a
         * selected group, a showing popup gets a "choose size" toast, and otherwise the popup
         * opens with source "addToBag".
         */
        @JvmStatic
        fun onAddToBagClick(fragment: GoodsDetailFragment) {
            val cache = fragment.detailsDataCache
            val skuGroupBean = cache.skuGroupBean
            if (skuGroupBean != null) {
                val modulePath = if (fragment.skuPopupView?.isShow == true) "goods:skupop" else "goods:bar"
                val pageCode = if (fragment.skuPopupView?.isShow == true) "app-ac5f463a" else "app-ddf44d2e"
                val data = mapOf(
                    "skuId" to skuGroupBean.skuGroupId.toString(),
                    "skuValue" to skuGroupBean.skuGroupName,
                    "promotionId" to cache.skuViewMainBean?.promotionId
                )
                val bean = NbEventBean(
                    "click", null, null, "btn:addToBag", modulePath, null, null, null,
                    fragment.goodsId.toString(), null, null, null, data, pageCode
                )
                BeeAnalytics.getInstance().dispatchEvent(fragment.pager, bean)

                if (skuGroupBean.isAvailable) {
                    fragment.viewModel.addToCart(fragment.goodsId, skuGroupBean.skuGroupId, AddToBagResultCallback(fragment))
                    fragment.trackAddToBag(
                        skuGroupBean.skuGroupId,
                        skuGroupBean.salePrice,
                        skuGroupBean.skuGroupName.orEmpty(),
                        if (fragment.skuPopupView?.isShow == true) "goods:skupop" else "goods:bar"
                    )
                }

                if (fragment.skuPopupView?.isShow == true) {
                    fragment.skuPopupView?.dismiss()
                }
            } else {
                if (fragment.skuPopupView?.isShow == true) {
                    app.context.ToastUtils.showToast(1, fragment.getString(I18nR.string.detail_popup_addToBag_toast_chooseSize))
                } else {
                    fragment.showSkuPopup("addToBag")
                }
            }
        }
    }
}
