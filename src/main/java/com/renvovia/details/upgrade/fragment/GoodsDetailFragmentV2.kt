/*
 * Runs one goods detail page inside a recycler list whose header holds the media banner, price,
 * sizes and the other header modules. handleArguments reads the goods id and the request options.
 * initData reads goodsId and previewBean from there and builds the adapter, header, banner
 * indicator, coupon engine and page-time tracker. onLoadRetry starts the details, wear-with and
 * comment requests as one merged stream; the observer passes their results through the view
 * model's LiveData and flows into the observers set in initViewObservable, which rebuild the
 * header and the bottom bar. mDetailsDataCache holds the selected SKU, row positions and
 * add-to-bag state that the adapter, the observer and the click and EventBus handlers all read and
 * change.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.context.AppContext
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.android.library.bee.page.PagerCallback
import com.renvovia.android.library.bee.page.Pager
import app.animation.FlyToCartAnimation as AddCartAnimation
import api.ActivityStateInterface
import api.CouponPopInterface
import api.ShareInterface
import app.sku.SkuViewState as DetailsDataCache
import com.drake.statelayout.StateLayout
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine
import com.renvovia.android.infrastructure.component.biz.coupon.impl.CouponScrollListener
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl as UbcCouponEngineImpl
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.infrastructure.component.biz.pop.DetailNewCustomerPop
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuPriceViewAr
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.infrastructure.component.ui.view.UbcCircleIndicator
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.NBManager as BeeManager
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.config.dto.ConfigItem
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.basemodule.wear.TordeRaUpgradePopView
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.eventBus.EventBusRefreshDetail
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.bean.eventBus.EventUpdateRestock
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.GoodsDetailPreviewBean
import com.renvovia.business.body.details.GoodsInfoReq
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.goods.DetailNewCustomerConfig
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.jsbridge.JsBridgeEvent as PostNotificationEvent
import com.renvovia.business.router.JSONObjectParcelableWrapper
import com.renvovia.business.util.GoodsPageCounter
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.business.util.GoodsPageTimeCache as PageTimeTrackerManager
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.category.OffsetSmoothScroller as TopSnapSmoothScroller
import com.renvovia.common.R as CommonR
import com.renvovia.common.bean.DetailShareAnimBean
import com.renvovia.common.net.interceptor.EventBusLogoutEvent as LogoutEvent
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils as GsonUtil
import com.renvovia.details.databinding.DetailsGoodsHeadV2Binding
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.adapter.DetailMultiAdapter
import com.renvovia.details.upgrade.adapter.ProductMediaAdapter
import com.renvovia.details.upgrade.api.GoodsDetailsApi
import com.renvovia.details.upgrade.fragment.helper.GoodsDetailScrollListener as GoodsDetailExposeManager
import com.renvovia.details.upgrade.fragment.helper.DetailViewHelper as GoodsDetailHelper
import com.renvovia.details.upgrade.fragment.GalleryPageChangeCallback as BannerPageChangeCallback
import com.renvovia.details.upgrade.util.DetailsUtil as DetailViewUtil
import com.renvovia.details.upgrade.util.CompositionLoadListener as ShareAnimLoadListener
import com.renvovia.details.upgrade.viewmodel.GoodsDetailObserver as GoodsDetailsObserver
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import com.renvovia.details.widget.GetItForPopupView
import com.renvovia.details.widget.SkuSizeViewV2
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.R as ThemeR
import com.renvovia.zoomimage.SmoothZoomImageView
import util.DensityUtils as ConfigHelper
import app.coupon.CouponStateManager as UbcCouponProvider
import goodsinfo.GoodsDetailsInfoBuilder as GoodsBasicData
import event.ImageDetailNotifyEvent
import app.imageload.GlideLoadParams as ImageOptions
import app.imageload.ImageRequest
import app.imageload.GravityConfig as ImageTransform
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.cache.network.LottieCacheHelper
import gm.LoadMoreFooterView as DetailLoadMoreView
import me.jessyan.autosize.utils.ScreenUtils
import repository.DetailRepository as GoodsDetailsModel
import app.goods.CopyableItemBean as DetailItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import app.locale.AnalyticsHelper
import app.image2.MultiDelegate
import goods.NewCustomerPopData as ClaimResultInfo
import preview.PreviewImageCache
import app.annotation.CacheKey as PageRoute
import com.github.penfeizhou.animation.apng.APNGDrawable as DetailTimer
import tracking.EventTracker as NbTracker
import app.device.EnvManager as AppUtils
import com.renvovia.business.body.details.TordeRaResponse.TordeRaResponseItem as ColorTordeRa
import com.renvovia.business.body.details.TordeRaResponse as TordeRaData

/**
 * A fragment registered under the "details" route key; through ShareInterface and
 * CouponPopInterface, onShareClick and isCouponPopShowing are its answers to callers that only
 * know those interfaces.
 */
