/*
 * Runs the home feed: a 12-span grid RecyclerView inside a pull-to-refresh layout, fed by
 * NewBrandHomeViewModel flows whose values go to BrandHomeStateCollector instances told apart by a
 * numeric selector. A pull-to-refresh (onRefresh) resets scroll and popup state, reloads feed and
 * hot words, may request a coupon popup, and refreshes site, language, grey and experiment config.
 * Login and logout events go through onLoadRetry, which scrolls to the top and starts a refresh.
 * initData wires the status bar, refresh colors, video player, adapter, scroll listeners and the
 * coupon view, whose hide callback leads on to cart tips and the new-user guide. onAttach and
 * onDetach register and remove the "home" listener on the host activity.
 */
package com.renvovia.home

import app.coupon.CouponStateManager
import app.device.EnvManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshLayoutApi
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.domain.home.LanguageCache
import com.renvovia.android.domain.home.R as HomeDomainR
import com.renvovia.android.domain.home.databinding.FragmentNewHomeBinding
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine
import com.renvovia.android.infrastructure.component.biz.coupon.impl.CouponScrollListener
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.infrastructure.component.biz.launcher.LauncherManager
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.LogHelper2
import com.renvovia.common.R as CommonR
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.interceptor.EventBusLogoutEvent
import com.renvovia.common.preload.AsyncInflateManager
import com.renvovia.home.adapter.NewBrandHomeAdapter
import com.renvovia.home.util.HomePopHelper
import com.renvovia.home.util.HomeViewUtil
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.home.viewmodel.NewBrandHomeViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.vessel.cache.VesselCache
import app.splitinstall.HomePreloadSizeProvider
import app.context.AppContext
import g6.ImagePreloadScrollListener
import gm.LoadMoreFooterView
import jp.RouterHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import video.VideoPlayerManager
import androidx.core.content.ContextCompat as ColorCompat
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import app.lifecycle2.BannerLifecycleOwner
import ui.SearchNavigator
import util.DensityUtils
import app.home.recommend.WordTextSupplier as HotWordsUiModel
import com.bumptech.glide.RequestManager as ImageRequestManager
import app.callback3.VisibilityListener
import app.annotation.CacheKey
import login.LoginCache
import viewmodel.CategoryListViewModel
import java.util.Locale
import com.xiaojinzi.component.anno.FragmentAnno

@FragmentAnno("new_home_fragment")
@CacheKey("/")
class NewBrandHomeFragment : RenvoviaBizTabFragment<MvvmBaseViewModel<CategoryListViewModel>, FragmentNewHomeBinding>() {

    /**
     * Read from the arguments in initParam and passed, with bucketId, to each
     * NewBrandHomeViewModel this class builds.
     */
    var timestamp: Long? = null
    var bucketId: String? = null
    /**
     * LinkedHashSet keeps first-insertion order and ignores repeated adds, so each item appears
     * once.
     */
    val exposedItems = LinkedHashSet<Any>()

    /**
     * Shared with the adapter so item views can be reused across nested lists; cleared in
     * onDestroy.
     */
    val recyclerPool by lazy { RecyclerView.RecycledViewPool() }

    var pageSource: String? = null
    /**
     * Gates BottomPopHelper in the coupon callback; reset to false on each refresh and after that
     * callback runs.
     */
    var needShowPop = false

    // Lite mode with video disabled for this device level gets a player manager that plays nothing
    val playerManagerDelegate = lazy<VideoPlayerManager> {
        val config = com.google.firebase.b_2.a
        // All three must hold: config enabled, fitLevel empty or containing the stored
        // "k_device_level" value, and videoDisabled true; a null config gives false.
        val isLite = config?.enabled == true &&
            (config.fitLevel.isNullOrEmpty() || config.fitLevel?.contains(
                AppCacheHelper.getStringPref(AppContext.getApplication(), "k_device_level", null)
            ) == true) &&
            config.feature?.videoDisabled == true

        if (isLite) {
            NoOpVideoPlayerManager()
        } else {
            // A non-positive value, such as 0 from an unset config, is replaced by 1 in the
            // constructor call below.
            val maxNum: Int = DensityUtils.getConfigLong(
                "com_renvovia_home_video_max_num"
            ).toInt()
            // Autoplay is looked up per country; a missing entry gives null from the cast and
            // falls back to true.
            VideoPlayerManagerImpl(
                requireContext(),
                (binding as FragmentNewHomeBinding).recyclerView,
                if (maxNum > 0) maxNum else 1,
                SiteConfigHolder.config.countryIsAutoPlayMap[CountryConfig.getCountryOrDefault()] as Boolean?
                    ?: true
            )
        }
    }

