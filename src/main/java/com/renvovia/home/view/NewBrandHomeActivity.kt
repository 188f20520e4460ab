/*
 * Runs the app's bottom-tab home screen: five tab fragments (home, category, cart, me and a
 * configurable discover tab) are made through the router, kept in fields and switched with
 * hide/show transactions in selectBottomTab. At start, initData registers a dependency graph of
 * inner startup tasks. Tasks that open a dialog, page or request set needManualDispatch and
 * release their dependants only when next() is called. JumpPageTask depends on the token, country,
 * cookie, push-permission and coupon tasks, so a push or go-home link from the intent opens only
 * after they finish. EventBus subscribers and lifecycle callbacks refresh badges, the discover
 * tab, user info and cart counts, and tell the visible tab fragment when it appears or disappears.
 */
package com.renvovia.home.view

import account.AccountManager
import afterlogin.AfterTokenInitializer
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.x_2
import appcore.AppActions
import app.context.AppContext
import app.context.ToastUtils
import android.text.TextUtils as TextHelper
import bizdata.BizDataProvider
import domain.CartDomain
import com.renvovia.android.infrastructure.component.biz.push.ShowPushGuideDismissAction
import com.rousetime.android_startup.StartupManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.Trace
import com.lxj.xpopup.XPopup
import com.rousetime.android_startup.AndroidStartup
import com.rousetime.android_startup.model.LoggerLevel
import com.renvovia.StartupTask as AppTasks
import com.renvovia.R
import com.renvovia.ResponseCallbackConsumer
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.domain.home.LanguageCache
import com.renvovia.android.domain.user.impl.ResultObserver
import com.renvovia.android.domain.user.impl.SaveLanguageHelper as UserRepository
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.android.infrastructure.component.biz.appupgrade.AppUpgradeManager
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager.CsEntranceConfig
import com.renvovia.android.infrastructure.component.biz.push.PushGuideDismissListener
import com.renvovia.android.infrastructure.component.biz.push.PushGuideShowListener
import com.renvovia.android.infrastructure.component.biz.push.PushGuideManager as PushPermissionHelper
import com.renvovia.android.infrastructure.component.ui.dialog.GuideDialogBuilder
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.site.SiteManager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.business.api.CommonApi
import com.renvovia.business.bean.HomeTabBean
import com.renvovia.business.bean.WishFunctionBean
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusFirebaseToken
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.eventBus.EventBusRedDot
import com.renvovia.business.bean.eventBus.EventBusRefreshData
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.entrance.EntranceHelper as EntranceNavigator
import com.renvovia.business.entrance.CsParam as EntranceParams
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.jsbridge.JsBridgeEvent as JsBridgeNotification
import com.renvovia.business.locale.LocaleManager
import com.renvovia.business.message.MessageCenter
import com.renvovia.business.pop.BottomPopHelper as PersonalizationManager
import com.renvovia.business.push.PushRegistrar
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.update.AppUpdateHelper
import com.renvovia.business.util.CountryHelper
import com.renvovia.business.util.MultiTaskListener as FirebaseTaskListener
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.business.widget.webview.WebCookieHelper
import com.renvovia.business.widget.dialog.CenterDialogNotificationPermission
import com.renvovia.cart.loki.LokiCartFragment
import com.renvovia.cart.loki.LokiCartRefreshListener as LokiCartPageListener
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.common.net.interceptor.EventBusLogoutEvent as LogoutEvent
import com.renvovia.common.preload.AsyncInflateManager
import com.renvovia.common.util.ActivityStack
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.databinding.NewBrandHomeActivityBinding
import com.renvovia.home.HomePageContract
import com.renvovia.home.view.AutoNetworkDiagnosis.runAutoNetworkDiagnosis
import com.renvovia.home.HomeActions
import com.renvovia.home.HomeTabPage
import com.renvovia.home.view.dialog.AreaChangeCenterDialog
import com.renvovia.home.view.guide.HomeWishGuideView
import com.renvovia.home.viewmodel.HomeViewModel
import com.renvovia.home.viewmodel.HomeViewModelConsumer
import com.renvovia.home.viewmodel.UserInfoObserver
import com.renvovia.log.utils.LogUtil
import com.renvovia.prefetch.vessel.VesselPreload
import com.renvovia.theme.R as ThemeR
import com.renvovia.vessel.BrandVesselFragment
import com.renvovia.vessel.bean.VesselPreloadBean
import com.renvovia.vessel.bean.VesselPreloadItem
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import eventreport.EventReporter
import homestate.HomeState
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker as ActivityTracker
import mg.H5Launcher
import mainthread.MainThreadHelper
import androidx.core.app.NotificationManagerCompat
import app.callbacks.CallbackRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playservices.PlayServicesChecker
import playservices.PlayServicesConstants
import pushintent.PushIntentHandler
import app.annotation.CacheKey as PagePath
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.rousetime.android_startup.manager.StartupCacheManager
import startupcallbacks.StartupCallbacks
import com.rousetime.android_startup.model.StartupConfig
import themeicons.TabIcons
import tracking.lokiSetOnClick
import app.script.ScriptStore
import app.vessel.web2.VesselWebUtils

/**
 * The activity holds one instance of each tab fragment. The null/added state of each fragment
 * field decides whether showFragment adds it to the container or only shows it. selectedTabIndex
 * uses 1 for home, 2 for category, 3 for cart, 4 for me and 5 for discover. That index is saved in
 * onSaveInstanceState and read back in initData.
 */
@PagePath("/")
@RouterAnno(host = "feature_home", path = "new_home_activity")
class NewBrandHomeActivity : RenvoviaBizActivity<HomeViewModel, NewBrandHomeActivityBinding>(), HomePageContract {
    /**
     * These fields are set from the router, or from fragments found by tag after a restore, and
     * are hidden together at the start of every tab switch.
     */
    var homeFragment: Fragment? = null
    var categoryFragment: Fragment? = null
    private var cartFragment: Fragment? = null
    var meFragment: Fragment? = null
    var discoverFragment: Fragment? = null
    /**
     * Set by selectBottomTab to the fragment it just showed. While it is null, notifyTabAppear and
     * notifyTabDisappear fall back to homeFragment.
     */
    var currentFragment: Fragment? = null

    /**
     * The same map instance is handed to the me tab's lokiSetOnClick in initListener.
     * FetchAppUpdateTask adds "redPoint", while onEventBusRedDot and the me tab switch remove
     * entries.
     */
    val meTrackParams = LinkedHashMap<String, String>()

    /**
     * Handed to the bag tab's click tracking in initListener. selectBottomTab(3) removes its
     * "type" entry when the cart tab opens.
     */
    val bagTrackParams = LinkedHashMap<String, String>()

    /**
     * Defaults to the home tab. handleIntent overwrites it from the "bottom_tab_type" extra and
     * initData from saved state. AfterTokenTask then applies it with selectBottomTab.
     */
    var selectedTabIndex: Int = 1

    /**
     * Link read from the "go_home_url" extra in handleIntent or onNewIntent.
     * handlerLinkUrlAfterHandlerPush opens it and then resets it to an empty string, so each link
     * opens once.
     */
    var goHomeUrl: String? = null


    /**
     * Made in preInit with this activity as its activity. jumpPage dereferences it with !!, and
     * AfterTokenTask skips push setup while it is null. onDestroy clears its activity reference.
     */
    var pushIntentHandler: PushIntentHandler? = null

    /**
     * True when a go-home link arrived with the intent. StartVesselPreloadTask reads it to choose
     * an 8000 ms delayed preload over an idle-time one.
     */
    var hasGoHomeUrl: Boolean = false

    /**
     * Only the "home" key is written here, by updateHomeScrollPosition.
     */
    val scrollPositions = LinkedHashMap<String, Int>()
    /**
     * Keyed by tab name. initData stores the cart listener under "cart", and CheckCouponTask reads
     * a HomeActions under "home".
     */
    val pageListeners = LinkedHashMap<String, Any>()
    /**
     * CartDomainImpl is an object, so every caller shares one cart domain. Callers cast it back to
     * CartDomainImpl to call getCartCount.
     */
    private val lazyCartDomain: CartDomain by lazy { CartDomainImpl }

    fun getCartDomain(): CartDomain = lazyCartDomain