@PageRoute("details")
class GoodsDetailFragmentV2 :
    RenvoviaBizFragment<GoodsDetailsViewModelV2, GoodsDetailFragmentV2Binding>(), ShareInterface,
    CouponPopInterface {
    /**
     * The placeholder column that initData adds to the banner container for a preview; it is held
     * so that a later initData can remove the old one before adding a new one, so at most one is
     * attached.
     */
    var bannerLayout: LinearLayout? = null
    var hasPendingRefresh: Boolean = false
    var hasLoaded: Boolean = false
    /**
     * Only stopped in onDestroy; nothing in this class starts it.
     */
    var timer: DetailTimer? = null
    var isRefreshing: Boolean = false
    var isPopupShowing: Boolean = false
    /**
     * Assigned in initData from the header binding; selectImage writes its video and picture
     * indexes and current page.
     */
    lateinit var indicator: UbcCircleIndicator
    var skuItemView: SkuItemLinearView? = null
    var skuSizeView: SkuSizeViewV2? = null
    var getItForPopup: GetItForPopupView? = null
    var needReload: Boolean = false
    var tordeRaPopView: TordeRaUpgradePopView? = null
    var isCouponPopShown = false
    var popupView: BasePopupView? = null
    /**
     * Created in initData; onDestroy checks isInitialized because the fragment can be destroyed
     * before initData has run.
     */
    lateinit var mDetailMultiAdapter: DetailMultiAdapter<DetailItem>
    /**
     * 0 means no id was found; handleArguments closes the activity when neither the int nor the
     * string form of "goods_id" is usable.
     */
    var goodsId: Int = 0
    var skcPgs: String? = null
    /**
     * Stays null unless the arguments carry a positive "pg_type", so GoodsInfoReq receives either
     * a positive type or null.
     */
    var pgType: Int? = null
    /**
     * Parsed from the "previewTime" string argument; stays null when that string is missing, empty
     * or not a number.
     */
    private var previewTime: Long? = null
    /**
     * True when the router origin URL's path ends with "/landing/details"; only then does
     * onLoadRetry pass viewModel.landingFlag into the request.
     */
    private var isFromLanding = false
    /**
     * The origin URL's query split into key/value pairs; a linked map keeps them in URL order.
     */
    val paramsMap = linkedMapOf<String, String>()
    private var isFromH5: Boolean = false
    /**
     * -1 until a colour id is parsed or a banner image is selected; it picks the wear-with entry,
     * the new-customer image and the "colorId_sizeValueId" SKU key.
     */
    var selectedColorId: Int = -1
    /**
     * Set from the "extend_info" argument; when present, initData shows its first image and title
     * at once and starts loading without the state layout call.
     */
    private var previewBean: GoodsDetailPreviewBean? = null
    var loadMoreView: DetailLoadMoreView? = null
    /**
     * Blocks a second recommend request in loadMoreRecommend; playAddCartAnim clears it once, on
     * the first add to the bag.
     */
    private var isLoading = false
    /**
     * One instance for the fragment's lifetime, passed to the adapter in initData and to the
     * response observer in onLoadRetry, so all three read and write the same selection and row
     * positions.
     */
    private val mDetailsDataCache = DetailsDataCache()
    val detailsDataCache: DetailsDataCache
        get() = mDetailsDataCache
    var basicData: GoodsBasicData? = null
    private val cartModel = CartDomainImpl
    /**
     * A grid of 12 spans; the adapter shares it, and scrollToHeader, updateToTopIcon and
     * isEmptyRecommendVisible ask it for positions.
     */
    val layoutManager = GridLayoutManager(context, 12)
    internal lateinit var ubcCouponInstance: UbcCouponEngineImpl
    var shareDialogBean: ShareDialogBean? = null
    lateinit var banner: ViewPager2
    lateinit var topBannerAdapter: ProductMediaAdapter
    var currentColorImages: ArrayList<DetailsGoodsImage>? = null
    /**
     * For each colour id, the start (inclusive) and end (exclusive) index of its images in
     * topBannerAdapter.items; e.g. (3, 7) means four images at indexes 3 to 6, as read by
     * selectImage through subList.
     */
    val pagePositions = SparseArray<Pair<Int, Int>>()
    var nbEventBean: NbEventBean? = null

    /** Whether the bottom pop is due once the list is scrolled; nothing sets it on this page yet. */
    var isLastItemFlagged = false

    /** The bottom pop was due while the coupon icon showed, so it waits. */
    var isBottomPopPending = false

    /** The load time reported with a banner image's show event; "0" until one is recorded. */
    var imageLoadedTime: String = "0"
    var currentPage = "0"
    lateinit var headerBinding: DetailsGoodsHeadV2Binding
    lateinit var priceView: LinearLayout
    val tempList = ArrayList<Any>()
    /**
     * Read once when the fragment is constructed, so a change to the "cart_addtocart_update"
     * switch takes effect only on a new page.
     */
    private val isAddBagEnabledFlag: Boolean = ConfigHelper.isSwitchOn("cart_addtocart_update")

    /** The new add-to-cart style: "99+" badge and the composite cart shake. */
    val isEmojiEnabled: Boolean
        get() = isAddBagEnabledFlag
    /**
     * Parsed once from the "details_share_icon_anim" config string; an empty string or JSON that
     * Gson can't read yields null, and initData then skips the preload.
     */
    val shareAnimBean: DetailShareAnimBean? =
        ConfigHelper.getString("details_share_icon_anim").let { cache ->
            if (cache.isNotEmpty()) {
                runCatching { GsonUtil.gson.fromJson(cache, DetailShareAnimBean::class.java) }.getOrNull()
            } else {
                null
            }
        }

    /**
     * Returning true opts this page into the base class's data-timeout check.
     */
    override fun needCheckDataTimeout(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Notifying the adapter while the RecyclerView is computing a layout throws
     * IllegalStateException, so the status is dropped in that case. For status 2, page 1 counts as
     * a failure and any later page as the end of the list; status 3 is always a failure.
     */
    override fun handleLoadMoreStatus(loadMoreStatus: Int) {
        if (binding != null && !binding.detailsRecyclerView.isComputingLayout) {
            when (loadMoreStatus) {
                1 -> mDetailMultiAdapter.loadMoreComplete()
                2 -> {
                    if (viewModel.page == 1) {
                        mDetailMultiAdapter.loadMoreFail()
                    } else {
                        mDetailMultiAdapter.loadMoreEnd()
                    }
                }

                3 -> mDetailMultiAdapter.loadMoreFail()
            }
        }
    }

    /**
     * The base class handles the type first; types 4 and 5 dismiss a still-showing loading dialog
     * before switching the state layout, so the dialog is not left over the new state.
     */
    override fun showLoadingStatus(type: Int) {
        super.showLoadingStatus(type)
        when (type) {
            2, 7 -> {
                StateLayout.g(binding.detailsStateLayout)
            }

            4 -> {
                if (mLoadingDialog?.isShowing == true) {
                    mLoadingDialog?.dismiss()
                }
                binding.detailsStateLayout.i(androidx.credentials.f_2.p(null))
            }

            5 -> {
                if (mLoadingDialog?.isShowing == true) {
                    mLoadingDialog?.dismiss()
                }
                StateLayout.h(binding.detailsStateLayout)
            }
        }
    }

    /**
     * goods_id can come as an int or as a string. For a string, whatever follows the first "-" is
     * parsed, but only when the dash is not the first character: "abc-123" gives 123, "123" gives
     * 123, and "-5" is parsed whole as -5. Text that does not parse leaves goodsId at 0.
     */
    override fun handleArguments(argumentsBundle: Bundle) {
        goodsId = argumentsBundle.getInt("goods_id", 0)
        if (goodsId == 0) {
            val id = argumentsBundle.getString("goods_id")
                ?: ""
            // No id at all means the page has nothing to load, so the hosting activity is finished
            // and none of the later arguments are read.
            if (id.isEmpty()) {
                activity?.finish()
                return
            }
            val startIndex = id.indexOf("-")
            goodsId = (if (startIndex > 0) id.substring(startIndex + 1) else id).toIntOrNull()
                ?: goodsId
        }
        skcPgs = argumentsBundle.getString("skc_pgs", null)
        val pt = argumentsBundle.getInt("pg_type", -1)
        if (pt > 0) {
            pgType = pt
        }
        argumentsBundle.getString("previewTime", null)?.let { tt ->
            if (tt.isNotEmpty()) {
                previewTime = tt.toLongOrNull()
            }
        }
        // The whole query parse runs in runCatching. A pair without "=" makes kv[1] throw, and
        // then no pair from the URL is kept: "a=1&b=2" gives {a=1, b=2}, but "a=1&b" adds nothing
        // to paramsMap.
        argumentsBundle.getString("router_origin_url", "")?.let { url ->
            kotlin.runCatching {
                val uri = Uri.parse(url)
                uri.query?.split("&")?.map { it.split("=").let { kv -> kv[0] to kv[1] } }
                    ?.toMap()
            }.getOrNull()?.let {
                paramsMap.putAll(it)
            }
            // In effect true whenever the query held a non-empty "h5_uuid"; showNewCustomerFlow
            // shows its pop only in that case.
            isFromH5 =
                (paramsMap["h5_uuid"]?.takeIf { it.isNotEmpty() }?.contains("") == true)
            kotlin.runCatching {
                val uri = Uri.parse(url)
                isFromLanding = uri.path?.endsWith("/landing/details")
                    ?: false
            }
        }
        // The default "-1" keeps selectedColorId at -1 when the argument is missing; a non-numeric
        // value leaves it unchanged as well.
        val colorId = argumentsBundle.getString("goods_color_id_selected", "-1")
        colorId?.let {
            it.toIntOrNull()?.let {
                selectedColorId = it
            }
        }

        // Stores the id and the raw colour string on PreviewImageCache; a missing colour is stored
        // as an empty string, not "-1".
        PreviewImageCache.goodsId = goodsId
        PreviewImageCache.colorId = colorId ?: ""
        setCurrentPagePath(goodsId.toString())
        if (argumentsBundle.containsKey("extend_info")) {
            // The cast assumes that "extend_info" holds a GoodsDetailPreviewBean whenever the key
            // is present.
            previewBean = argumentsBundle.getSerializable("extend_info") as GoodsDetailPreviewBean
        }
    }

    /**
     * Order matters here: the adapter must exist before the header is set on it, and the banner,
     * indicator and coupon engine must be set up before the preview branch calls onLoadRetry,
     * whose results reach observers that use them.
     */
    override fun initData(bundle: Bundle?) {
        mDetailMultiAdapter = DetailMultiAdapter(
            ArrayList(),
            pager,
            binding.detailsRecyclerView,
            goodsId,
            mDetailsDataCache
        )
        binding.detailsRecyclerView.layoutManager = layoutManager
        // Hidden at start; updateToTopIcon shows it once the first visible row is past the header.
        binding.detailsToTopIcon.visibility = View.GONE
        binding.detailsToTopIcon.setOnClickListener {
            scrollToHeader()
        }

        GoodsDetailHelper.initPageViews(binding, this, viewModel)
        binding.detailsRecyclerView.addOnScrollListener(
            GoodsDetailExposeManager(
                layoutManager,
                this,
                binding
            )
        )

        topBannerAdapter = ProductMediaAdapter(pager, true)
        topBannerAdapter.refParent = binding.detailsRecyclerView

        // Inflated with attachToRoot false because the adapter, not the RecyclerView, adds it as
        // the header row.
        headerBinding = DetailsGoodsHeadV2Binding.inflate(
            LayoutInflater.from(context),
            binding.detailsRecyclerView,
            false
        )
        mDetailMultiAdapter.setHeaderView(headerBinding.root)
        banner = headerBinding.goodsDetailViewpager
        banner.adapter = topBannerAdapter
        indicator = headerBinding.goodsDetailIndicator
        // Keeps one page on each side of the current banner page built and laid out, ready before
        // it is swiped in.
        banner.offscreenPageLimit = 1
        // The banner's height is the status bar height plus four thirds of b_2.l(), the same image
        // height that the preview placeholder below uses, so the placeholder and the real banner
        // line up.
        banner.layoutParams?.let {
            val bannerHeight = com.google.firebase.b_2.l() * 4 / 3
            it.height = ScreenUtils.getStatusBarHeight() + bannerHeight
        }

        val indicatorSize = com.google.firebase.b_2.h(context, 10)
        // Unselected dots are white at alpha 0x7F (127 of 255, about half) and the selected dot
        // white at 0xE6 (230, about 90%); both kinds are the same width.
        indicator.indicatorConfig
            .setIndicatorSpace(com.google.firebase.b_2.h(context, 14))
            .setNormalColor(Color.parseColor("#7FFFFFFF"))
            .setSelectedColor(Color.parseColor("#E6FFFFFF"))
            .setSelectedWidth(indicatorSize)
            .setNormalWidth(indicatorSize)
        // The !! below makes a drawable that BitmapFactory can't decode fail here at setup, not
        // later in the indicator.
        val bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ui_component_icon_video)
        val bitmap2 =
            BitmapFactory.decodeResource(resources, R.drawable.ui_component_icon_material)
        indicator.setVideoBitmap(bitmap!!, com.google.firebase.b_2.h(requireContext(), 14))
        indicator.setPicBitmap(bitmap2!!, com.google.firebase.b_2.h(requireContext(), 14))

        // One map, owned by the page-change callback created next, that it uses for its record of
        // banner positions.
        val videoPosMap = SparseArray<Boolean>()
        banner.registerOnPageChangeCallback(BannerPageChangeCallback(this, videoPosMap))
        indicator.indicatorChangeListener = BannerIndicatorChangeListener(this)

        // Setting the page path again each time the pager reappears keeps it pointing at this
        // goods after another page has been on top.
        pager.pagerCallbackList.add(object : PagerCallback {
            override fun onPageAppear(pager: Pager) {
                setCurrentPagePath(goodsId.toString())
            }
        })

        DetailViewUtil.scaleViewPagerTouchSlop(banner)
        DetailViewUtil.scaleTouchSlop(binding.detailsRecyclerView, 8)

        // The lambda lets the engine check whether the fragment is still added and has a binding
        // before touching the coupon icon; the same instance serves the scroll listener and
        // ubcCouponInstance.
        val couponEngine = UbcCouponProvider.create(
            requireContext(),
            this,
            pager,
            UbcCouponEngine.Scene.GOODS_DETAIL,
            binding.detailsCouponIcon,
            { isAdded && binding != null },
            true
        )
        binding.detailsRecyclerView.addOnScrollListener(CouponScrollListener(couponEngine))
        ubcCouponInstance = couponEngine

        // With preview data, only the first image is shown as a white placeholder with a
        // status-bar spacer above it, the title and a loading view are shown, the bottom bar is
        // hidden, and the request starts at once.
        val preview = previewBean
        if (preview != null) {
            val previewData = preview.images
            if (previewData != null && previewData.isNotEmpty()) {
                val image = previewData[0]
                val container = headerBindingContainer()
                // Any earlier placeholder is removed first so that a repeated initData does not
                // stack two.
                bannerLayout?.let {
                    container.removeView(it)
                }
                bannerLayout = LinearLayout(context).apply {
                    this.orientation = LinearLayout.VERTICAL
                }
                bannerLayout?.setBackgroundColor(Color.WHITE)
                bannerLayout?.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val statusView = View(context)
                statusView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusBarHeight()
                )
                bannerLayout?.addView(statusView)
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    com.google.firebase.b_2.l() * 4 / 3
                )
                bannerLayout?.addView(imageView)
                PreviewImageCache.loadPreviewImage(
                    image.picThumb,
                    { drawable -> imageView.setImageDrawable(drawable) },
                    image.isForPreview
                )
                container.addView(bannerLayout)
            }
            // The loading view and the hidden bottom bar remain until the loaded data changes
            // them.
            headerBinding.detailsHeadLoading.visibility = View.VISIBLE
            headerBinding.goodsDetailTitle.text = preview.goodsName
            binding?.detailsBottomLayout?.visibility = View.GONE
            onLoadRetry()
        } else {
            StateLayout.j(binding.detailsStateLayout, null, false, 7)
        }

        // The recorder is keyed by goodsId and stamped with the page's exposure time.
        // GoodsPageCounter counts the open detail pages; onDestroy records END, removes this
        // recorder and decrements the counter.
        PageTimeTrackerManager.setEnabled(false)
        val trackerGoodsId = goodsId
        val tracker = GoodsPageTimeRecorder(trackerGoodsId)
        val currentTimeMillis = System.currentTimeMillis()
        GoodsPageCounter.count++
        PageTimeTrackerManager.put(trackerGoodsId, tracker)
        tracker.record(GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO, currentTimeMillis)

        val guide = UbcGuideMgr.createInstance(
            requireContext(),
            this,
            pager,
            "detail",
            binding.newUserGuideContainer
        )
        guide.attachScrollListener(binding.detailsRecyclerView)
        UbcGuideMgr.showIfEligible(guide)
        Looper.myQueue().addIdleHandler {
            false
        }

        // Runs only when the configured bean exists and is enabled; the download's listener is an
        // ShareAnimLoadListener.
        val animBean = shareAnimBean
        if (animBean != null && animBean.enable) {
            val animContext = requireContext()
            val url = animBean.url
            // Preload the share icon animation only once
            if (DetailViewUtil.lottieComposition == null && url.isNotEmpty()) {
                com.airbnb.lottie.LottieCompositionFactory.fromUrl(animContext, url).addListener(ShareAnimLoadListener() as com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition>)
            }
        }
    }

    private fun headerBindingContainer(): ViewGroup {
        return headerBinding.goodsDetailBannerContainer
    }

    override fun initViewObservable() {
        // Each emission replaces the banner items wholesale, so adapter positions from an earlier
        // list are no longer valid after it; modules are rebuilt only when the list is non-empty.
        viewModel.basicDataLiveData.observe(this) {
            basicData = it
            // The header's modules, the loaded pictures in the banner, and the goods in the header.
            it.modules?.takeIf { modules -> modules.isNotEmpty() }?.let { modules -> buildHeaderModules(modules) }
            topBannerAdapter.items.clear()
            topBannerAdapter.items.addAll(it.bannerData)
            topBannerAdapter.notifyDataSetChanged()
            GoodsDetailHelper.setHeaderData(it, null, binding, this, viewModel)
        }
        // Collected in lifecycleScope, so it keeps collecting until the fragment's lifecycle is
        // destroyed, and each value shows or hides the header and bottom bar.
        lifecycleScope.launch {
            viewModel.contentVisibleFlow.collect { visible ->
                if (visible) showContentLayout() else hideContentLayout()
            }
        }
        viewModel.moduleListLiveData.observe(this) {
            buildHeaderModules(it)
        }
        viewModel.addToBagLiveData.observe(this) {
            requestAddToBag(it)
        }
        // Cached first, because updateShopTheLook and its click listener read the data back from
        // mDetailsDataCache rather than from this value.
        viewModel.tordeRaLiveData.observe(this) {
            mDetailsDataCache.tordeRaData = it
            updateShopTheLook()
        }
        viewModel.addBagButtonLiveData.observe(this) {
            updateAddBagButton(it)
        }
        viewModel.newCustomerLiveData.observe(this) {
            showNewCustomerFlow(it)
        }
        // The value is the tag of an image view in the banner; clicking it opens that image's zoom
        // view. No view with that tag means nothing happens.
        viewModel.zoomImageLiveData.observe(this) {
            findZoomImageView(it)?.performClick()
        }
        // Recommendations are appended, so each loaded page adds to the rows already in the list.
        viewModel.recommendListLiveData.observe(this) {
            mDetailMultiAdapter.addData(it)
        }
        // A goods that can't be shown: its error row with the answer's message, without the header.
        viewModel.goodsListEvent.observe(this) {
            hideContentLayout()
            mDetailMultiAdapter.setNewData(it as List<DetailItem>)
        }
    }

    /**
     * Each call resets the pager and rebuilds the request from the current fields, so changes to
     * skcPgs, pgType or the landing flag apply on the next retry. Observable.merge lets the three
     * requests finish in any order, and each request's disposable is registered with the view
     * model.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        pager.resetPage()
        val landingFlag = if (isFromLanding) viewModel.landingFlag else null
        val viewModel = viewModel
        val req = GoodsInfoReq(
            goodsId,
            skcPgs,
            pgType,
            previewTime,
            landingFlag
        )
        // Copied now, so the observer works with the colour that was selected when the request
        // began, even if it changes before the answer arrives.
        val colorId = selectedColorId
        // Shared holders that the observer uses to collect the per-request results from the merged
        // stream.
        val detailsResult = Ref.ObjectRef<Any?>()
        val tordeRaResult = Ref.ObjectRef<Any?>()
        val commentResult = Ref.ObjectRef<Any?>()
        // All three requests and their observer run on the io scheduler; the observer hands
        // results to the view model.
        val ioScheduler = Schedulers.io()
        val detailsObservable = GoodsDomainImpl.getGoodsDetailResponseV2(req).subscribeOn(ioScheduler)
        // The view model's holder must be a GoodsDetailsModel; any other type throws
        // ClassCastException here.
        val model = viewModel.holder as GoodsDetailsModel
        // The wear-with and comment requests pass on their data, or nothing on failure, so only
        // the details request can make the merged stream fail.
        val tordeRaObservable = model.repositoryManager.create(GoodsDetailsApi::class.java)
            .getTordeRaData(req)
            .doOnSubscribe { viewModel.addSubscribe(it) }
            .map<Any> { it.data ?: Unit }
            .onErrorReturn { Unit }
            .subscribeOn(ioScheduler)
        val commentObservable = model.repositoryManager.create(GoodsDetailsApi::class.java)
            .getCommentData(req.goodsId, 0, 1, null)
            .doOnSubscribe { viewModel.addSubscribe(it) }
            .map<Any> { it.data ?: Unit }
            .onErrorReturn { Unit }
            .subscribeOn(ioScheduler)
        // Details, wear-with and comment requests run together and are collected by one observer
        Observable.merge(detailsObservable, tordeRaObservable, commentObservable)
            .observeOn(ioScheduler)
            .doOnSubscribe { viewModel.addSubscribe(it) }
            .doOnDispose { viewModel.onRequestDisposed() }
            .compose(viewModel.bindLifecycle())
            .subscribe(
                GoodsDetailsObserver(
                    viewModel,
                    detailsResult,
                    req,
                    colorId,
                    mDetailsDataCache,
                    tordeRaResult,
                    commentResult,
                    AppContext.getErrorHandler()
                )
            )
        // The cart count is refreshed on every retry, so the badge follows a reload.
        cartModel.getCartCount()
    }

    /**
     * A set isLoginSuccess marks a login already handled; the flag is cleared and no popup is
     * asked for. Any other login asks the engine for the coupon popup.
     */
    @Subscribe
    fun onEventBusLogin(eventBusLogin: EventBusLogin?) {
        val coupon = ubcCouponInstance
        if (coupon.isLoginSuccess) {
            coupon.isLoginSuccess = false
        } else {
            coupon.requestCouponPopup()
        }
    }

    @Subscribe
    fun onEventBusLogout(event: LogoutEvent?) {
        ubcCouponInstance.requestCouponPopup()
    }

    /**
     * Events for other goods are ignored, so other open detail pages do not reload.
     */
    @Subscribe
    fun onEventBusRefreshDetail(event: EventBusRefreshDetail) {
        if (event.goodsId == goodsId) {
            this.onLoadRetry()
        }
    }

    /**
     * Only the first group that matches both the SKU id and the goods id gets the new button. The
     * bottom button is updated only when that group is also the selected SKU, so restocking an
     * unselected size changes just its cached button.
     */
    @Subscribe
    fun onEventBusUpdateRestock(eventUpdateRestock: EventUpdateRestock) {
        if (eventUpdateRestock.goodsId == goodsId) {
            var addBagButton: AddBagButton? = null
            for (item in mDetailsDataCache.skuViewMain.skuGroupBeanList) {
                if (eventUpdateRestock.skuId == item.skuGroupId && eventUpdateRestock.goodsId == item.goodsId) {
                    item.addBagButton = AddBagButton(
                        eventUpdateRestock.buttonType,
                        eventUpdateRestock.buttonName,
                        eventUpdateRestock.buttonIcon
                    )
                    val selectedSku = mDetailsDataCache.selectedSku
                    if (selectedSku != null && eventUpdateRestock.skuId == selectedSku.skuGroupId) {
                        addBagButton = item.addBagButton
                    }
                    break
                }
            }
            if (addBagButton != null) {
                updateAddBagButton(addBagButton)
            }
        }
    }

    /**
     * Type 1 jumps to the middle of the adapter's repeated range so the banner can still scroll
     * both ways: with 5 items and a multiplier of 100, position 2 goes to 100 / 2 * 5 + 2 = 252,
     * and 252 % 5 = 2.
     */
    @Subscribe
    fun onImageDetailNotifyEvent(event: ImageDetailNotifyEvent) {
        if (event.type == 1) {
            val size = topBannerAdapter.items.size
            banner.setCurrentItem(topBannerAdapter.infiniteScrollMultiplier / 2 * size + event.position)
        }
    }

    @Subscribe
    fun onPostNotification(event: PostNotificationEvent) {
        val name = event.name
        if (name != null && name == "reload_product_detail") {
            onLoadRetry()
        }
    }

    /**
     * Every banner video player is released and the list emptied. Clearing fragmentHelper leaves
     * the adapter without a reference back to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        val videoViews = topBannerAdapter.videoList
        for (view in videoViews) {
            view.player.release()
        }
        videoViews.clear()
        if (this::mDetailMultiAdapter.isInitialized) {
            mDetailMultiAdapter.fragmentHelper = null
        }
        // Stopping the guide animation keeps it from running into a destroyed fragment.
        timer?.stop()
        // END is recorded before the recorder is removed; the closing of the last open detail page
        // (count reaches 0) resets the shared start time and cancels the pending timeout runnable.
        PageTimeTrackerManager.get(goodsId).record(
            GoodsPageTimeTracker.State.END,
            System.currentTimeMillis()
        )
        PageTimeTrackerManager.removeTracker(goodsId)
        GoodsPageCounter.count--
        if (GoodsPageCounter.count == 0) {
            GoodsPageCounter.startTime = -1L
            AppUtils.mainHandler.removeCallbacks(GoodsPageCounter.timeoutRunnable)
        }
    }

    /**
     * True only while the engine holds a popup view that reports itself shown.
     */
    override fun isCouponPopShowing(): Boolean {
        val popup = ubcCouponInstance.popupView
        return popup != null && popup.isShow
    }

    /**
     * Nothing happens before basic data has loaded. The share image comes from the current banner
     * page; a picType 11 page falls back to the first item, and a picType 4 item uses its poster
     * in place of picThumb. A null share list returns before the popup.
     */
    override fun onShareClick() {
        val data = basicData
        if (data != null) {
            val shareList = data.shareDialogBeanList
            val goodsName = data.goodsInfo.goodsName
            val index = banner.currentItem % topBannerAdapter.items.size
            var image = topBannerAdapter.items[index]
            if (image.picType == 11) {
                image = topBannerAdapter.items[0]
            }
            GoodsDetailHelper.showSharePopup(
                shareList ?: return,
                goodsName.orEmpty(),
                this,
                if (image.picType == 4) image.poster else image.picThumb
            )
        }
    }

    /**
     * It runs 200 ms after showNewCustomerFlow posts it, so the fragment may be detached or the
     * activity finishing by then, and both are checked. getItForBean is not null here because
     * showNewCustomerFlow only posts after finding newUserCoupon true on it.
     */
    private fun showNewCustomerPop(
        basicData: GoodsBasicData,
        detailNewCustomerConfig: DetailNewCustomerConfig
    ) {
        if (activity == null) {
            return
        }
        val act = activity
        if ((act != null && act.isFinishing) || !isAdded) {
            return
        }

        // Takes the thumbnail of the first image whose colour is the selected one; with none, an
        // empty URL is passed.
        val colorId = selectedColorId
        var firstImageUrl = ""
        for (item in basicData.images) {
            if (item.colorId == colorId) {
                firstImageUrl = item.picThumb
                break
            }
        }
        val getItFor = basicData.getItForBean!!
        val info = ClaimResultInfo(
            firstImageUrl,
            basicData.goodsInfo.salesPriceText ?: "",
            getItFor.priceSymbolText,
            getItFor.discountValueFromSalePriceText
                ?: "",
            getItFor.discountAmountFromSalePriceText
                ?: ""
        )
        val customerPop = DetailNewCustomerPop(
            requireContext(),
            detailNewCustomerConfig,
            info,
            pager
        )
        // The add-to-bag click is performed only after the pop has finished dismissing, so the bag
        // flow starts once the pop is off screen.
        customerPop.setActionListener {
            customerPop.dismissWith {
                binding.detailsBottomLayout.addBagBtn.performClick()
            }
        }
        val popupInfo = com.lxj.xpopup.core.m()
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
        popupInfo.r = true
        popupInfo.c = true
        // On dismiss the coupon thumbnail that showNewCustomerFlow hid is shown again.
        popupInfo.j = object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView) {
                ubcCouponInstance.isThumbnailHidden = false
            }
        }
        customerPop.popupInfo = popupInfo
        customerPop.show()
    }

    /**
     * Runs in order: some SKU group must be available, the page must have come from H5, and
     * getItFor must offer the new-user coupon. Then the "detail_new_customer_pop" config is read,
     * but only when ConfigHelper is ready. A config that is missing, empty or unreadable counts as
     * disabled, and that state is still reported and stored on the bottom layout.
     */
    fun showNewCustomerFlow(basicData: GoodsBasicData) {
        val skuGroupBeanList = basicData.skuViewMainBean.skuGroupBeanList
        if (!skuGroupBeanList.any { it.isAvailable }) {
            return
        }
        if (!isFromH5) {
            return
        }
        if (basicData.getItForBean?.newUserCoupon != true) {
            return
        }
        var configJson = ""
        if (ConfigHelper.isReady) {
            val item: ConfigItem? = androidx.media3.common.a_2.h(
                "detail_new_customer_pop",
                "key",
                "detail_new_customer_pop"
            )
            val value = item?.value
            if (value != null) {
                configJson = value
            }
        }
        val config = if (configJson.isNotEmpty()) {
            runCatching {
                GsonUtil.gson.fromJson(configJson, DetailNewCustomerConfig::class.java)
            }.getOrNull()
        } else {
            null
        }
        val jsonObject = JSONObject()
        val enable = config?.enable ?: false
        jsonObject.put("enable", enable)
        androidx.work.impl.x_2.k?.b("detail_new_customer_pop", JSONObjectParcelableWrapper(jsonObject))
        binding.detailsBottomLayout.newCustomerPop = enable
        if (config != null && config.enable) {
            // Hide the coupon entrance while the new customer pop is shown
            ubcCouponInstance.isThumbnailHidden = true
            AppUtils.mainHandler.postDelayed({
                showNewCustomerPop(basicData, config)
            }, 200L)
        }
    }

    /**
     * The video progress index is currentItem modulo the item count, floored at 1 so an empty
     * banner gives 0 and not a division by zero. A pending needReload triggers one reload and is
     * then cleared.
     */
    override fun onResume() {
        super.onResume()
        setCurrentPagePath(goodsId.toString())
        if (this::banner.isInitialized) {
            topBannerAdapter.updateVideoProgress(banner.currentItem % topBannerAdapter.items.size.coerceAtLeast(1))
        }

        if (needReload) {
            onLoadRetry()
            needReload = false
        }
        // Once data has loaded, the state saved in onPause is restored; isForeground is set on
        // every resume.
        PageTimeTrackerManager.get(goodsId)
            .apply {
                if (isDataLoaded) {
                    restore(pausedState)
                }
                isForeground = true
            }
        if (binding != null) {
            binding.detailsBottomLayout.onResume()
        }
    }

    /**
     * Media is paused, and the tracker saves its state and records PAUSE only when it is in the
     * foreground and has loaded data. The pending hide-tip runnable is cancelled and a showing
     * popup is dismissed, so neither carries over to the next screen.
     */
    override fun onPause() {
        super.onPause()
        topBannerAdapter.pauseMedia()
        PageTimeTrackerManager.get(goodsId).apply {
            if (isForeground && isDataLoaded) {
                pausedState = state
                record(
                    GoodsPageTimeTracker.State.PAUSE,
                    System.currentTimeMillis()
                )
            }
        }

        AppUtils.mainHandler.removeCallbacks(binding.detailsBottomLayout.hideTipRunnable)
        popupView?.takeIf { it.isShow }?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBar = binding.detailsStatusBar
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(CommonR.color.common_white)
        immersionBar.navigationBarDarkIcon(true)
        immersionBar.init()
    }

    /**
     * Reached both as an EventBus subscriber and directly from the shop-the-look click listener.
     * It is skipped only when the activity implements ActivityStateInterface and reports itself
     * not in the foreground; other activities always get the pop.
     */
    @Subscribe
    fun openTordeRaPop(tordeRaData: ColorTordeRa) {
        if (activity is ActivityStateInterface) {
            if (!(activity as ActivityStateInterface).isForeground) {
                return
            }
        }
        tordeRaPopView = TordeRaUpgradePopView(mContext, tordeRaData, pager)
        val popupInfo = com.lxj.xpopup.core.m()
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
        val popView = tordeRaPopView!!
        popView.popupInfo = popupInfo
        popView.show()
    }

    /**
     * A ViewPager2's first child is its internal RecyclerView, so the search covers only banner
     * pages that are currently attached.
     */
    private fun findZoomImageView(tag: Int): SmoothZoomImageView? {
        if (banner != null) {
            val recyclerView = banner.getChildAt(0) as RecyclerView
            return recyclerView.findViewWithTag<View>(tag) as? SmoothZoomImageView
        }
        return null
    }

    /**
     * Skipped while the banner is being dragged or still settling, so the header is not torn down
     * under the user's finger; a skipped list is not applied later. Otherwise every module view is
     * removed and those named in the list are added back in list order, each followed by its
     * optional spacer. Unknown names are ignored, and each added module is bound for a show
     * exposure under its own name.
     */
    private fun buildHeaderModules(list: List<DetailsMainDataResponseNew.ModuleItem>) {
        if (banner.isFakeDragging || banner.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
            return
        }
        headerBinding.root.removeAllViews()
        for (item in list) {
            var group: ViewGroup? = null
            when (item.name) {
                "banner" -> {
                    group = headerBinding.goodsDetailPromoteBanner
                    headerBinding.root.addView(headerBinding.goodsDetailPromoteBanner)
                    addEmptySpace(item, headerBinding.root)
                }

                "colors" -> {
                    group = headerBinding.goodsDetailColorLinear
                    headerBinding.root.addView(headerBinding.goodsDetailColorLinear)
                    addEmptySpace(item, headerBinding.root)
                }

                "images" -> {
                    group = headerBinding.goodsDetailBannerContainer
                    headerBinding.root.addView(headerBinding.goodsDetailBannerContainer)
                    addEmptySpace(item, headerBinding.root)
                }

                "price" -> {
                    // Right-to-left layouts get a new SkuPriceViewAr with 12 dp side and 8 dp top
                    // margins on every rebuild; other layouts reuse the binding's price view.
                    // Either way priceView points at the one now in the header.
                    val layout: LinearLayout
                    if (AppUtils.isRtl(requireContext())) {
                        layout = SkuPriceViewAr(requireContext())
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val horizontalMargin = com.google.firebase.b_2.h(context, 12)
                        val topMargin = com.google.firebase.b_2.h(context, 8)
                        params.marginStart = horizontalMargin
                        params.marginEnd = horizontalMargin
                        params.topMargin = topMargin
                        layout.layoutParams = params
                        priceView = layout
                    } else {
                        layout = headerBinding.goodsDetailPriceView
                        priceView = headerBinding.goodsDetailPriceView
                    }
                    group = layout
                    headerBinding.root.addView(group)
                    addEmptySpace(item, headerBinding.root)
                }

                "sizes" -> {
                    group = headerBinding.goodsDetailSizeView
                    headerBinding.root.addView(headerBinding.goodsDetailSizeView)
                    addEmptySpace(item, headerBinding.root)
                }

                "title" -> {
                    group = headerBinding.goodsDetailTitleContainer
                    headerBinding.root.addView(headerBinding.goodsDetailTitleContainer)
                    addEmptySpace(item, headerBinding.root)
                }

                "flashBanner" -> {
                    group = headerBinding.goodsDetailFlashBanner
                    headerBinding.root.addView(headerBinding.goodsDetailFlashBanner)
                    addEmptySpace(item, headerBinding.root)
                }

                "getItFor" -> {
                    group = headerBinding.goodsDetailFloorPrice
                    headerBinding.root.addView(headerBinding.goodsDetailFloorPrice)
                    addEmptySpace(item, headerBinding.root)
                }
            }
            if (group != null) {
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("elementId" to null, "areaId" to item.name),
                    code = "app-45547e9c"
                )
                bean.goodsId = goodsId.toString()
                ExposeHelper.bindExpose(group, pager, bean, ExposeConverters.defaultConverter())
            }
        }
    }

    /**
     * Removes the header row, hides the bottom bar and drops the list's bottom margin to 0;
     * showContentLayout below undoes all three.
     */
    private fun hideContentLayout() {
        if (::headerBinding.isInitialized) {
            mDetailMultiAdapter.removeHeaderView(headerBinding.root)
        }
        binding.detailsBottomLayout.visibility = View.GONE
        val layoutParams = binding.detailsRecyclerView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = 0
        }
    }

    /**
     * The 65 dp bottom margin keeps the last rows clear of the visible bottom bar.
     */
    private fun showContentLayout() {
        if (::headerBinding.isInitialized) {
            mDetailMultiAdapter.setHeaderView(headerBinding.root)
        }
        binding.detailsBottomLayout.visibility = View.VISIBLE
        val layoutParams = binding.detailsRecyclerView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = ConfigHelper.dp2px(binding.detailsRecyclerView.context, 65.0f)
        }
    }

    /**
     * The entry for the selected colour decides the strip. The click listener looks the entry up
     * again when tapped, so it follows a colour change made after this call. Views are rebuilt
     * only when the list is not equal to the one already shown, which avoids reloading the same
     * images.
     */
    fun updateShopTheLook() {
        val tordeRa = findTordeRaByColor(mDetailsDataCache.tordeRaData)
        val show: Boolean
        if (tordeRa != null) {
            val shopTheLookView = headerBinding.goodsDetailShopTheLook
            val clickListener = View.OnClickListener {
                findTordeRaByColor(mDetailsDataCache.tordeRaData)?.let { openTordeRaPop(it) }
            }
            val list = ArrayList(tordeRa.collocationList.orEmpty())
            if (list.isEmpty()) {
                shopTheLookView.visibility = View.GONE
            } else if (shopTheLookView.items != list) {
                shopTheLookView.items = list
                val stlBinding = shopTheLookView.binding
                stlBinding.detailsStlImageContainer.removeAllViews()
                // Up to three 40 dp thumbnails, 2 dp apart, are shown; extra looks become a "+N"
                // label, e.g. 5 looks give three thumbnails and "+2".
                val showList = if (list.size > 3) list.subList(0, 3) else list
                val imageSize = com.google.firebase.b_2.g(shopTheLookView.context, 40.0f)
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("elementId" to "tordeRaView", "areaId" to "banner:tordeRa"),
                    code = "app-983e87b2"
                )
                bean.bizId = tordeRa.goodsCollocationId
                bean.extend = mapOf("imgLoadedTime" to "0")
                shopTheLookView.exposeData = bean
                shopTheLookView.clickListener = clickListener
                showList.forEachIndexed { index, item ->
                    val imageView = ImageView(shopTheLookView.context)
                    imageView.scaleType = ImageView.ScaleType.MATRIX
                    val params = LinearLayout.LayoutParams(imageSize, imageSize)
                    if (index != 0) {
                        params.marginStart = com.google.firebase.b_2.g(shopTheLookView.context, 2.0f)
                    }
                    imageView.layoutParams = params
                    stlBinding.detailsStlImageContainer.addView(imageView)
                    val options = ImageOptions()
                    options.imageView = imageView
                    options.url = item.collocationGoodsThumb
                    options.transformation = AnalyticsHelper.createService()
                    options.transition = ImageTransform(2, 2, 0)
                    // Only the first thumbnail gets the load listener, which is given the exposure
                    // bean.
                    if (index == 0) {
                        options.progressListener = TaggedDelegate(bean, 1)
                    }
                    MultiDelegate.getInstance().loadImageIntoView(imageView, ImageRequest(options))
                }
                if (list.size > 3) {
                    val moreView = TextView(shopTheLookView.context)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageSize)
                    val margin = com.google.firebase.b_2.g(shopTheLookView.context, 2.0f)
                    params.marginStart = margin
                    params.marginEnd = margin
                    moreView.gravity = Gravity.CENTER_VERTICAL
                    moreView.setTextColor(Color.BLACK)
                    moreView.textSize = 12.0f
                    moreView.setTextAppearance(ThemeR.style.thm_text_medium)
                    moreView.text = "+" + (list.size - 3)
                    stlBinding.detailsStlImageContainer.addView(moreView, params)
                }
                // The exposure is bound here only when the strip is already visible at rebuild
                // time.
                if (shopTheLookView.visibility == View.VISIBLE) {
                    val exposeBean = shopTheLookView.exposeData
                    if (exposeBean != null) {
                        val currentPager = PageManager.pager
                        val converter = ExposeConverters.defaultConverter()
                        shopTheLookView.setOnClickListener { view ->
                            clickListener.onClick(view)
                        }
                        androidx.work.b0_2.b(shopTheLookView, currentPager, exposeBean, converter, null)
                    }
                }
            }
            show = list.isNotEmpty()
        } else {
            val shopTheLookView = headerBinding.goodsDetailShopTheLook
            shopTheLookView.items = null
            shopTheLookView.binding.detailsStlImageContainer.removeAllViews()
            show = false
        }
        // Visibility is written only when it differs, so an unchanged strip is left untouched.
        val shopTheLook = headerBinding.goodsDetailShopTheLook
        if (show != shopTheLook.isVisible) {
            shopTheLook.isVisible = show
        }
    }

    private fun requestAddToBag(isCombination: Boolean) {
        val selectedSku = mDetailsDataCache.selectedSku
        // The current button type and the "goods:bar" area go with the request; the callback's
        // cart count becomes the position given to playAddCartAnim.
        viewModel.addToBag(
            goodsId,
            selectedSku.skuGroupId,
            isCombination,
            selectedSku.skcPGs,
            selectedSku.addBagButton.buttonType,
            "goods:bar"
        ) { cartCount ->
            // The added SKU's own image flies to the cart; the selected colour's image without one.
            playAddCartAnim(cartCount, selectedSku.skuGroupImageUrl ?: mDetailsDataCache.skuViewMain?.imageUrl.orEmpty())
        }
    }

    /**
     * The first add to the bag clears isLoading and switches recommendations to the added-to-bag
     * parameters, so a new recommend load starts even if one was pending. The recommend and
     * similar rows are redrawn. The flying image starts at the anim view's screen x and its top
     * margin as y, and ends at the cart entrance's window location.
     */
    fun playAddCartAnim(position: Int, imageUrl: String) {
        if (binding == null) {
            return
        }
        if (!mDetailsDataCache.isAddedToBag) {
            isLoading = false
        }
        mDetailsDataCache.isAddedToBag = true
        loadMoreRecommend()
        notifyPositionChanged(mDetailsDataCache.recommendPosition)
        notifyPositionChanged(mDetailsDataCache.similarPosition)

        val isAddBagEnabledFlag = isAddBagEnabledFlag
        // With the new cart style, the start is placed 66 units (by b_2.h) above b_2.k().
        if (isAddBagEnabledFlag) {
            val animParams = binding.detailsAddCartAnim.layoutParams as ViewGroup.MarginLayoutParams
            animParams.topMargin =
                com.google.firebase.b_2.k() - com.google.firebase.b_2.h(context, 66)
        }
        val image = ImageOptions()
        image.url = imageUrl
        image.imageView = binding.detailsAddCartAnimImage
        image.transformation = AnalyticsHelper.createService()
        image.transition = ImageTransform(2, 3)
        image.progressListener = AddCartAnimLoadListener(this)
        MultiDelegate.getInstance().loadImageIntoView(binding.detailsAddCartAnimImage, ImageRequest(image))

        binding.detailsAddCartAnim.visibility = View.VISIBLE
        val startLocation = IntArray(2)
        binding.detailsAddCartAnim.getLocationOnScreen(startLocation)
        val layoutParams = binding.detailsAddCartAnim.layoutParams as ViewGroup.MarginLayoutParams
        startLocation[1] = layoutParams.topMargin

        val endLocation = IntArray(2)
        binding.goodsTitleView.cartEntranceView.getLocationInWindow(endLocation)

        val animation: Animation = AddCartAnimation(startLocation, endLocation, 0.0f, isAddBagEnabledFlag)
        binding.detailsAddCartAnim.startAnimation(animation)
        animation.setAnimationListener(CartAnimationListener(this, position, true))
    }

    /**
     * Returns the first look whose colour is the selected colour; null data or no match gives
     * null.
     */
    fun findTordeRaByColor(data: TordeRaData?): ColorTordeRa? {
        if (data == null) {
            return null
        }
        for (item in data.goodsCollocations.orEmpty()) {
            if (item.colorId == selectedColorId) {
                return item
            }
        }
        return null
    }

    /**
     * A negative position means the row is not in the list, so nothing is notified; otherwise an
     * "update" payload lets the adapter do a partial rebind.
     */
    fun notifyPositionChanged(position: Int) {
        if (position >= 0) {
            val bundle = android.support.v4.media.session.a_2.g(1, "update")
            mDetailMultiAdapter.notifyItemChanged(position, bundle)
        }
    }

    /**
     * Adds nothing unless the module has an emptySpace prop. Its height goes through b_2.h, and
     * its colour is used only if it matches the pattern of # with six or eight hex digits:
     * "#FF0000" is used, while "#F00" or "red" fall back to light grey.
     */
    fun addEmptySpace(item: DetailsMainDataResponseNew.ModuleItem, layout: LinearLayout) {
        if (item.props == null || item.props!!.emptySpace == null) {
            return
        }
        val emptySpace = item.props!!.emptySpace!!
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            com.google.firebase.b_2.h(context, emptySpace.height)
        )
        val backgroundColor = emptySpace.backgroundColor
        view.setBackgroundColor(
            if (backgroundColor != null &&
                com.bumptech.glide.d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
            ) {
                Color.parseColor(backgroundColor)
            } else {
                Color.LTGRAY
            }
        )
        layout.addView(view)
    }

    /**
     * Only acts when the colour row exists (position above 0). The offset of title bar plus status
     * bar height stops the row under those bars. The title bar and the to-top icon update when the
     * scroll starts, not when it ends.
     */
    fun scrollToHeader() {
        val position = mDetailsDataCache.colorItemPosition
        if (position > 0) {
            val off = binding.goodsTitleView.height + ScreenUtils.getStatusBarHeight()
            val scroller = TopSnapSmoothScroller(requireContext(), off)
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)

            resetTitleBar()
            updateToTopIcon()
        }
    }

    /**
     * Makes the status bar and title bar opaque white with the search and title fully shown.
     */
    fun resetTitleBar() {
        binding.detailsStatusBar.setBackgroundColor(Color.WHITE)
        binding.goodsTitleView.setBackgroundColor(Color.WHITE)
        binding.goodsTitleView.setSearchAndTitleAlpha(1f)
    }

    /**
     * Hidden while the header row (position 0) or nothing (-1) is first visible.
     */
    fun updateToTopIcon() {
        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        binding.detailsToTopIcon.visibility =
            if (findFirstVisibleItemPosition < 1) View.GONE else View.VISIBLE
    }

    /**
     * Returns at once while a load is marked in progress. The footer is set to status 2 and
     * recommendations are requested with the parameters for the current added-to-bag state.
     */
    fun loadMoreRecommend() {
        if (isLoading || viewModel == null) {
            return
        }
        isLoading = true
        loadMoreView?.setLoadMoreStatus(2)

        val viewModel = viewModel
        viewModel.loadRecommend(
            goodsId,
            if (mDetailsDataCache.isAddedToBag) viewModel.addedRecommendParams else viewModel.recommendParams,
            true
        )
    }

    /**
     * True only when the last visible row is the -2345 item type and recommendations have loaded;
     * no item at that position gives false.
     */
    fun isEmptyRecommendVisible(): Boolean {
        val item = mDetailMultiAdapter.getItem(layoutManager.findLastVisibleItemPosition())
        return item != null && item.itemType == -2345 && viewModel.isRecommendLoaded
    }

    /**
     * Sends the selected colour as a "key_color_id" payload to the colour row; skipped while the
     * list is laying out or when the row is absent.
     */
    fun refreshColorItem() {
        if (!isAdded || binding == null || binding.detailsRecyclerView.isComputingLayout) {
            return
        }
        val idx = mDetailsDataCache.colorItemPosition
        if (idx > 0) {
            val bundle = Bundle()
            bundle.putInt("key_color_id", selectedColorId)
            mDetailMultiAdapter.notifyItemChanged(idx, bundle)
        }
    }

    /**
     * The button's tag keeps its type and a non-empty name overrides the text; the icon is loaded
     * at 24 (via b_2.h) or cleared. Types 1 to 3 fall back to a default text only when no name
     * came. Type 1 is enabled, 2 shows sold-out and is disabled, and 3 is disabled. Types 4 and 5
     * are restyled and report a show event.
     */
    fun updateAddBagButton(button: AddBagButton?) {
        if (binding == null || button == null) {
            return
        }
        val addBagBtn = binding.detailsBottomLayout.addBagBtn
        addBagBtn.tag = button.buttonType
        if (!button.buttonName.isNullOrEmpty()) {
            binding.detailsBottomLayout.addBagBtn.setText(button.buttonName)
        }
        binding.detailsBottomLayout.addBagBtn.applyStyle()
        if (!button.buttonIcon.isNullOrEmpty()) {
            val iconSize = com.google.firebase.b_2.h(context, 24)
            MultiDelegate.getInstance().loadImageWithSize(
                requireContext(),
                button.buttonIcon,
                iconSize,
                iconSize,
                LottieCacheHelper(binding.detailsBottomLayout.addBagBtn, 19)
            )
        } else {
            binding.detailsBottomLayout.addBagBtn.setIcon(null)
        }
        when (button.buttonType) {
            1 -> {
                if (button.buttonName.isNullOrEmpty()) {
                    binding.detailsBottomLayout.addBagBtn
                        .setText(I18nR.string.detail_page_addToBag_button_default)
                }
                binding.detailsBottomLayout.addBagBtn.isEnabled = true
            }

            2 -> {
                if (button.buttonName.isNullOrEmpty()) {
                    binding.detailsBottomLayout.addBagBtn
                        .setText(I18nR.string.common_text_soldOut_capital)
                }
                binding.detailsBottomLayout.addBagBtn.isEnabled = false
            }

            3 -> {
                if (button.buttonName.isNullOrEmpty()) {
                    binding.detailsBottomLayout.addBagBtn
                        .setText(I18nR.string.detail_page_addToBag_button_default)
                }
                binding.detailsBottomLayout.addBagBtn.isEnabled = false
            }

            4, 5 -> {
                val background: Int
                // The secondary brand gets white text on the rounded black drawable, others black
                // text on the secondary button drawable.
                if (AppUtils.isSecondaryBrand()) {
                    binding.detailsBottomLayout.addBagBtn.setTextColor(Color.WHITE)
                    background = R.drawable.ui_component_round_10_black
                } else {
                    binding.detailsBottomLayout.addBagBtn.setTextColor(Color.BLACK)
                    background = R.drawable.ui_component_button_secondary_new_brand
                }
                binding.detailsBottomLayout.addBagBtn.setBackgroundResource(background)
                binding.detailsBottomLayout.addBagBtn.isEnabled = true
                // Restock notify button: type 4 enables the notice, type 5 disables it
                val elementId = if (button.buttonType == 4) "btn:enable_restock_notify"
                else "btn:disable_restock_notify"
                val eventId = if (button.buttonType == 4) "app-d6b6a65c" else "app-e2a17768"
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("elementId" to elementId, "areaId" to "goods:bar", "eventId" to eventId)
                )
                bean.goodsId = goodsId.toString()
                val cache = mDetailsDataCache
                bean.extend = mapOf(
                    "skuId" to cache.selectedSku?.skuGroupId.toString(),
                    "skuValue" to cache.selectedSku?.skuGroupName,
                    "promotionId" to cache.skuViewMain?.promotionId,
                    "colorId" to selectedColorId.toString(),
                    "itemTrack" to cache.selectedSku?.itemTrack
                )
                BeeManager.getInstance().dispatchEvent(pager, bean)
            }
        }
        // A disabled button can't take clicks, so the cover takes them and reports two click
        // events, with the button type and the selected SKU, colour-free, details.
        if (!binding.detailsBottomLayout.addBagBtn.isEnabled) {
            binding.detailsBottomLayout.addBagCover.visibility = View.VISIBLE
            binding.detailsBottomLayout.addBagCover.setOnClickListener {
                NbTracker.reportClick(
                    pager,
                    null,
                    "goods:bar",
                    goodsId.toString(),
                    "app-82374033",
                    null,
                    mapOf(
                        "retCode" to "-1",
                        "buttonType" to button.buttonType.toString()
                    ),
                    1466
                )
                val cache = mDetailsDataCache
                val extend = mapOf(
                    "skuId" to cache.selectedSku?.skuGroupId.toString(),
                    "skuValue" to cache.selectedSku?.skuGroupName,
                    "promotionId" to cache.skuViewMain?.promotionId,
                    "itemTrack" to cache.selectedSku?.itemTrack
                )
                NbTracker.reportClick(
                    pager,
                    "btn:soldOut",
                    "goods:bar",
                    goodsId.toString(),
                    "app-c339316a",
                    extend,
                    440
                )
            }
        } else {
            binding.detailsBottomLayout.addBagCover.visibility = View.GONE
        }
    }

    /**
     * Sends the chosen SKU id as a "key_sku_id" payload to the SKU row, only when that row exists
     * and the list is not laying out.
     */
    fun refreshSkuItem(bean: SkuGroupBean?) {
        if (bean == null || !isAdded) {
            return
        }
        val idx = mDetailsDataCache.skuItemPosition
        if (idx > 0 && binding != null && !binding.detailsRecyclerView.isComputingLayout) {
            val bundle = Bundle()
            bundle.putInt("key_sku_id", bean.skuGroupId)
            mDetailMultiAdapter.notifyItemChanged(idx, bundle)
        }
    }

    /**
     * The image's colour becomes the selected colour. With a known range, that colour's images
     * become currentColorImages and the indicator gets the last picType 4 index as video and the
     * last picType 7 index as picture (-1 if none). The page index is the image's place in that
     * list. The scroll is posted and not animated, and only runs for a position inside the
     * adapter.
     */
    fun selectImage(position: Int, imageBean: DetailsGoodsImage, scroll: Boolean) {
        selectedColorId = imageBean.colorId
        val range = pagePositions.get(selectedColorId)
        if (range != null) {
            val list = ArrayList(topBannerAdapter.items.subList(range.first, range.second))
            currentColorImages = list
            var picIndex = -1
            var videoIndex = -1
            list.forEachIndexed { index, image ->
                if (image.picType == 4) {
                    videoIndex = index
                } else if (image.picType == 7) {
                    picIndex = index
                }
            }
            indicator.videoIndex = videoIndex
            indicator.picIndex = picIndex
            indicator.onPageChanged(range.second - range.first, currentColorImages!!.indexOf(imageBean))
        }
        if (scroll && position >= 0 && position < banner.adapter!!.itemCount) {
            banner.post {
                banner.setCurrentItem(position, false)
            }
        }
    }

    fun isCouponIconVisible(): Boolean {
        return binding.detailsCouponIcon.visibility == View.VISIBLE
    }

    /**
     * A size was chosen in the header: the SKU of the selected colour and that size becomes the
     * selected SKU (groups are keyed "colorId_sizeValueId"), and the add-to-bag button follows it.
     */
    fun onSizeSelected(attribute: SkuItemAttributeBean) {
        // Colour 12 and size value 34 give "12_34"; with no group of that key the selection is
        // left unchanged.
        val key = selectedColorId.toString() + "_" + attribute.skuValueId
        val group = mDetailsDataCache.skuViewMain?.skuGroupBeanList?.firstOrNull { it.skuGroupValueId == key } ?: return
        mDetailsDataCache.skuGroup = group
        refreshSkuItem(group)
        updateAddBagButton(group.addBagButton)
    }

    /** The wish button: a goods not yet wished is added to the wish list. */
    fun onWishClicked() {
        // An already wished goods is not removed here; the click does nothing.
        if (binding.detailsBottomLayout.addWishBtn.isSelected) return
        viewModel.addWish(goodsId, null) { onAddWishSuccess() }
    }

    /**
     * Returns when the view is gone or the activity is finishing. It marks the button and the
     * cached basic data as wished and posts EventBusWishCount. It then passes d_2.n the price (0
     * with no data), a JSON list of the id (goodsId 123 gives "[123]") and the id as text.
     */
    fun onAddWishSuccess() {
        if (binding == null || !isAdded) {
            return
        }

        val act = activity
        if (act != null && act.isFinishing) {
            return
        }

        binding.detailsBottomLayout.addWishBtn.isSelected = true
        viewModel.basicDataLiveData.value?.let {
            it.wished = true
        }
        EventBus.getDefault().post(EventBusWishCount())
        val price = viewModel.basicDataLiveData.value?.price ?: 0F
        val list = ArrayList<Int>()
        list.add(goodsId)
        val json = Gson().toJson(list)

        com.bumptech.glide.d_2.n(price, json, goodsId.toString())
    }
}