    /**
     * The delegate is kept apart so invokePageAppear, invokePageDisappear and onDestroy can check
     * isInitialized() and not build the player, which needs requireContext and the binding, just
     * to stop it.
     */
    val playerManager by playerManagerDelegate

    /**
     * Assigned at the end of initData; null before that, so every use goes through a null check.
     */
    var couponEngine: UbcCouponInstanceImpl? = null
    var parentListener: HomePageContract? = null
    /**
     * Set by the login event and read once in the next onRefresh, which then clears it.
     */
    var reloadOnLogin = false
    var pendingRefresh = false

    var floatPopHelper: HomePopHelper? = null

    /**
     * Lazily built once, pairing pager with an exposure callback that points back at this
     * fragment.
     */
    val homeContext by lazy { HomeContext(pager, ResourceExposeCallback(this)) }

    /**
     * First touched in initData after the binding exists; building it also forces playerManager,
     * so the player is created here at the latest.
     */
    val adapter by lazy {
        NewBrandHomeAdapter(
            requireContext(),
            pager,
            this,
            (binding as FragmentNewHomeBinding).recyclerView,
            recyclerPool,
            playerManager,
            homeContext,
            ArrayList()
        )
    }

    /**
     * Does nothing while viewModel is null.
     */
    fun loadMore() {
        (viewModel as NewBrandHomeViewModel?)?.loadHomeData()
    }