    /**
     * Runs on the main thread because it touches views through refreshDiscoverTab and
     * updateUserInfo. When the logout event asks for it, it first routes to the home activity with
     * source page 12. It then posts events that re-request the wish and cart badges, general data
     * and cart contents. Web cookies are cleared and the web side is told the user is logged out,
     * and then the discover tab and me info are rebuilt for a visitor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusLogout(event: LogoutEvent) {
        if (event.gotoHomePage) {
            Router.with(this)
                .host("app_common")
                .path("home_activity")
                .putInt("go_home_source_page", 12)
                .forward()
        }
        //请求购物车和收藏的角标数据
        EventBus.getDefault().post(EventBusWishCount())
        EventBus.getDefault().post(EventBusCartCount())
        EventBus.getDefault().post(EventBusRefreshData())
        //更新购物车数据
        EventBus.getDefault().post(EventBusShoppingCartRefresh())
        WebCookieHelper.clearCookies()
        WebCookieHelper.syncLoginState(false)
        refreshDiscoverTab()
        updateUserInfo()
    }

    var wishFunction: WishFunctionBean? = null

    /**
     * Rebuilds the discover tab from the wish-function config, which is fetched once and cached in
     * wishFunction. The logged-in or visitor entry is picked by login state. A missing entry, or
     * one with enable false, hides the tab. Otherwise tabType picks the fragment route and URL,
     * the title and icons are set, and the click handler is rebound. The click handler captures
     * aiChatEntry, which stays null unless tabType is "aichat".
     */
    fun refreshDiscoverTab() {
        if (isActivityInvalid()) {
            return
        }
        // Only the first call reads BizDataProvider. Later calls, such as after login or logout,
        // reuse the cached bean and only pick its user or visitor side again.
        if (wishFunction == null) {
            wishFunction = BizDataProvider.getWishFunction()
        }
        val discoverEntry = if (AccountManager.isLogin()) {
            wishFunction?.user
        } else {
            wishFunction?.visitor
        }
        if (discoverEntry == null) {
            // Hide discover tab when data is null
            binding!!.includeNavigationBottom.llDiscover.visibility = View.GONE
            return
        }
        if (discoverEntry.enable) {
            binding!!.includeNavigationBottom.llDiscover.visibility = View.VISIBLE
            binding!!.includeNavigationBottom.imgDiscover.setImageDrawable(TabIcons.getDiscoverIcon())
            val tabType = discoverEntry.tabType
            var aiChatEntry: CsEntranceConfig? = null
            // Setup discover tab based on tabType
            when (tabType) {
                "wish" -> {
                    // The wish-list guide overlay is added over the whole root only once per
                    // install. The "home_wish_tab_guide" preference is set right after the view is
                    // added, so it never shows again.
                    switchRouteFragment("wish_list_fragment")
                    val isGuideShown = AppCacheHelper.getBooleanPref(AppContext.getApplication(), "home_wish_tab_guide", false)
                    if (!isGuideShown) {
                        val wishGuideView = HomeWishGuideView(this)
                        wishGuideView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        binding?.root?.addView(wishGuideView)
                        AppCacheHelper.putBooleanPref(AppContext.getApplication(), "home_wish_tab_guide", true)
                    }
                }

                "vessel" -> {
                    // The vessel fragment reads its URL from a static field, so the URL for this
                    // entry is stored there after the route switch.
                    switchRouteFragment("brand_x_fragment")
                    BrandVesselFragment.brandVesselUrl = discoverEntry.url
                }

                "aichat" -> {
                    // No route switch happens here, so rootRouter keeps its current value. The
                    // entry whose bizName is "tab" supplies both the static vessel URL and the
                    // config passed to showTabEntry on click.
                    aiChatEntry = BizDataProvider.chatConfig?.aichat_entry_list?.find { it.bizName == "tab" }
                    BrandVesselFragment.brandVesselUrl = aiChatEntry?.url
                }
            }
            // Get tab title from string resource
            val tabNameResId = resources.getIdentifier(
                discoverEntry.tabNameKey,
                "string",
                packageName
            )
            val tabTitle = if (tabNameResId != 0) {
                runCatching { getString(tabNameResId) }.getOrDefault("")
            } else {
                ""
            }
            binding!!.includeNavigationBottom.textDiscover.text = tabTitle.ifEmpty { discoverEntry.tabName }
            // Icon loading is a suspend call, so it runs in a coroutine tied to the activity
            // lifecycle and stops if the activity is destroyed.
            lifecycleScope.launch {
                applyXTabIcons(discoverEntry)
            }
            binding!!.includeNavigationBottom.llDiscover.lokiSetOnClick(
                pager,
                "x",
                "app-c2d96bcc",
                mapOf("tabType" to tabType)
            ) {
                showTabEntry(discoverEntry, aiChatEntry)
            }
        } else {
            // Hide discover tab when enable is false
            binding!!.includeNavigationBottom.llDiscover.visibility = View.GONE
        }
    }

    /**
     * Guard used before any binding!! access. It is true once the activity is finishing or
     * destroyed, or before the binding exists.
     */
    fun isActivityInvalid() =
        isFinishing || isDestroyed || binding == null

    /**
     * Does nothing when the route name is unchanged, so repeated refreshDiscoverTab calls keep the
     * existing fragment. On a change, the old discover fragment is removed at once if it is
     * attached. A new one is built from the router but not added. It is added to the container
     * only when selectBottomTab(5) shows it under the rootRouter tag.
     */
    fun switchRouteFragment(routeName: String) {
        if (rootRouter != routeName) {
            rootRouter = routeName
            discoverFragment?.let { oldFragment ->
                if (oldFragment.isAdded) {
                    supportFragmentManager.beginTransaction().let { transaction ->
                        transaction.remove(oldFragment)
                        transaction.commitNowAllowingStateLoss()
                    }
                }
            }
            // Reset cached fragment to force reload
            discoverFragment =
                Router.with(rootRouter).navigate()
        }
    }



    /**
     * Get cart fragment
     */
    fun getCartFragment(): Fragment? {
        // The cart fragment is resolved once: first from the cached field, then by its container
        // tag (for example after the fragment manager recreated it), and only then from the
        // router. Later calls return the same instance.
        if (cartFragment == null) {
            cartFragment =
                supportFragmentManager.findFragmentByTag("loki_cart_fragment")
            if (cartFragment == null) {
                cartFragment =
                    Router.with("loki_cart_fragment").navigate()
            }
        }
        return cartFragment
    }

    /**
     * Fetch cart tips display data
     */
    fun fetchCartTips() {
        // Cart tips are not fetched while the cart tab (index 3) is selected, because selecting it
        // hides cartTipIcon. They are also skipped once the activity is invalid.
        if (selectedTabIndex == 3 || isActivityInvalid()) {
            return
        }
        lifecycleScope.launch {
            loadCartTips()
        }
    }

    /**
     * Clears the selected state on all five tab views before setting it on the chosen one, so
     * exactly one tab looks selected.
     */
    fun setBottomTabSelected(selectedView: View) {
        binding!!.includeNavigationBottom.llDiscover.isSelected = false
        binding!!.includeNavigationBottom.llCategory.isSelected = false
        binding!!.includeNavigationBottom.llBag.isSelected = false
        binding!!.includeNavigationBottom.llMe.isSelected = false
        binding!!.includeNavigationBottom.llHome.isSelected = false
        selectedView.isSelected = true
    }

    /**
     * Switches tabs in one transaction: every known tab fragment is hidden, the chosen one is
     * added or shown, and the commit runs synchronously. Indexes outside 1–5 leave everything
     * hidden and no tab selected. The me tab (4) gets a fixed status bar color, and every other
     * tab gets a transparent one. isNtfActivity makes the old fragment receive a disappear call
     * before the switch and the new one an appear call after it. Intent-driven switches pass
     * false.
     */
    fun selectBottomTab(index: Int, isNtfActivity: Boolean) {
        if (isActivityInvalid()) {
            return
        }
        if (index == 4){
            binding!!.statusBar.setBackgroundColor(Color.parseColor("#F3EEE8"))
        }else{
            binding!!.statusBar.setBackgroundColor(Color.TRANSPARENT)
        }
        if (isNtfActivity) {
            notifyTabDisappear()
        }
        selectedTabIndex = index
        // All fragment changes below go into this single transaction, so the hide and show steps
        // are applied together.
        val transaction = supportFragmentManager.beginTransaction()
        // 隐藏当前的Fragment
        homeFragment?.let { transaction.hide(it) }
        categoryFragment?.let { transaction.hide(it) }
        cartFragment?.let { transaction.hide(it) }
        meFragment?.let { transaction.hide(it) }
        discoverFragment?.let { transaction.hide(it) }
        when (index) {
            1 -> {
                // Home
                showFragment(transaction, homeFragment, homeRouter)
                setBottomTabSelected(binding!!.includeNavigationBottom.llHome)
                currentFragment = homeFragment
            }

            2 -> {
                // Category
                categoryFragment = categoryFragment ?: (supportFragmentManager.findFragmentByTag("category_fragment")
                    ?: Router.with("category_fragment").navigate())
                showFragment(transaction, categoryFragment, "category_fragment")
                setBottomTabSelected(binding!!.includeNavigationBottom.llCategory)
                categoryFragment = categoryFragment ?: (supportFragmentManager.findFragmentByTag("category_fragment")
                    ?: Router.with("category_fragment").navigate())
                currentFragment = categoryFragment
            }

            3 -> {
                // Cart
                showFragment(
                    transaction,
                    getCartFragment(),
                    "loki_cart_fragment"
                )
                setBottomTabSelected(binding!!.includeNavigationBottom.llBag)
                // Opening the cart hides the tip bubble and drops the "type" tracking entry, so
                // later bag clicks no longer report it.
                binding?.cartTipIcon?.visibility = View.GONE
                bagTrackParams.remove("type")
                currentFragment = getCartFragment()
            }

            4 -> {
                // Me
                val unreadTextView = binding!!.includeNavigationBottom.meTvUnreadText
                // If the unread label is showing, opening the me tab hides it. The label's tag
                // picks the key passed on, which is "me_unread_text_prefix" followed by the tag. A
                // "refer_and_win" tag also removes the "refer" tracking entry.
                if (unreadTextView.visibility == View.VISIBLE) {
                    unreadTextView.visibility = View.GONE
                    val meTvKey = binding!!.includeNavigationBottom.meTvUnreadText.tag
                    if (meTvKey == "refer_and_win") {
                        meTrackParams.remove("refer")
                    }
                    com.bumptech.glide.e_2.n(this, "me_unread_text_prefix${meTvKey}")
                }
                showFragment(transaction, meFragment, "brand_me_fragment")
                setBottomTabSelected(binding!!.includeNavigationBottom.llMe)
                currentFragment = meFragment
            }

            5 -> {
                // Discover
                showFragment(transaction, discoverFragment, rootRouter)
                setBottomTabSelected(binding!!.includeNavigationBottom.llDiscover)
                currentFragment = discoverFragment
            }
        }
        // commitNowAllowingStateLoss applies the switch synchronously, even after state has been
        // saved. notifyTabAppear below therefore sees the new fragment already shown.
        transaction.commitNowAllowingStateLoss()
        if (isNtfActivity) {
            notifyTabAppear()
        }
    }

    /**
     * Hides the me unread label first, so stale text is not shown while loadUserMainInfo runs in a
     * lifecycle coroutine.
     */
    fun updateUserInfo() {
        if (isActivityInvalid()) {
            return
        }
        binding!!.includeNavigationBottom.meTvUnreadText.visibility = View.GONE
        lifecycleScope.launch {
            loadUserMainInfo()
        }
    }