    fun onRefresh(refreshLayout: RefreshLayoutApi) {
        // Cleared first so no bottom popup is shown during or right after this refresh.
        needShowPop = false
        // The host scroll position resets to 0; the cast assumes the host is NewBrandHomeActivity.
        parentListener?.let { (it as NewBrandHomeActivity).updateHomeScrollPosition(0) }
        // Emptied so invokePageAppear does not preload modules from the old feed.
        HomeViewUtil.recentModules.clear()
        (viewModel as NewBrandHomeViewModel).refreshHomeData()
        (viewModel as NewBrandHomeViewModel).loadHotWord()
        // After a login-triggered refresh, an engine whose isLoginSuccess is true only has the
        // flag cleared and requests no popup; if the flag is false it requests one. Any other
        // refresh always requests a popup.
        if (reloadOnLogin) {
            couponEngine?.let { engine ->
                if (engine.isLoginSuccess) {
                    engine.isLoginSuccess = false
                } else {
                    engine.requestCouponPopup()
                }
            }
        } else {
            couponEngine?.requestCouponPopup()
        }
        // Reset so later manual refreshes take the normal branch.
        reloadOnLogin = false
        LauncherManager.getInstance().hideAll()
        context?.let { context ->
            val siteCode = androidx.work.b0_2.n()
            // Locale.ENGLISH keeps the lowercase country code independent of the device locale.
            val country = CountryConfig.getCountryOrDefault().lowercase(Locale.ENGLISH)
            EnvManager.isDebug()
            VesselCache.refreshManifest(context, siteCode, country, "env_pro", null)
            LanguageCache.scheduleLanguageUpdate(context, true)
        }
        // Config, grey rules, experiments and the log report are refreshed on every pull, after
        // the feed reload has been started.
        DensityUtils.refreshConfig()
        GreyConfigManager.loadWhenReady(RouterConfigApplier(0))
        ExperimentHelper.init()
        LogHelper2.report(AppContext.getApplication())
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val viewBinding = binding as FragmentNewHomeBinding
        val immersionBar = ImmersionBar.with(this)
        // transparent status bar
        immersionBar.transparentStatusBar()
        // The status bar spacer view is sized by ImmersionBar and painted white below, so the dark
        // font set next stays readable.
        immersionBar.statusBarView(viewBinding.statusBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(CommonR.color.common_white)
        immersionBar.navigationBarDarkIcon(true)
        immersionBar.init()
        viewBinding.statusBar.setBackgroundColor(Color.WHITE)
        addSearchHeader()
        // The refresh layout's own load-more is off; paging runs through the adapter's load-more
        // listener set further down.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        val refreshLayout = viewBinding.refreshLayout
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableNestedScroll(true)
        // Black then white, resolved against the refresh layout's context and applied in that
        // order to header, footer and layout.
        val colorIds = intArrayOf(CommonR.color.common_black, CommonR.color.common_white)
        val colors = IntArray(2)
        for (i in 0 until 2) {
            colors[i] = ColorCompat.getColor(refreshLayout.context, colorIds[i])
        }
        refreshLayout.refreshHeader?.setPrimaryColors(*colors)
        refreshLayout.refreshFooter?.setPrimaryColors(*colors)
        refreshLayout.setPrimaryColors(*colors)
        // Attaching here creates the player manager if the adapter has not already done so.
        playerManager.attach(viewBinding.recyclerView)
        // HomeAdapterCallbacks is built separately for span sizes, load-more and refresh, so the
        // three share no instance.
        adapter.setSpanSizeLookup(HomeAdapterCallbacks(this))
        adapter.setPreLoadNumber(3)
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setOnLoadMoreListener(HomeAdapterCallbacks(this), viewBinding.recyclerView)
        // 12 spans per row; how many each item takes comes from the span size lookup set above.
        viewBinding.recyclerView.layoutManager = OffsetGridLayoutManager(
            requireContext()
        )

        viewBinding.recyclerView.adapter = adapter
        // Three scroll listeners are added in turn: the home listener, image preloading and the
        // coupon listener.
        viewBinding.recyclerView.addOnScrollListener(HomeScrollListener(this))
        val imageProvider = BrandHomeImageProvider(this)
        val sizeProvider = HomePreloadSizeProvider(22, false)

        // Glide is bound to the RecyclerView's context for the preload requests.
        val imageRequestManager =
            Glide.with(viewBinding.recyclerView.context) as ImageRequestManager
        val preloadScrollListener =
            ImagePreloadScrollListener(imageRequestManager, imageProvider, sizeProvider)
        viewBinding.recyclerView.addOnScrollListener(preloadScrollListener)

        // The coupon view is anchored to ivCouponRightIcon; its lambda shows the bottom popup only
        // when viewModel exists, search is enabled and needShowPop is true, then always clears
        // needShowPop.
        val tempView =
            CouponStateManager.create(
                requireContext(), this, pager, UbcCouponEngine.Scene.HOME, viewBinding.ivCouponRightIcon,
                {
                    if (viewModel != null && (viewModel as NewBrandHomeViewModel).isSearchEnabled) {
                        if (this@NewBrandHomeFragment.needShowPop) {
                            BottomPopHelper.show(
                                requireActivity(),
                                (binding as FragmentNewHomeBinding).root,
                                12
                            )
                        }
                    }
                    needShowPop = false
                },
                false
            )

        // Runs when the coupon view hides: the host first fetches cart tips, then the new-user
        // guide is considered.
        tempView.onHideCallback = nextCallback@{
            parentListener?.let {
                val activity = it as NewBrandHomeActivity
                activity.shouldFetchCartTips = true
                activity.fetchCartTips()
            }

            // Code after this needs requireContext and the binding, so a fragment no longer added
            // stops here.
            if (!isAdded) {
                return@nextCallback
            }

            val guide = UbcGuideMgr.createInstance(
                requireContext(),
                this@NewBrandHomeFragment,
                pager,
                "home",
                (binding as FragmentNewHomeBinding).newUserGuideContainer
            )
            guide.attachScrollListener((binding as FragmentNewHomeBinding).recyclerView)
            LogUtil.i("UbcGuideMgr", "tryShowGuidePop")
            // A null config sends a callback event and falls through to showIfEligible. When not
            // yet shown, enabled, listed for this page and both close counts are below their
            // thresholds, the guide shows directly. Example: threshold 3, close count 2,
            // popThreshold 1, stored pop close count 0 gives a direct show; close count 3 falls
            // through.
            if (UbcGuideMgr.currentConfig() == null) {
                LogUtil.i("UbcGuideMgr", "GuideConfigInfo is null, skip showing guide")
                NBManager.getInstance().dispatchEvent(
                    guide.pager,
                    NbEventBean(
                        eventType = "callback",
                        code = "app-5168357a"
                    )
                )
            } else if (!UbcGuideMgr.shown) {
                val info = UbcGuideMgr.currentConfig()
                if (info != null) {
                    LogUtil.i("UbcGuideMgr", "GuideConfigInfo: " + info.enable + ", " + info.threshold)
                    LogUtil.i("UbcGuideMgr", "GuideCloseCount: " + UbcGuideMgr.getCloseCount())
                    if (info.enable) {
                        val availablePages = info.availablePages
                        if (availablePages != null && availablePages.contains(guide.getBizName())
                            && info.threshold > UbcGuideMgr.getCloseCount()
                            && info.popThreshold > AppCacheHelper.getIntPref(
                                AppContext.getApplication(),
                                "key_guide_pop_close_cnt"
                            )
                        ) {
                            guide.showGuide(UbcGuideMgr.currentConfig())
                            // The flag lives on UbcGuideMgr, so while it stays true this direct
                            // path is skipped on later hides.
                            UbcGuideMgr.shown = true
                            return@nextCallback
                        }
                    }
                }
            }
            UbcGuideMgr.showIfEligible(guide)
        }
        viewBinding.recyclerView.addOnScrollListener(CouponScrollListener(tempView))

        // Stored only after its callbacks and scroll listener are wired.
        this.couponEngine = tempView
        pager.reportDataStart()
        // The state layout stays in loading until the collected load state changes it.
        viewBinding.stateLayout.showLoading()
        LauncherManager.getInstance().hideAll()

        floatPopHelper = HomePopHelper(
            this,
            viewBinding.floatPopContainer,
            pager
        )
    }

    override fun initParam(bundle: Bundle?) {
        super.initParam(bundle)
        val arguments = arguments
        // Both values are read only when the timestamp key is present; otherwise they stay null.
        if (arguments != null && arguments.containsKey("KEY_TIMESTAMP")) {
            this.timestamp = arguments.getLong("KEY_TIMESTAMP", System.currentTimeMillis())
            this.bucketId = arguments.getString("bucketId")
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentNewHomeBinding? {
        // The view comes from AsyncInflateManager and is bound here; the inflater parameter is not
        // used.
        return FragmentNewHomeBinding.bind(
            AsyncInflateManager.obtainView(
                AsyncInflateManager.instance,
                requireContext(),
                HomeDomainR.layout.fragment_new_home,
                group
            )
        )
    }

    override fun initViewModel(): MvvmBaseViewModel<CategoryListViewModel> {
        return NewBrandHomeViewModel(
            AppContext.getApplication(),
            this.timestamp,
            this.bucketId
        )
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Only the load-state collector is tied to STARTED through repeatOnLifecycle; the others
        // run for the whole lifecycleScope.
        lifecycleScope.launch {
            this@NewBrandHomeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).pageUiState
                    .map { it.loadState }
                    .distinctUntilChanged()
                    .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 5))
            }
        }

        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).pageUiState
                .map { it.refresh }
                .distinctUntilChanged()
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 6))
        }

        // Identity comparison here, so a new but equal append value is still delivered, unlike
        // refresh and loadState, which compare with equals.
        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).pageUiState
                .map { it.append }
                .distinctUntilChanged { oldItem, newItem -> oldItem === newItem }
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 0))
        }

        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).isRefreshingFlow
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 1))
        }
        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).modules
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 2))
        }

        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).list
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 3))
        }

        lifecycleScope.launch {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).hotWords
                .collect(BrandHomeStateCollector(this@NewBrandHomeFragment, 4))
        }
    }

    override fun invokePageAppear() {
        super.invokePageAppear()
        // Player checks resume only if the player already exists; nothing is created here.
        if (playerManagerDelegate.isInitialized()) {
            playerManager.scheduleCheck()
        }
        couponEngine?.let { androidx.camera.core.impl.utils.q_2.x(it, true) }

        // Modules recorded since the last refresh are preloaded again each time the page appears.
        for (module in HomeViewUtil.recentModules) {
            HomeViewUtil.preloadModule(module)
        }

        (viewModel as NewBrandHomeViewModel?)?.loadHotWord()

        // Signed-in users get the float pop container emptied and hidden; for others the helper
        // loads its content.
        if (LoginCache.isLoggedIn()) {
            floatPopHelper?.let { helper ->
                val container = helper.container
                container.removeAllViews()
                container.visibility = View.GONE
            }
        } else {
            floatPopHelper?.load()
        }
    }

    override fun invokePageDisappear() {
        super.invokePageDisappear()
        if (playerManagerDelegate.isInitialized()) {
            // Releases players on disappear; the player itself is cleared only in onDestroy.
            playerManager.releaseAll()
        }
        couponEngine?.let { androidx.camera.core.impl.utils.q_2.x(it, false) }
    }

    fun addSearchHeader() {
        val searchHeader = (binding as FragmentNewHomeBinding).searchEntrance
        searchHeader.addOnLayoutChangeListener(HackHeaderLayoutListener(this))
        // Seeds the banner with one placeholder hot word from the default search hint string.
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val searchEntrance =
                (binding as FragmentNewHomeBinding).searchEntrance as UucSearchEntranceView<HotWordsUiModel>
            searchEntrance.setHotWords(
                listOf(
                    HotWordsUiModel(
                        ShadingWordBean(
                            getString(I18nR.string.search_home_searchbox_placeholder_default),
                            null,
                            null,
                            null
                        )
                    )
                )
            )

            // The banner follows the fragment lifecycle through BannerLifecycleOwner.
            searchEntrance.binding.bannerHotWord.addBannerLifecycleObserver(
                BannerLifecycleOwner(this@NewBrandHomeFragment.lifecycle)
            )
            // Tapping the entrance searches with the hot word showing at that moment; listener
            // gets the tapped banner item instead.
            searchEntrance.setOnClickListener { v -> openHotWordSearch(searchEntrance, v) }
            searchEntrance.listener = { data, _ ->
                SearchNavigator.navigate(
                    requireContext(),
                    data,
                    pageSource,
                    pager
                )
            }
            searchEntrance.addOnPageChangeListener(
                SearchEntrancePageListener(searchEntrance, this@NewBrandHomeFragment)
            )
            val ivCamera = searchEntrance.getCameraView()

            // One event bean serves for both click tracking below and the exposure binding on
            // ivCamera.
            val newInstance = NbEventBean(
                extend = mapOf<String, Any?>("descId" to "button:camera", "describe" to "navBar"),
                code = "app-4ddf075e"
            )
            val listener = View.OnClickListener { view ->
                this@NewBrandHomeFragment.openImageSearch(view)
            }
            val converter = ExposeConfig.converter()
            ivCamera.setOnClickListener(BindClickListener(0, listener, converter, newInstance, pager))

            androidx.work.b0_2.b(
                ivCamera,
                pager,
                newInstance,
                converter,
                null
            )
        }
    }

    fun openHotWordSearch(searchHeader: UucSearchEntranceView<HotWordsUiModel>, view: View) {
        // currentHotWord is read at tap time, so the search uses whatever the banner shows then.
        val keyword = searchHeader.currentHotWord
        SearchNavigator.navigate(requireContext(), keyword, pageSource, pager)
    }

    private fun openImageSearch(view: View) {
        val newInstance = NbEventBean(
            eventType = "click",
            code = "app-dcbf3d00"
        )
        // The click event is dispatched before navigating; a null navigator means no navigation
        // happens.
        NBManager.getInstance().dispatchEvent(pager, newInstance)
        val navigator =
            RouterHelper.buildNavigator(
                requireContext(),
                "/search/image"
            )
        navigator?.forward()
    }

    override fun onDestroy() {
        super.onDestroy()
        // As elsewhere, the player is cleared only if it was ever created.
        if (playerManagerDelegate.isInitialized()) {
            playerManager.clear()
        }
        recyclerPool.clear()
        HomeViewUtil.recentModules.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns a NewBrandHomeViewModel built from whatever timestamp and bucketId hold at this
        // point.
        viewModel = NewBrandHomeViewModel(AppContext.getApplication(), timestamp, bucketId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing HomePageContract must also be NewBrandHomeActivity, or the cast
        // throws. The "home" entry is removed again in onDetach.
        if (context is HomePageContract) {
            this.parentListener = context
            val listener = HomeActionsImpl(this)
            (context as NewBrandHomeActivity).pageListeners.put("home", listener)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The "home" entry is removed only when onAttach stored a listener; the cast expects
        // NewBrandHomeActivity.
        if (parentListener != null) {
            (parentListener as NewBrandHomeActivity).pageListeners.remove("home")
        }
        parentListener = null
    }

    override fun useEventBus(): Boolean = true

    @Subscribe
    fun onEventBusLogin(event: EventBusLogin?) {
        // Marks the next onRefresh as login-triggered for its coupon branch.
        this.reloadOnLogin = true
        onLoadRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusLogout(eventBusLogoutEvent: EventBusLogoutEvent?) {
        onLoadRetry()
    }

    override fun onLoadRetry() {
        // Scrolls to the top then starts autoRefresh; both are skipped when the binding is not a
        // FragmentNewHomeBinding.
        recordLoadDataTime()
        (this.binding as? FragmentNewHomeBinding)?.recyclerView?.scrollToPosition(0)
        (this.binding as? FragmentNewHomeBinding)?.refreshLayout?.autoRefresh()
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        (binding as FragmentNewHomeBinding).stateLayout.onLoading {
            (this@NewBrandHomeFragment.viewModel as NewBrandHomeViewModel).loadHomeData()
        }
        val viewBinding = binding as FragmentNewHomeBinding
        viewBinding.refreshLayout.setOnRefreshListener(HomeAdapterCallbacks(this))
        // Recomputed on each global layout so the coupon icon follows the float pop container's
        // visibility.
        val container = viewBinding.floatPopContainer
        // keep the coupon icon above the float pop while it is shown
        container.viewTreeObserver.addOnGlobalLayoutListener(
            VisibilityListener(container) { childView ->
                if (isDetached || binding == null) return@VisibilityListener

                val layoutParams =
                    (binding as FragmentNewHomeBinding).ivCouponRightIcon.layoutParams as RelativeLayout.LayoutParams

                // Visible: the icon sits 12dp above the container. Hidden: it returns to 78dp
                // above the parent bottom.
                if (childView.visibility == View.VISIBLE) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(
                        requireContext(),
                        12f
                    )
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.addRule(
                        RelativeLayout.ABOVE,
                        com.renvovia.home.R.id.float_pop_container
                    )
                } else {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(
                        requireContext(),
                        78f
                    )
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.removeRule(RelativeLayout.ABOVE)
                }

                (binding as FragmentNewHomeBinding).ivCouponRightIcon.layoutParams = layoutParams
            }
        )
    }

    override fun needCheckDataTimeout(): Boolean = true

    /**
     * Reports scroll offset from heights recorded during layout. Example: position 0 at span 0
     * with height 200, position 1 at span 6 recorded 0, position 2 first visible with top -50
     * gives 200 + 0 + 50 = 250.
     */
    class OffsetGridLayoutManager(context: Context?) : GridLayoutManager(context, 12) {
        // height per adapter position; only the first span of a row counts
        private val heights = LinkedHashMap<Int?, Int?>()

        override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
            // With no children there is no first item to measure from.
            if (childCount == 0) return 0
            try {
                val firstVisiblePos = findFirstVisibleItemPosition()
                val firstChild = findViewByPosition(firstVisiblePos)
                var offset = 0
                for (i in 0 until firstVisiblePos) {
                    // Positions never recorded count as 0, so the offset can run low after jumps
                    // past unseen rows.
                    offset += heights.get(i) ?: 0
                }
                val firstChildTop = firstChild?.top ?: 0
                return offset - firstChildTop
            } catch (e: Exception) {
                return 0
            }
        }

        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)

            val firstVisible: Int = findFirstVisibleItemPosition()
            val lastVisible: Int = findLastVisibleItemPosition()
            if (firstVisible >= 0 && lastVisible >= 0 && lastVisible >= firstVisible) {
                // Records firstVisible up to lastVisible - 1; a span-0 child carries its row
                // height and every other child 0, so a row counts once.
                for (i in firstVisible until lastVisible) {
                    val child = findViewByPosition(i)
                    if (child != null) {
                        val params =
                            child.layoutParams as GridLayoutManager.LayoutParams
                        if (params.spanIndex == 0) {
                            heights.put(i, child.height)
                        } else {
                            heights.put(i, 0)
                        }
                    }
                }
            }
        }
    }
}