    fun isShowTitleBar(): Boolean {
        return false
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    var topButtonRunnable: BooleanFlagRunnable? = null

    val jumpPageTask = JumpPageTask()

    /**
     * Records the home list position. The back-to-top button is toggled only while the home tab is
     * selected. Positions past half the value from the threshold call schedule the top button, and
     * smaller ones schedule the home icon again, each with a 500 ms animation time.
     */
    fun updateHomeScrollPosition(currentPosition: Int) {
        scrollPositions["home"] = currentPosition
        if (selectedTabIndex == 1) {
            val threshold = com.google.firebase.b_2.k() / 2
            if (currentPosition > threshold) {
                scheduleShowTopButton(500)
            } else {
                scheduleHideTopButton(500)
            }
        }
    }

    /**
     * Posts ShowNavTabsTask after 100 ms, replacing any pending top-button runnable. It stops
     * early when the home tab is not selected, or when a runnable exists whose flag is false. The
     * delayTime argument goes to the runnable, not to the post.
     */
    fun scheduleShowTopButton(delayTime: Long) {
        val navigationBottom = binding?.includeNavigationBottom ?: return
        val homeImg = navigationBottom.imgHome
        val topImg = navigationBottom.imgTop
        if (selectedTabIndex != 1) {
            return
        }
        val current = topButtonRunnable
        if (current != null && !current.flag) {
            return
        }
        topButtonRunnable?.let { MainThreadHelper.handler.removeCallbacks(it) }
        val showRunnable = ShowNavTabsTask(this, topImg, homeImg, delayTime)
        topButtonRunnable = showRunnable
        MainThreadHelper.handler.postDelayed(showRunnable, 100)
    }

    /**
     * Mirror of scheduleShowTopButton. It stops early when the current runnable's flag is true,
     * and otherwise cancels any pending runnable and posts HideNavTabsTask after 100 ms. Unlike
     * the show path, it does not check which tab is selected.
     */
    fun scheduleHideTopButton(delayTime: Long) {
        val navigationBottom = binding?.includeNavigationBottom ?: return
        val homeImg = navigationBottom.imgHome
        val topImg = navigationBottom.imgTop
        val current = topButtonRunnable
        if (current != null && current.flag) {
            return
        }
        topButtonRunnable?.let { MainThreadHelper.handler.removeCallbacks(it) }
        val hideRunnable = HideNavTabsTask(this, homeImg, topImg, delayTime)
        topButtonRunnable = hideRunnable
        MainThreadHelper.handler.postDelayed(hideRunnable, 100)
    }


    /**
     * The binding wraps the view returned by AsyncInflateManager for the home layout, not one
     * inflated here.
     */
    override fun createBinding(): NewBrandHomeActivityBinding {
        return NewBrandHomeActivityBinding.bind(
            AsyncInflateManager.obtainView(AsyncInflateManager.instance, this, R.layout.new_brand_home_activity, null)
        )
    }

    override fun initViewObservable() {
        lifecycleScope.launch {

        }
    }

    /**
     * Prepares the tab fragments and starts the startup graph. After a process-level restore, the
     * home, me and discover fragments are reused by tag. The category and cart fragments are
     * removed and recreated instead. Any fragment still missing is then made through the router.
     * The 19 startup tasks are registered in one builder, and their dependenciesByName lists, not
     * the order of addStartup, decide when each runs.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding?.includeNavigationBottom?.llDivider?.visibility =
            if (!MainThreadHelper.isDividerHidden()) View.VISIBLE else View.GONE
        val fragmentTag = homeRouter
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt("selected_tab_index", 1)
            homeFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            categoryFragment = supportFragmentManager.findFragmentByTag("category_fragment")
            cartFragment =
                supportFragmentManager.findFragmentByTag("loki_cart_fragment")
            // Restored category and cart fragments are removed synchronously and their fields
            // cleared. The null checks below then build fresh instances.
            categoryFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
                categoryFragment = null
            }
            cartFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
                cartFragment = null
            }
            meFragment = supportFragmentManager.findFragmentByTag("brand_me_fragment")
            discoverFragment = supportFragmentManager.findFragmentByTag(rootRouter)
        }
        if (homeFragment == null) {
            homeFragment = Router.with(fragmentTag).navigate()
        }
        val home = homeFragment
        // The home fragment gets the activity's pager only when it is an MvvmBaseFragment. Other
        // fragment types are shown without it.
        if (home is MvvmBaseFragment<*, *>) {
            home.setPager(pager)
        }
        if (categoryFragment == null) {
            categoryFragment =
                Router.with("category_fragment").navigate()
        }
        if (cartFragment == null) {
            cartFragment =
                Router.with("loki_cart_fragment").navigate()
        }
        val cart = cartFragment
        // The cart listener is registered under "cart" only when the cart fragment also implements
        // HomeTabPage. The cast to LokiCartFragment assumes the router gave that class.
        if (cart is HomeTabPage) {
            pageListeners["cart"] = LokiCartPageListener(cart as LokiCartFragment)
        }
        if (meFragment == null) {
            meFragment =
                Router.with("brand_me_fragment").navigate()
        }
        if (discoverFragment == null) {
            discoverFragment =
                Router.with(rootRouter).navigate()
        }
        MainThreadHelper.init()
        // Startup runs with ERROR-level logging and StartupCallbacks(21) as its listener.
        val startupConfig = StartupConfig(LoggerLevel.ERROR, 20000L, StartupCallbacks(21))
        // Drops results that the startup library cached from an earlier run before this activity's
        // task set is built.
        StartupCacheManager.instance.clear()
        val checkTokenTask = CheckTokenTask()
        val downloadBeePriorityTask = DownloadBeePriorityTask()
        val checkCountryOrRegionTask = CheckCountryOrRegionTask()
        val downloadI18nTask = DownloadI18nTask()
        val afterTokenTask = AfterTokenTask()
        val afterTokenAndCountryTask = AfterTokenAndCountryTask()
        val checkCartTask = CheckCartTask()
        val getLoginConfigTask = GetLoginConfigTask()
        val getCountryCurrencyConfigTask = GetCountryCurrencyConfigTask()
        val getMeTabInfoTask = GetMeTabInfoTask()
        val fetchRemoteConfigTask = FetchRemoteConfigTask()
        // checkCookieTask and jumpPageTask are activity fields, not new objects, because
        // onPostNotification and onNewIntent must reach the same instances that the startup graph
        // runs.
        val checkCookieTask = checkCookieTask
        val initXTabTask = InitXTabTask()
        val checkPushPermissionTask = CheckPushPermissionTask()
        val checkCouponTask = CheckCouponTask()
        val startVesselPreLoadTask = StartVesselPreloadTask()
        val fetchAppUpdateTask = FetchAppUpdateTask()
        val jumpPageTask = jumpPageTask
        val startPersonalizationGetTask = StartPersonalizationGetTask()
        val startupBuilder = StartupManager.Builder()
        startupBuilder.setConfig(startupConfig)
        startupBuilder.addStartup(checkTokenTask)
        startupBuilder.addStartup(downloadBeePriorityTask)
        startupBuilder.addStartup(checkCountryOrRegionTask)
        startupBuilder.addStartup(downloadI18nTask)
        startupBuilder.addStartup(afterTokenTask)
        startupBuilder.addStartup(afterTokenAndCountryTask)
        startupBuilder.addStartup(checkCartTask)
        startupBuilder.addStartup(getLoginConfigTask)
        startupBuilder.addStartup(getCountryCurrencyConfigTask)
        startupBuilder.addStartup(getMeTabInfoTask)
        startupBuilder.addStartup(fetchRemoteConfigTask)
        startupBuilder.addStartup(checkCookieTask)
        startupBuilder.addStartup(initXTabTask)
        startupBuilder.addStartup(checkPushPermissionTask)
        startupBuilder.addStartup(checkCouponTask)
        startupBuilder.addStartup(startVesselPreLoadTask)
        startupBuilder.addStartup(fetchAppUpdateTask)
        startupBuilder.addStartup(jumpPageTask)
        startupBuilder.addStartup(startPersonalizationGetTask)
        // Starting the graph returns without waiting. Each task's create runs off the main thread,
        // and UI work inside tasks is posted back with runOnUiThread.
        startupBuilder.build(this).start()
        if (BizDataProvider.isSwitchOn("prediction_purchase_enabled")) {
            EventReporter.logEvent(Bundle(), "custom_purchase_app_prediction")
        }
        // IdleActivityInitHandler is queued on the main looper, so it first runs when the main
        // thread goes idle after this start-up work.
        MainThreadHelper.handler.looper.queue.addIdleHandler(IdleActivityInitHandler(this))
    }

    // Work left for the first idle moment after start-up: the silent automatic network diagnosis.
    suspend fun runInitData() = runAutoNetworkDiagnosis()

    /**
     * Binds the four fixed tabs to click tracking and tab switches. The discover tab is bound in
     * refreshDiscoverTab instead, because its tracking params and action depend on config. The bag
     * and me tabs pass their live tracking maps.
     */
    override fun initListener() {
        binding!!.includeNavigationBottom.llHome.lokiSetOnClick(
            pager,
            "home",
            "app-198b8c97",
            null
        ) {
            selectBottomTab(1, true)
        }
        binding!!.includeNavigationBottom.llCategory.lokiSetOnClick(
            pager,
            "category",
            "app-704f75d0",
            null
        ) {
            selectBottomTab(2, true)
        }
        binding!!.includeNavigationBottom.llBag.lokiSetOnClick(
            pager,
            "bag",
            "app-8dd1b531",
            bagTrackParams
        ) {
            selectBottomTab(3, true)
        }
        binding!!.includeNavigationBottom.llMe.lokiSetOnClick(
            pager,
            "me",
            "app-94e50d59",
            meTrackParams
        ) {
            selectBottomTab(4, true)
        }
    }

    /**
     * Tag and route name of the home fragment. initData uses it both to make the fragment and to
     * find it after a restore.
     */
    val homeRouter = "new_home_fragment"
    /**
     * Current discover route. switchRouteFragment changes it, and it is used as the discover
     * fragment's tag, so restore looks up the fragment that was last shown.
     */
    var rootRouter: String = "brand_x_fragment"

    companion object {
        /**
         * Cleared in onDestroy.
         */
        @JvmStatic
        var isInstanceActive = false

        //初始化bee的信息
        @JvmStatic
        fun initBeeConfig() {
            // Also called again from AfterTokenAndCountryTask, after the token and country checks
            // have finished.
            RouterConfigApplier(0).apply(null)
        }

        /**
         * Reports how the app was opened. Example: a non-empty "push_open_taskId" makes the type
         * "push". Without it, "launcher_type" is used, and if that is missing nothing is reported.
         * The link reported is "param_url", or "go_home_url" when param_url is null or empty.
         */
        @JvmStatic
        fun reportLaunchSource(intent: Intent) {
            val push_open_taskId = intent.getStringExtra("push_open_taskId")
            var param_url = intent.getStringExtra("param_url")
            if (param_url.isNullOrEmpty()) {
                param_url = intent.getStringExtra("go_home_url")
            }
            val launcherType = if (push_open_taskId.isNullOrEmpty()) {
                intent.getStringExtra("launcher_type")
            } else {
                "push"
            }
            launcherType?.let {
                AppActions.reportLaunch(it, param_url)
            }
        }

        /**
         * Adds the fragment to fragment_container under the given tag on first use, and afterwards
         * only shows it. The tag lets findFragmentByTag find it after a restore. A null fragment
         * is ignored.
         */
        @JvmStatic
        fun showFragment(transaction: FragmentTransaction, fragment: Fragment?, tag: String) {
            if (fragment == null) return
            if (!fragment.isAdded) {
                transaction.add(R.id.fragment_container, fragment, tag)
                    .show(fragment)
            } else {
                transaction.show(fragment)
            }
        }
    }

    /**
     * reportLaunchSource and the push guide init run before super.onCreate, so they run ahead of
     * the base class's setup. The onCreate trace wraps the whole method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val newBrandHomeActivityOnCreateTrace : Trace = Trace.create("home_activity_oncreate_trace")
        newBrandHomeActivityOnCreateTrace.start()
        CallbackRegistry.dispatch(null, "key_notifier_page_created")
        val intent = intent
        reportLaunchSource(intent)
        PushPermissionHelper.init(lifecycleScope)
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        initBeeConfig()
        // With the "cart_addtocart_update" switch on, the cart tab uses the theme cart icon and
        // hides its numeric badge.
        isCartAddToCartUpdate = BizDataProvider.isSwitchOn("cart_addtocart_update")
        if (isCartAddToCartUpdate) {
            binding?.includeNavigationBottom?.imgCart?.setImageResource(ThemeR.drawable.thm_ic_cart)
            binding?.includeNavigationBottom?.tvCartNum?.visibility = View.GONE
        }
        // Tab labels come from the i18n string resources, set only when a binding exists.
        if (binding != null) {
            // 初始化导航栏图标
            binding!!.includeNavigationBottom.txtHome.text = getString(I18nR.string.app_home_icon)
            binding!!.includeNavigationBottom.txtTop.text = getString(I18nR.string.app_home_back_icon)
            binding!!.includeNavigationBottom.textCategory.text = getString(I18nR.string.app_category_icon)
            binding!!.includeNavigationBottom.textCart.text = getString(I18nR.string.app_bag_icon)
            binding!!.includeNavigationBottom.textMe.text = getString(I18nR.string.app_me_icon)
        }
        newBrandHomeActivityOnCreateTrace.stop()
    }

    /**
     * Handles a re-delivered intent on the running activity. "go_home_source_page" maps fixed
     * source codes to tabs: 12, 7 and 4 go to home, 9, 8 and 3 go to cart, and 11, 10, 6, 5, 2 and
     * 1 go to me. A "bottom_tab_type" extra then picks a tab directly and wins if both are
     * present. The go-home link is moved from the intent into goHomeUrl and the extra is cleared
     * before jumpPage runs directly, outside the startup graph.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        reportLaunchSource(intent)
        (homeFragment as? MvvmBaseFragment<*, *>)?.setCurrentPageUrl(pageUrl)
        val pageType = intent.getIntExtra("go_home_source_page", -1)
        if (pageType != -1) {
            when (pageType) {
                12 -> selectBottomTab(1, false)
                11 -> selectBottomTab(4, false)
                10 -> selectBottomTab(4, false)
                9 -> selectBottomTab(3, false)
                8 -> selectBottomTab(3, false)
                7 -> selectBottomTab(1, false)
                6 -> selectBottomTab(4, false)
                5 -> selectBottomTab(4, false)
                4 -> selectBottomTab(1, false)
                3 -> selectBottomTab(3, false)
                2 -> selectBottomTab(4, false)
                1 -> selectBottomTab(4, false)
            }
        }
        val bottomTabType = intent.getIntExtra("bottom_tab_type", -1)
        if (bottomTabType != -1) {
            selectBottomTab(bottomTabType, false)
        }
        goHomeUrl = intent.getStringExtra("go_home_url")
        hasGoHomeUrl = !TextUtils.isEmpty(goHomeUrl)
        LogUtil.e("NewBrandHomeActivity", "onNewIntent: $goHomeUrl")
        intent.putExtra("go_home_url", null as String?)
        jumpPageTask.jumpPage(intent)
    }

    /**
     * When the call at the top returns true, normal back handling runs and the activity can close.
     * Otherwise a bottom toast from the double-click-exit string resource is shown and the
     * activity stays.
     */
    override fun onBackPressed() {
        if (com.google.android.play.core.appupdate.c_2.o()) {
            super.onBackPressed()
        } else {
            ToastUtils.showToast(-1f,0,80,300, getString(I18nR.string.ubc_reminder_double_click_exit))
        }
    }

    /**
     * Saves the selected tab so initData can restore it into selectedTabIndex.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected_tab_index", selectedTabIndex)
    }

    /**
     * Tells the current tab fragment it is hidden whenever the activity pauses. onResume makes the
     * matching appear call.
     */
    override fun onPause() {
        super.onPause()
        notifyTabDisappear()
    }

    /**
     * If no lifecycle tracker exists yet, one is made and registered with the application before
     * the push logger listener is removed from it, so the !! below cannot fail. The push handler's
     * activity reference is then cleared, the message center and vessel preload state are reset,
     * and the global showing flags are cleared.
     */
    override fun onDestroy() {
        val application = AppContext.getApplication()
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = ActivityTracker(1)
            application.registerActivityLifecycleCallbacks(ActivityTracker.instance)
        }
        ActivityTracker.instance!!.listeners.remove(PushPermissionHelper.logger)
        pushIntentHandler?.activity = null
        ShowPushGuideDismissAction()
        MessageCenter.release()
        VesselPreload.resetPreloadStatus()
        super.onDestroy()
        HomeState.isShowing = false
        isInstanceActive = false
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Re-sends the appear call to the current tab. It also fetches cart tips when
     * shouldFetchCartTips has been set.
     */
    override fun onResume() {
        super.onResume()
        notifyTabAppear()
        if (shouldFetchCartTips) {
            fetchCartTips()
        }
    }

    /**
     * Refreshes the cart count every time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        (getCartDomain() as CartDomainImpl).getCartCount()
    }

    /**
     * Delivered on the poster's thread. "show.cookies.dialog" marks the cookie page as rendered,
     * which stops the 10 second timeout in checkCookies. "cookies.page.closed" releases
     * CheckCookieTask's dependants through next().
     */
    @Subscribe
    fun onPostNotification(event: JsBridgeNotification) {
        val webContainerEvent = event.name
        when (webContainerEvent) {
            "show.cookies.dialog" -> {
                checkCookieTask.cookiesDialogRenderFinished = true
            }

            "cookies.page.closed" -> {
                checkCookieTask.next()
            }
        }
    }

    /**
     * Only logs the token carried by the event.
     */
    @Subscribe
    fun onEventBusFirebaseToken(firebaseToken: EventBusFirebaseToken) {
        LogUtil.d("firebase-token",firebaseToken.token)
    }


    /**
     * Sends the disappear call only to RenvoviaBizTabFragment tabs. Before any tab is selected,
     * the home fragment gets it when it is one.
     */
    fun notifyTabDisappear() {
        val current = currentFragment
        if (current is RenvoviaBizTabFragment<*, *>) {
            current.performPageDisappear()
        } else if (current == null) {
            (homeFragment as RenvoviaBizTabFragment<*, *>?)?.performPageDisappear()
        }
    }

    /**
     * Same dispatch rule as notifyTabDisappear, for appearing.
     */
    fun notifyTabAppear() {
        val current = currentFragment
        if (current is RenvoviaBizTabFragment<*, *>) {
            current.performPageAppear()
        } else if (current == null) {
            (homeFragment as RenvoviaBizTabFragment<*, *>?)?.performPageAppear()
        }
    }

    /**
     * Passes the preload config to VesselPreload together with this activity and its pager.
     */
    @Subscribe
    fun onEventBusPreloadBean(bean: VesselPreloadBean) {
        VesselPreload.processPreloadConfig(bean,this,pager)
    }

    @Subscribe
    fun onEventBusPreloadItem(item: VesselPreloadItem) {
        // Items that arrive before ScriptStore.orderedStore is set are dropped.
        if(ScriptStore.orderedStore != null){
            VesselPreload.addPreloadItem(this,pager,item,ScriptStore.orderedStore!!)
        }
    }

    /**
     * Any red-dot event hides the me tab's red point and drops its "redPoint" tracking entry.
     */
    @Subscribe
    fun onEventBusRedDot(eventBusRedDot: EventBusRedDot?) {
        binding!!.includeNavigationBottom.tvRedPoint.visibility = View.GONE
        meTrackParams.remove("redPoint")
    }

    /**
     * After login, the discover entry and me info switch from the visitor data to the logged-in
     * user's data.
     */
    @Subscribe
    fun onEventLogin(event: EventBusLogin) {
        refreshDiscoverTab()
        updateUserInfo()
    }

    /**
     * Re-fetches the cart count from the shared cart domain. The logout handler posts this event
     * too.
     */
    @Subscribe
    fun onEventBusCartCount(eventBusCartCount: EventBusCartCount?) {
        (getCartDomain() as CartDomainImpl).getCartCount()
    }




    /**
     * Set in onCreate from the "cart_addtocart_update" switch.
     */
    var isCartAddToCartUpdate = false
    /**
     * Read only in onResume, where true triggers fetchCartTips.
     */
    var shouldFetchCartTips = false

    /**
     * A single instance shared by the startup graph and onPostNotification. Its flags therefore
     * describe the one cookie page opened during start-up.
     */
    val checkCookieTask = CheckCookieTask()

    /**
     * Runs when the discover tab is clicked. If the discover tab is already selected (index 5),
     * nothing opens. Otherwise an AI-chat entry opens through EntranceNavigator with its login
     * requirement. An entry with hideTabbar set opens its URL in a web container. Any other entry
     * selects tab 5 in place. Example: url "page?a=1" opens as
     * "page?a=1&allowsBackForwardNavigationGestures=true", and an empty url opens nothing. When
     * showTab is false, the top button is hidden again after 100 ms.
     */
    fun showTabEntry(item: HomeTabBean, entryConfig: CsEntranceConfig?) {
        var showTab = item.hideTabbar || entryConfig != null
        if (selectedTabIndex != 5) {
            com.google.android.play.core.appupdate.c_2.o()
            if (entryConfig != null) {
                EntranceNavigator.goUrl(
                    this,
                    EntranceParams("tab"),
                    entryConfig.needLogin,
                    entryConfig.url
                )
            } else {
                var url = item.url
                if (showTab) {
                    if (url.isEmpty()) {
                        return
                    }
                    val allowGesture = "allowsBackForwardNavigationGestures"
                    if (!url.contains(allowGesture)) {
                        val builder = Uri.parse(url).buildUpon()
                        builder.appendQueryParameter(allowGesture, "true")
                        url = builder.toString()
                    }
                    VesselWebUtils.startWebContainer(this, url)
                } else {
                    selectBottomTab(5, true)
                }
            }
        }
        if (!showTab) {
            scheduleHideTopButton(100)
        }
    }


    /**
     * Shared base for the home startup tasks. Each create runs off the main thread, and the main
     * thread does not wait for it. A task finishes when create returns unless it has set
     * needManualDispatch. Such a task holds its dependants until next() calls onDispatch.
     */
    @Keep
    abstract inner class HomeStartUpTask : AndroidStartup<Boolean>() {
        /**
         * Starts false. A subclass's create sets it to true when it opens a dialog, page or
         * request whose end must release dependent tasks.
         */
        internal var needManualDispatch = false

        /**
         * Logs the task class and flag each time the startup library asks whether this task
         * dispatches by hand.
         */
        override fun manualDispatch(): Boolean {
            LogUtil.i(
                "NewBrandHomeActivity",
                "StartupTrack " + javaClass.simpleName + " manualDispatch " + needManualDispatch
            )
            return needManualDispatch
        }

        /**
         * Releases the tasks waiting on this one. Dialog and request callbacks call it, possibly
         * after create has returned. CheckCountryOrRegionTask overrides it to wait for several
         * dialogs.
         */
        open fun next() {
            onDispatch()
        }

        /**
         * false keeps create off the main thread. Subclasses therefore post any view work with
         * runOnUiThread.
         */
        override fun callCreateOnMainThread(): Boolean {
            return false
        }

        /**
         * Each task returns true after starting its work. The value is the startup result, not a
         * report of whether the work succeeded.
         */
        abstract override fun create(context: Context): Boolean?

        final override fun waitOnMainThread(): Boolean {
            // Final, so no home task can make the main thread wait for it.
            return false
        }
    }

    /**
     * Check cookie task
     */
    inner class CheckCookieTask : HomeStartUpTask() {

        /**
         * Runs after the token and country checks. The push-permission, coupon and jump tasks list
         * this task, so they wait for the cookie step.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name,
            )
        }

        /**
         * When the cookie page is needed, the task switches to manual dispatch and opens the page
         * on the UI thread. Dependants are then released by the page-closed bridge event or by the
         * 10 second timeout. Otherwise it finishes as soon as create returns.
         */
        override fun create(context: Context): Boolean? {
            if (needShowCookieSettings()) {
                needManualDispatch = true
                runOnUiThread {
                    checkCookies()
                }
            }
            hasRun = true
            return true
        }

        /**
         * Set true once create has run, whether or not the cookie page was needed.
         */
        var hasRun = false

        /**
         * Check cookies
         */
        private fun checkCookies() {
            // Re-checks the condition on the UI thread before opening the cookie settings page
            // with a transparent background and back navigation disabled. It resets
            // cookiesDialogRenderFinished so the timeout can tell whether the page reported that
            // it rendered. If it has not after 10000 ms and a web container is on top, that
            // container is finished, the timeout is recorded and dependants are released.
            if (needShowCookieSettings()) {
                if (isActivityInvalid()) {
                    return
                }
                cookiesDialogRenderFinished = false
                H5Launcher.open(
                    this@NewBrandHomeActivity,
                    "cookiesSetting?type=first&transparentBackground=true&forbidBack=true&pageAnimType=vertical"
                )?.forward()
                //cookie设置弹窗超时10s直接走首页
                MainThreadHelper.handler.postDelayed({
                    if (!cookiesDialogRenderFinished) {
                        if (ActivityStack.getTopActivity() is CommonWebContainerActivity) {
                            cookiesDialogRenderTimeout = true
                            ActivityStack.getTopActivity()?.finish()
                            next()
                        }
                    }
                }, 10000)
            }
        }

        /**
         * Check if should show cookie settings
         */
        private fun needShowCookieSettings(): Boolean {
            // True only when the current country code is "UK" and the "is_first_check_cookies"
            // preference is unset or true.
            if ("UK" == LocaleManager.getCountryCode() && (AppCacheHelper.getBooleanPref(AppContext.getApplication(), "is_first_check_cookies", true))) {
                return true
            }
            return false
        }

         /**
          * Starts true so the timeout check does nothing until checkCookies opens the page. The
          * "show.cookies.dialog" bridge event sets it back to true.
          */
         var cookiesDialogRenderFinished = true

        /**
         * Set only when the 10 second timeout closes the cookie page.
         */
        var cookiesDialogRenderTimeout = false
    }

    /**
     * Check country or region task
     */
    inner class CheckCountryOrRegionTask : HomeStartUpTask() {
        /**
         * Counts the dialogs this task opened whose close still has to be reported, at most two:
         * country and language.
         */
        private var pendingDialogs = 0

        /**
         * Releases dependants only after every dialog has reported. Example: both dialogs open and
         * the count is 2. The first close brings it to 1 and releases nothing. The second brings
         * it to 0 and dispatches.
         */
        override fun next() {
            if (--pendingDialogs <= 0) {
                super.next()
            }
        }
        /**
         * Two checks can each add a dialog. The country dialog opens when sites can be chosen and
         * the stored country code is not valid. The language dialog opens when the language is not
         * yet confirmed and this activity is in the foreground. Each one sets manual dispatch and
         * raises the counter before posting its dialog to the UI thread.
         */
        override fun create(context: Context): Boolean? {
            if (SiteManager.isSiteSelectable()) {
                if (!CountryHelper.isCountryValid(LocaleManager.getCountryCode())) {
                    needManualDispatch = true
                    pendingDialogs++
                    runOnUiThread {
                        showCountryDialog()
                    }
                }
            }
            if (!LocaleManager.isLanguageConfirmed() && ActivityStack.isForeground(this@NewBrandHomeActivity)) {
                needManualDispatch = true
                pendingDialogs++
                runOnUiThread {
                    showLanguageDialog()
                }
            }
            return true
        }

        /**
         * Builds the language guide from site-language-specific string keys for its text and both
         * button labels, with a right-to-left aware layout that hides itself. Closing the dialog
         * or pressing the accept (cancel-slot) button confirms the current language. Pressing the
         * change (ok-slot) button dismisses the dialog and only counts it as done.
         */
        private fun showLanguageDialog() {
            if (isActivityInvalid()) {
                return
            }
            val dialogBuilder = GuideDialogBuilder(this@NewBrandHomeActivity)
            dialogBuilder.apply {
                setDesc(
                    com.google.firebase.b_2.m(
                        AppContext.getApplication(),
                        "siteChoose_language_guide_" + LocaleManager.getSiteLanguage(LocaleManager.getCountryCode()).lowercase(Locale.ROOT)
                    )
                )
                setImageRes(R.drawable.iraq_language_guide_image)
                setCancelOnClickOutside(true)
                setIsRtlLocale()
                setAutoHide()
                setOnCloseListener {
                    confirmLanguageAction()
                }
                setCancelButton(
                    com.google.android.material.datepicker.d_2(
                        com.google.firebase.b_2.m(
                            AppContext.getApplication(),
                            "siteChoose_language_accept_" + LocaleManager.getSiteLanguage(LocaleManager.getCountryCode()).lowercase(Locale.ROOT)
                        ),
                        12f,
                        34
                    ) {
                        confirmLanguageAction()
                    }
                )
                setOkButton(
                    com.google.android.material.datepicker.d_2(
                        com.google.firebase.b_2.m(
                            AppContext.getApplication(),
                            "siteChoose_language_change_" + LocaleManager.getSiteLanguage(LocaleManager.getCountryCode()).lowercase(Locale.ROOT)
                        ),
                        12f,
                        34
                    ) {
                        dialogBuilder.dismiss()
                        next()
                    }
                )
            }
            dialogBuilder.show()
        }



        /**
         * The country dialog cannot be dismissed with back or by touching outside, so the task
         * stays pending until the dialog's own callback calls next().
         */
        private fun showCountryDialog() {
            if (isActivityInvalid()){
                return
            }
            XPopup.Builder(this@NewBrandHomeActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    AreaChangeCenterDialog(
                        this@NewBrandHomeActivity,
                        CountryHelper.getCountryInfo().countryCode,
                    ) {
                        next()
                    }
                )
                .show()
        }


        /**
         * Confirm language action
         */
        fun confirmLanguageAction() {
            // Saves the current country code and language as confirmed, updates the country info
            // from the locale, sends the language to the user service, and then counts this dialog
            // as done.
            val oldGoods = LocaleManager.getLanguage()
            LocaleManager.saveCountryCode(LocaleManager.getCountryCode())
            LocaleManager.saveLanguage(oldGoods)
            CountryHelper.updateCountry(LocaleManager.getLocaleInfo())
            UserRepository.saveLanguage(SaveLanguageReq(oldGoods))
            next()
        }
    }

    /**
     * Download Bee priority task
     */
    inner class DownloadBeePriorityTask : HomeStartUpTask() {

        /**
         * Submits the startup job to the shared thread pool and returns at once, without waiting
         * for it.
         */
        override fun create(context: Context): Boolean? {
            ThreadPoolManager.getInstance().submit(AppTasks(1))
            return true
        }
    }

    /**
     * Check token task
     */
    @Keep
    inner class CheckTokenTask : HomeStartUpTask() {
        /**
         * A visitor with no stored token fetches user main info first. Both the success and
         * failure callbacks call next(), and errors are completed instead of thrown, so dependants
         * are released either way. Otherwise the stored credentials are passed on at once. A
         * visitor sends the account id and token, and a logged-in user sends the account id, login
         * token and refresh token.
         */
        override fun create(context: Context): Boolean? {
            if (!AccountManager.isLogin()) {
                val token = AccountManager.getToken()
                if (TextHelper.isEmpty(token)) {
                    needManualDispatch = true
                    val homeViewModel = viewModel!!
                    val onSuccess = { next() }
                    val onFailed = { next() }
                    UserRepository.getUserApi().getUserMainInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ResponseCallbackConsumer(onFailed, 14))
                        .onErrorComplete { true }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UserInfoObserver(homeViewModel, AppContext.getErrorHandler(), onSuccess, onFailed))
                } else {
                    x_2.k!!.c(
                        AccountManager.getAccountId(),
                        null,
                        null,
                        token
                    )
                }
            } else {
                val tokenReceiver = x_2.k!!
                val accountId = AccountManager.getAccountId()
                val loginToken = AccountManager.getLoginToken()
                val refreshToken = AccountManager.getRefreshToken()
                AccountManager.getLoginInfo()?.userId
                tokenReceiver.c(
                    accountId,
                    loginToken,
                    refreshToken,
                    null
                )
            }
            return true
        }
    }

    /**
     * Needs the token step, and then does its work on the UI thread. It applies selectedTabIndex
     * with selectBottomTab and registers push. When a push handler exists and the Play services
     * check returns 0 (success), it requests the Firebase messaging token. On any other result it
     * shows Play services' error resolution on the handler's activity.
     */
    inner class AfterTokenTask : HomeStartUpTask() {
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name
            )
        }

        override fun create(context: Context): Boolean? {
            runOnUiThread {
                selectBottomTab(selectedTabIndex, false)
                PushRegistrar.register()
                val handler = pushIntentHandler
                if (handler != null) {
                    val checker = PlayServicesChecker.instance
                    if (checker.checkAvailability(PlayServicesConstants.versionCode, AppContext.getApplication()) == 0) {
                        FirebaseMessaging.getInstance().token.addOnCompleteListener(
                            FirebaseTaskListener(1)
                        )
                    } else {
                        checker.showErrorResolution(handler.activity as NewBrandHomeActivity)
                    }
                }
            }
            return true
        }
    }


    /**
     * Fetches the cart count once the token and country are known.
     */
    inner class CheckCartTask : HomeStartUpTask() {
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name,
            )
        }

        override fun create(context: Context): Boolean? {
            (getCartDomain() as CartDomainImpl).getCartCount()
            return true
        }
    }

    /**
     * Get login config task
     */
    inner class GetLoginConfigTask : HomeStartUpTask() {
        /**
         * Runs after the token and country checks.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name
            )
        }

        /**
         * Requests the login config through CommonApi. Both work and results stay on the io
         * scheduler, and results go to the view model through HomeViewModelConsumer. Errors are
         * completed, so a failed request does not crash the task. Nothing is requested when the
         * view model is missing.
         */
        override fun create(context: Context): Boolean? {
            val homeViewModel = viewModel
            if (homeViewModel != null) {
                val commonApi = homeViewModel.businessModel.repositoryManager.create(CommonApi::class.java)
                androidx.camera.core.impl.utils.executor.i_2.m(commonApi, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(HomeViewModelConsumer(homeViewModel, 0))
                    .onErrorComplete { true }
                    .subscribe(ResultObserver(AppContext.getErrorHandler(), 3))
            }
            return true
        }

    }

    /**
     * Get country currency config task
     */
    inner class GetCountryCurrencyConfigTask : HomeStartUpTask() {

        /**
         * Runs after the token and country checks, so the country code used in the request is
         * final.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name
            )
        }

        /**
         * Fetches currency info for the current country code on the io scheduler and hands the
         * result to the view model. Errors are swallowed by onErrorComplete.
         */
        override fun create(context: Context): Boolean? {
            val homeViewModel = viewModel
            if (homeViewModel != null) {
                val countryCode = LocaleManager.getCountryCode()
                homeViewModel.holder.repositoryManager.create(CommonApi::class.java)
                    .getCountryCurrencyInfo(countryCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(HomeViewModelConsumer(homeViewModel, 1))
                    .onErrorComplete { true }
                    .subscribe(ResultObserver(AppContext.getErrorHandler(), 4))
            }
            return true
        }
    }

    /**
     * Get me tab info task
     */
    inner class GetMeTabInfoTask : HomeStartUpTask() {

        /**
         * Runs after the token and country checks.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name
            )
        }

        /**
         * updateUserInfo touches views, so it is posted to the UI thread.
         */
        override fun create(context: Context): Boolean? {
            runOnUiThread { updateUserInfo() }
            return true
        }
    }


    /**
     * Fetch remote config task
     */
    inner class FetchRemoteConfigTask : HomeStartUpTask() {
        /**
         * Runs after the token and country checks. The vessel preload, discover tab, app update
         * and personalization tasks depend on this one.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask()::class.java.name
            )
        }

        /**
         * Loads grey config and initialises experiments, both started without waiting here.
         */
        override fun create(context: Context): Boolean? {
            GreyConfigManager.loadWhenReady(null)
            ExperimentHelper.init()
            return true
        }
    }


    /**
     * Check push permission task
     */
    inner class CheckPushPermissionTask : HomeStartUpTask() {
        /**
         * Runs on the UI thread. It repeats create's checks and also requires the activity to be
         * in the foreground. When all pass, it shows a non-cancelable notification permission
         * dialog whose dismiss listener calls next(). Otherwise it calls next() at once, so a
         * manually dispatched task is always released.
         */
        private fun showPushPermissionDialog() {
            val showResult = { next() }
            val guideConfig = PushPermissionHelper.dialogConfig
            if (guideConfig != null && guideConfig.isAvailable()) {
                val checkedTimes = AppCacheHelper.getIntPref(AppContext.getApplication(), "push_status_checked_times")
                if (checkedTimes < (PushPermissionHelper.dialogConfig?.threshold ?: 0)) {
                    if (!NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled()
                        && ActivityStack.isForeground(this@NewBrandHomeActivity)
                    ) {
                        val resource = PushPermissionHelper.dialogConfig!!.resource!!
                        val dialog: Dialog = CenterDialogNotificationPermission(this@NewBrandHomeActivity, resource)
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setOnDismissListener(PushGuideDismissListener(showResult))
                        dialog.setOnShowListener(PushGuideShowListener())
                        dialog.show()
                        return
                    }
                }
            }
            next()
        }
        /**
         * Also depends on CheckCookieTask, so the push dialog opens only after the cookie page has
         * closed or timed out.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                CheckCookieTask::class.java.name,
            )
        }
        /**
         * Switches to manual dispatch only when the guide config is available, notifications are
         * off, and the stored check count is below the config's threshold. Example: with threshold
         * 3, a count of 2 shows the dialog and a count of 3 does not. Without a config the
         * threshold is treated as 0.
         */
        override fun create(context: Context): Boolean? {
            val guideConfig = PushPermissionHelper.dialogConfig
            if (guideConfig != null && guideConfig.isAvailable()) {
                val checkedTimes = AppCacheHelper.getIntPref(AppContext.getApplication(), "push_status_checked_times")
                if (checkedTimes < (PushPermissionHelper.dialogConfig?.threshold ?: 0)) {
                    if (!NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled()) {
                        needManualDispatch = true
                        runOnUiThread {
                            showPushPermissionDialog()
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Check coupon task
     */
    inner class CheckCouponTask : HomeStartUpTask() {
        /**
         * Waits for the cookie and push-permission steps as well as the token and country.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                CheckCookieTask::class.java.name,
                CheckPushPermissionTask::class.java.name
            )
        }

        /**
         * Clears the coupon on the UI thread through the "home" listener, when one is registered.
         */
        override fun create(context: Context): Boolean? {
            runOnUiThread {
                (pageListeners["home"] as HomeActions?)?.clearCoupon()
            }
            return true
        }
    }

    /**
     * Start vessel pre-load task
     */
    inner class StartVesselPreloadTask : HomeStartUpTask() {
        /**
         * Needs remote config in addition to the token and country. InitXTabTask waits for this
         * task in turn.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                FetchRemoteConfigTask::class.java.name
            )
        }

        /**
         * Without a go-home link, the vessel preload is queued as a one-shot idle handler on the
         * main looper. With a link, it is posted 8000 ms later on the fragment container instead.
         */
        override fun create(context: Context): Boolean? {
            if (!hasGoHomeUrl) {
                // Use MessageQueue IdleHandler to delay vessel preload until UI is idle
                val queue = Looper.getMainLooper().queue
                queue.addIdleHandler {
                    VesselPreload.startPreloadVapp(this@NewBrandHomeActivity, pager)

                    false // Remove idle handler after first trigger
                }
            }else{
                binding?.fragmentContainer?.postDelayed({
                    VesselPreload.startPreloadVapp(this@NewBrandHomeActivity, pager)
                }, 8000)
            }
            return true
        }
    }

    /**
     * Init X tab task
     */
    inner class InitXTabTask : HomeStartUpTask() {

        /**
         * Waits for the remote config and vessel preload tasks as well as the token.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                FetchRemoteConfigTask::class.java.name,
                StartVesselPreloadTask::class.java.name
            )
        }

        /**
         * Builds the discover tab on the UI thread.
         */
        override fun create(context: Context): Boolean? {
            runOnUiThread { refreshDiscoverTab() }
            return true
        }
    }

    /**
     * Fetch app update task
     */
    inner class FetchAppUpdateTask : HomeStartUpTask() {
        /**
         * Needs the token, country and remote config first.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                FetchRemoteConfigTask::class.java.name
            )
        }

        /**
         * When the update check reports an update, the me tab's red point is shown. If the
         * activity is still alive, "redPoint" is also written into the me tracking map. The app
         * upgrade check is also started in the lifecycle scope.
         */
        override fun create(context: Context): Boolean? {
            AppUpdateHelper.checkUpdate(this@NewBrandHomeActivity) { _: Boolean? ->
                if (AppUpdateHelper.hasUpdate()) {
                    if (binding != null) {
                        binding!!.includeNavigationBottom.tvRedPoint.visibility = View.VISIBLE
                        if (!isFinishing && !isDestroyed) {
                            meTrackParams["redPoint"] =
                                (binding!!.includeNavigationBottom.tvRedPoint.visibility == View.VISIBLE).toString()
                        }
                    }
                }
            }
            AppUpgradeManager.startCheck(lifecycleScope)
            return true
        }
    }

    /**
     * Jump page task
     */
    inner class JumpPageTask : HomeStartUpTask() {
        /**
         * Lists every step that can show a page or dialog (country, cookie, push permission,
         * coupon), so a link opens only after they are all done.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                CheckPushPermissionTask::class.java.name,
                CheckCookieTask::class.java.name,
                CheckCouponTask::class.java.name,
            )
        }
        /**
         * Opens the startup intent's link on the UI thread once every dependency has finished.
         */
        override fun create(context: Context): Boolean? {
            runOnUiThread {
                jumpPage(intent)
            }
            return true
        }

        /**
         * A non-empty "param_url" extra is a push link. It is tracked and opened through the push
         * handler's activity, and then cleared from the intent and copied to "go_home_url_snap" so
         * it is not opened twice. In every other case, including a null intent, the stored
         * goHomeUrl is opened. The !! assumes preInit has set pushIntentHandler.
         */
        internal fun jumpPage(intent: Intent? = null) {
            if (isActivityInvalid()) {
                return
            }

            // 检查是否有 push 相关的页面打开逻辑
            if (intent != null) {
                val handler = pushIntentHandler!!
                if (intent.extras != null && intent.extras!!.containsKey("param_url")) {
                    PushIntentHandler.trackPushIntent(intent)
                    val paramUrl = intent.getStringExtra("param_url")
                    if (!TextHelper.isEmpty(paramUrl)) {
                        AppActions.openLink(handler.activity as NewBrandHomeActivity, paramUrl) {}

                        // 清理 Intent 数据，防止重复处理
                        intent.putExtra("param_url", null as String?)
                        intent.putExtra("go_home_url_snap", paramUrl)
                        // push 处理已处理页面打开，直接返回
                        return
                    }
                }
                handlerLinkUrlAfterHandlerPush()
            } else {
                handlerLinkUrlAfterHandlerPush()
            }
        }

        /**
         * Opens goHomeUrl with an empty completion callback, and then clears the field so later
         * calls open nothing.
         */
        private fun handlerLinkUrlAfterHandlerPush() {
            AppActions.openLink(this@NewBrandHomeActivity, goHomeUrl) {

            }
            goHomeUrl = ""
        }
    }



    /**
     * Start personalization get task
     */
    inner class StartPersonalizationGetTask : HomeStartUpTask() {
        /**
         * Waits for the token, country and remote config tasks.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name,
                FetchRemoteConfigTask::class.java.name
            )
        }

        /**
         * Requests personalization only for logged-in users, and only when the view model exists.
         */
        override fun create(context: Context): Boolean? {
            if (AccountManager.isLogin()) {
                val homeViewModel = viewModel
                if (homeViewModel != null) {
                    PersonalizationManager.requestPersonalization()
                }
            }
            return true
        }
    }




    /**
     * Download i18n task
     */
    inner class DownloadI18nTask : HomeStartUpTask() {
        /**
         * Runs after the token and country checks, so the language used is the confirmed one.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name
            )
        }

        /**
         * Applies the current language from the cache, and then schedules a language update.
         */
        override fun create(context: Context): Boolean? {
            LanguageCache.applyLanguage(context, LocaleManager.getLanguage())
            LanguageCache.scheduleLanguageUpdate(context, true)
            return true
        }
    }

    /**
     * After token and country task
     */
    inner class AfterTokenAndCountryTask : HomeStartUpTask() {
        /**
         * Runs once the token and country are settled.
         */
        override fun dependenciesByName(): List<String> {
            return listOf(
                CheckTokenTask::class.java.name,
                CheckCountryOrRegionTask::class.java.name
            )
        }

        /**
         * Runs the after-token initialiser, and then re-applies the bee config from the companion
         * object.
         */
        override fun create(context: Context): Boolean? {
            AfterTokenInitializer.init()
            initBeeConfig()
            return true
        }
    }

    /**
     * Creates the push intent handler bound to this activity and requests the analytics app
     * instance id, whose result goes to FirebaseTaskListener(0). AfterTokenTask and jumpPage both
     * read pushIntentHandler.
     */
    override fun preInit(savedInstanceState: Bundle?) {
        val handler = PushIntentHandler()
        handler.activity = this
        FirebaseAnalytics.getInstance(AppContext.getApplication()).appInstanceId
            .addOnSuccessListener(FirebaseTaskListener(0))
        pushIntentHandler = handler
    }

    /**
     * Reads the starting tab, defaulting to home (1), and the go-home link from the launch intent.
     * The link is kept in goHomeUrl and "go_home_url_snap", while the intent's "go_home_url" extra
     * is blanked so it is not read again.
     */
    override fun handleIntent(intent: Intent) {
        selectedTabIndex = intent.getIntExtra("bottom_tab_type", 1)
        goHomeUrl = intent.getStringExtra("go_home_url")
        hasGoHomeUrl = !TextUtils.isEmpty(goHomeUrl)
        LogUtil.e("NewBrandHomeActivity", "handleArguments: $goHomeUrl")
        intent.putExtra("go_home_url", "")
        intent.putExtra("go_home_url_snap", goHomeUrl)
    }
}
