/*
 * Hosts a cart page that Loki renders from a JSON DOM string into binding.myContent, then rebuilds
 * the toolbar around it. initData builds the LokiContext and Loki, styles the status bar,
 * registers providers and queues an idle task; initViewObservable connects the view model's three
 * LiveData streams to render and append observers. renderCart draws the page fully or updates it
 * in place, then sets up the customer-service entrance, toolbar actions parsed from the root
 * domBlocks, and the title. Flags coordinate the flow: pendingRefresh holds reloads until the page
 * appears, and pendingAppend, pendingBodyData and footerAppended make buffered body items and the
 * single footer appear only after a render. EventBus handlers trigger reloads or patch one goods
 * item's stored data.
 */
package com.renvovia.cart.loki

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import app.annotation.CacheKey
import app.context.AppContext
import app.coupon.ui.ClickDispatcher
import com.drake.statelayout.StateLayout
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideInstance
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.android.library.bee.NBManager
import com.renvovia.base.ToolbarLeftOpenable
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.business.bean.HomeTabBean
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.bean.eventBus.EventUpdateRestock
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.jsbridge.JsBridgeEvent
import com.renvovia.business.log.helper.ExposureHelper
import com.renvovia.cart.databinding.LokiCartFragmentBinding
import com.renvovia.cart.loki.vm.ErrorConsumer
import com.renvovia.cart.loki.vm.HasErrorRunnable
import com.renvovia.cart.loki.vm.LokiCartViewModel
import com.renvovia.cart.loki.vm.PreviewObserver
import com.renvovia.cart.loki.vm.ResponsePredicate
import com.renvovia.common.R
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.common.CommonGoodsItemBean
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.home.HomeTabPage
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.callback.ILokiRefresher
import com.renvovia.loki.callback.delegate.RefresherDelegate
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent
import app.device.EnvManager
import loki.footer.FooterComponent
import app.image2.MultiDelegate
import io.reactivex.rxjava3.schedulers.Schedulers
import items.BrandTitleProvider
import items.GoodsCardProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import login.LoginCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import session.SessionCleaner
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import util.DensityUtils
import com.xiaojinzi.component.anno.FragmentAnno

@FragmentAnno("loki_cart_fragment")
@CacheKey("cart")
class LokiCartFragment : RenvoviaBizTabFragment<LokiCartViewModel, LokiCartFragmentBinding>(), ToolbarLeftOpenable,
    ILokiRefresher, HomeTabPage {
    override fun handleArguments(argumentsBundle: Bundle) {
        // Bundle.getString gives null when the key is absent; the value is later passed unchanged
        // to getOrderDetail and every loadLopt call.
        previewTime = argumentsBundle.getString("previewTime")
    }

    override fun handleLoadMoreStatus(status: Int) {
        // appendFooter only adds the footer once a render has set pendingAppend and the view model
        // reports no more pages, so finishing load-more alone never adds it.
        refresherDelegate?.finishLoadMore()
        appendFooter()
    }

    companion object {
        @JvmStatic
        fun trackExposure(fragment: LokiCartFragment) {
            // A fresh ExposureHelper is bound on each call; if binding is null nothing is bound.
            fragment.binding?.let { ExposureHelper().bindChild(it.myContent, LokiCartCallbacks(fragment)) }
        }

        // 深度优先查找第一个 common_goods 组件
        @JvmStatic
        fun findCommonGoods(component: LokiDomComponent?): LokiDomComponent? {
            if (component == null) {
                return null
            }
            if (component.type == "common_goods") {
                return component
            }
            // Children are searched in order and the first hit returns immediately, so for a root
            // with children [A, B] where A has a common_goods child, A's child is returned before
            // B is examined.
            for (child in component.children) {
                val found = findCommonGoods(child)
                if (found != null) {
                    return found
                }
            }
            return null
        }
    }

    /**
     * Both lateinit properties are assigned in initData, so renderCart, appendFooter and the event
     * handlers must not run before it.
     */
    lateinit var loki: Loki
    lateinit var lokiContext: LokiContext
    var refresherDelegate: RefresherDelegate? = null
    /**
     * Read once in initData to show the back icon, so openToolbarLeft has to be called before
     * initData to take effect.
     */
    var toolbarLeftOpen: Boolean = false
    var trackingParsed: Boolean = false
    var previewTime: String? = null
    /**
     * When true, invokePageAppear calls requestCart with pendingRefreshValue as its argument, then
     * resets both.
     */
    var pendingRefresh: Boolean = false
    var pendingRefreshValue: Boolean = false
    /**
     * Set by appendPendingData and cleared by loadCartData, it gates appendFooter so the footer
     * never precedes rendered content.
     */
    var pendingAppend: Boolean = false
    /**
     * Makes the footer be added at most once per load; loadCartData resets it.
     */
    var footerAppended: Boolean = false
    /**
     * Cleared at the start of each load and flushed into Loki in one batch by appendPendingData.
     */
    val pendingBodyData = ArrayList<ILokiItemData>()
    val footerList: List<FooterComponent> = listOf(FooterComponent("renvovia_footer", "renvovia_footer"))
    var guideManager: UbcGuideInstance? = null
    /**
     * These two flags make the render start and end performance reports fire at most once per
     * fragment instance.
     */
    var renderStartReported: Boolean = false
    var renderEndReported: Boolean = false

    init {
        viewModel = LokiCartViewModel(AppContext.getApplication())
    }

    override fun initViewModel(): LokiCartViewModel {
        return LokiCartViewModel(AppContext.getApplication())
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val lokiContext = LokiContext(
            requireContext(),
            binding.myContent,
            this.viewModel,
            lifecycleScope,
            this
        )
        // The pager is stored in extend so code holding only the LokiContext can reach it.
        lokiContext.extend["pager"] = getPager()
        this.lokiContext = lokiContext
        loki = Loki(lokiContext, 12, true)
        // The toolbar is set up only after Loki exists, because renderCart later reads lokiContext
        // and loki.
        binding.toolBar.setBackIconVisible(toolbarLeftOpen)
        binding.toolBar.setLeftClickListener(ClickDispatcher(this, 20))
        // 沉浸式状态栏，白色导航栏
        val statusBar = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(R.color.common_white)
        immersionBar.navigationBarDarkIcon(true)
        // The status bar settings above take effect only when init() is called after them.
        immersionBar.init()
        loki.registerUpdateListener(LokiCartInitDataAction(this))
        val guide = UbcGuideMgr.createInstance(
            requireContext(),
            this,
            pager,
            "cart",
            binding.newUserGuideContainer
        )
        UbcGuideMgr.showIfEligible(guide)
        guideManager = guide
        // Reported before the first render, which renderCart then brackets with the
        // loki_render_start and loki_render_end reports.
        getPager().reportDataStart()
        // Providers and refresh listeners are registered here, before any data can arrive and be
        // rendered.
        setupLoki()
        binding.lokiCartStateView.b = LokiCartLoadingAction(this)
        StateLayout.j(binding.lokiCartStateView, null, false, 7)
        // IdleHandler 仅在主线程消息队列空闲时触发
        Looper.myQueue().addIdleHandler(LokiCartIdleHandler(this, 0))
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A new Mutex is created on each call and handed only to the render observer; the two
        // append observers do not receive it.
        val mutex = Mutex()
        (viewModel as LokiCartViewModel).resultLiveData.observe(this, FunctionObserver(CartRenderObserver(this, mutex)))
        (viewModel as LokiCartViewModel).eventLiveData.observe(this, FunctionObserver(AppendItemObserver(this)))
        (viewModel as LokiCartViewModel).recommendLiveData.observe(this, FunctionObserver(AppendListObserver(this)))
    }

    override val pagePerfName: String?
        get() = "cart"

    fun loadCartData(
        requiresEmptyPage: Boolean,
        hasArgs: Boolean
    ) {
        // Paging state is reset before requesting, so a new load starts with no buffered items, no
        // footer and noMorePages false.
        pendingAppend = false
        pendingBodyData.clear()
        val _cart = (this.viewModel as LokiCartViewModel)
        _cart.noMorePages = false
        footerAppended = false
        val previewTimePage = previewTime
        // One BooleanRef is shared by the error consumer, the filter predicate and the complete
        // and dispose runnables, so they see the same flag for this request.
        val errorRef = Ref.BooleanRef()
        // Both subscription and observation run on the io scheduler; status 6 is posted only when
        // requiresEmptyPage is true, the same code showLoadingStatus handles by cancelling
        // hide_loading_runnable.
        _cart.cartDomain.getOrderDetail(previewTimePage).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { if (requiresEmptyPage) _cart.postLoadingStatus(6) }
            .doOnComplete(HasErrorRunnable(errorRef, requiresEmptyPage, _cart, 0))
            .doOnDispose(HasErrorRunnable(errorRef, requiresEmptyPage, _cart, 1))
            .doOnError(ErrorConsumer(_cart, errorRef))
            .filter(ResponsePredicate(_cart, hasArgs, errorRef))
            .subscribe(PreviewObserver(_cart, AppContext.getGlobalHandler()))
    }

    override fun invokePageAppear() {
        super.invokePageAppear()
        // A reload deferred while the page was hidden runs here; for example, a full-page refresh
        // event received in the background sets both flags, so this calls requestCart(true).
        if (pendingRefresh) {
            pendingRefresh = false
            requestCart(pendingRefreshValue)
            pendingRefreshValue = false
        }
        if (EntranceHelper.isAichat()) {
            SessionCleaner.clear()
            UserDomainImpl.checkAiChatUnreadMessageState()
        }
    }

    /**
     * pendingAppend is set first so the appendFooter call below can pass its check.
     */
    fun appendPendingData() {
        pendingAppend = true
        if (pendingBodyData.isNotEmpty()) {
            loki.appendBodyDataList(pendingBodyData)
            pendingBodyData.clear()
        }
        appendFooter()
        // Posting defers the task until after the current message on the main thread; a null
        // binding skips it.
        binding?.myContent?.post(LokiCartTaskRunnable(this, 0))
    }

    fun appendFooter() {
        // All three conditions must hold: with noMorePages and pendingAppend true and
        // footerAppended false the footer is added and the flag set, so a second call adds
        // nothing.
        if (!footerAppended && (this.viewModel as LokiCartViewModel).noMorePages && pendingAppend) {
            loki.appendBodyDataList(footerList)
            footerAppended = true
        }
    }

    fun setupLoki() {
        loki.setOnBodyRefresherFooterLabelCallback(LokiCartRefresherLabels(this))
        loki.registerItemProvider(BrandTitleProvider())
        loki.registerItemProvider(GoodsCardProvider(pager))
        loki.setEnableBodyRefresh(true)
        loki.setEnableBodyLoadMore(true)
        // Refresh and load-more use separate LokiCartCallbacks instances of the same class.
        loki.setOnBodyRefreshListener(LokiCartCallbacks(this))
        loki.setOnBodyLoadMoreListener(LokiCartCallbacks(this))
    }

    @Keep
    data class RootBean(
        val actions: List<ActionBean>?,
        val viewMode: DomBlock?
    )

    /**
     * When requiresExplicitFlag is false the existing view tree is updated in place, otherwise it
     * is cleared and fully rendered; both paths then rebuild the toolbar and post a cart-count
     * event.
     */
    suspend fun renderCart(
        dataJson: String,
        requiresExplicitFlag: Boolean
    ) {
        recordLoadDataTime()
        if (!requiresExplicitFlag) {
            // With nothing on screen there is nothing to update, so the call recurses once with
            // true and does a full render; for example, the first data after an empty page takes
            // this path.
            if (binding!!.myContent.childCount == 0) {
                return renderCart(
                    dataJson,
                    true
                )
            }
            loki.updateRender(
                binding!!.myContent,
                dataJson,
                EnvManager.isRtl(binding!!.myContent.context)
            )
            appendPendingData()
        } else {
            // Old views are removed so the full render does not stack on top of them.
            binding!!.myContent.removeAllViews()
            if (!renderStartReported) {
                renderStartReported = true
                NBManager.getInstance()
                    .reportPerf(NbPerfBean.newPagePerf("loki_render_start", pager.pageName, pager.pageSessionId))
            }
            loki.render(
                binding!!.myContent,
                dataJson,
                EnvManager.isRtl(binding.myContent.context)
            )
            if (!renderEndReported) {
                renderEndReported = true
                NBManager.getInstance()
                    .reportPerf(NbPerfBean.newPagePerf("loki_render_end", pager.pageName, pager.pageSessionId))
            }
            // When the root DOM has events they are run through performEvent and appendPendingData
            // is not called here; otherwise buffered items are appended directly. Exceptions are
            // only printed, so the toolbar rebuild below still runs.
            try {
                val events = lokiContext.root?.selfDomBlock?.eventList
                if (!events.isNullOrEmpty()) {
                    performEvent(
                        events,
                        lokiContext,
                        requireContext(),
                        LokiCartCallHandler(this)
                    )
                } else {
                    appendPendingData()
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        /**
         * Tracking is parsed once per fragment; if the root has no tracking yet, the next render
         * tries again.
         */
        if (!trackingParsed) {
            val dom = lokiContext.root?.selfDomBlock
            val tracking = dom?.tracking
            if (!tracking.isNullOrEmpty()) {
                parseTracking(binding!!.myContent, lokiContext, tracking)
                trackingParsed = true
            }
        }
        /**
         * Right-side views are cleared on every render so repeated renders do not accumulate
         * icons.
         */
        binding!!.toolBar.clearRightView()
        val activity = requireActivity()
        var issConflict = false
        if (activity is NewBrandHomeActivity) {
            val tab: HomeTabBean? = if (LoginCache.isLoggedIn()) {
                activity.wishFunction?.user
            } else {
                activity.wishFunction?.visitor
            }
            // The entrance is suppressed only inside NewBrandHomeActivity when the tab for the
            // current login state is an aichat tab with conflictControl set.
            issConflict = tab != null && tab.tabType == "aichat" && tab.conflictControl
        }
        if (!issConflict) {
            val mall = DensityUtils.createCsEntrance(
                this.requireContext(), pager, CsParam("cart")
            )
            if (mall != null) {
                // The entrance is sized as a square of the given edge length.
                DensityUtils.csEntranceSize(this.requireContext()).let { iconSize1 ->
                    binding!!.toolBar.addContentView(mall, ViewGroup.LayoutParams(iconSize1, iconSize1))
                }
            }
        }
        // 用 root.domBlocks 解析 toolBar 顶部 actions 配置
        val dom = lokiContext.root?.domBlocks
        /**
         * A null or empty domBlocks string skips both the actions and the edit-type setting.
         */
        if (dom != null && dom.length != 0) {
            var readValue1: RootBean? = null
            // A parse failure leaves readValue1 null, so no actions are added and no edit type is
            // stored.
            try {
                readValue1 = lokiContext.root?.domBlocks?.let { GsonUtils.gson.fromJson(it, RootBean::class.java) }
            } catch (th: Throwable) {
                // 解析失败时不添加 actions
            }
            if (readValue1 != null) {
                val list = readValue1.actions
                if (list != null) {
                    for (actionBean1 in list) {
                        // An action with non-empty icon data becomes an ImageView; any other,
                        // including one with a null icon, becomes a black 14sp TextView showing
                        // the title.
                        val gson2: View = if (actionBean1.icon?.data?.isNotEmpty() == true) ImageView(context) else TextView(
                            context
                        )
                        val isImgView = gson2 is ImageView
                        if (isImgView) {
                            MultiDelegate.getInstance().loadImageInto(
                                gson2, actionBean1.icon?.data
                            )
                            actEvent(
                                gson2, actionBean1.icon?.eventList, lokiContext, null
                            )
                        } else if (gson2 is TextView) {
                            val textView = gson2
                            textView.setTextColor(Color.BLACK)
                            textView.textSize = 14f
                            textView.text = actionBean1.title?.data
                            actEvent(
                                textView, actionBean1.title?.eventList, lokiContext, null
                            )
                        }
                        val layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        if (isImgView) {
                            val ivSize =
                                b_2.h(context, 18)
                            layoutParams.height = ivSize
                            layoutParams.width = ivSize
                        }
                        binding!!.toolBar.addContentView(gson2, layoutParams)
                        // 扩大 action 的点击区域
                        val baseTouchMargin = b_2.h(context, 12)
                        // Integer arithmetic: a base margin of 36 gives 36 * 2 / 3 = 24, and 13
                        // gives 8, rounded down.
                        val marginDp = baseTouchMargin * 2 / 3
                        if (gson2.parent is ViewGroup) {
                            gson2.let { expandAreaRunnable ->
                                val parent = expandAreaRunnable.parent as ViewGroup
                                // A delegate is installed only if the parent has none, so the
                                // first action's delegate stays in place for later actions.
                                if (parent.touchDelegate == null) {
                                    parent.touchDelegate =
                                        ExpandedTouchDelegate(expandAreaRunnable)
                                }
                                // Posted so the enlarged area is computed after the view has been
                                // laid out.
                                expandAreaRunnable.post(
                                    ExpandAreaRunnable(
                                        parent, expandAreaRunnable, marginDp, baseTouchMargin
                                    )
                                )
                            }
                        }
                    }
                }
                // 缓存 viewMode 作为购物车编辑类型
                lokiContext.extend["KEY_CART_EDIT_TYPE"] = readValue1.viewMode?.data ?: "0"
            }
        }
        // 更新 toolbar 标题
        try {
            // Reads the title from the Loki state at path $.root_1.title; on failure the error is
            // printed and the previous title stays.
            val current = LokiComponentUtil.readStateValue(lokiContext, "\$.root_1.title")
            binding!!.toolBar.setTitle(current)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // 刷新购物车数量广播
        EventBus.getDefault().post(EventBusCartCount())
    }

    /**
     * Retry always forces the load, unlike pull-to-refresh.
     */
    override fun onLoadRetry() {
        recordLoadDataTime()
        (this.viewModel as LokiCartViewModel).loadLopt("0", previewTime, true)
    }

    /**
     * The nullable cast means nothing is requested if the view model is absent.
     */
    fun requestCart(
        forceOnly: Boolean
    ) {
        (this.viewModel as LokiCartViewModel?)?.loadLopt("0", previewTime, forceOnly)
    }

    override fun onRefresh() {
        requestCart(false)
    }

    @Subscribe
    fun onEventBusShoppingCartRefresh(
        event: EventBusShoppingCartRefresh?
    ) {
        // A full-page refresh forces a reload when the page is visible and is otherwise deferred;
        // a null event or a partial refresh always reloads immediately without forcing, visible or
        // not.
        if (event != null && event.refreshEntirePage) {
            if (isResumed && !hiddenState) requestCart(true) else {
                pendingRefresh = true
                pendingRefreshValue = true
            }
        } else {
            (this.viewModel as LokiCartViewModel?)?.loadLopt(
                "0", previewTime, false
            )
        }
    }

    @Subscribe
    fun onPostNotification(
        event: JsBridgeEvent
    ) {
        val name = event.name
        // Matches any name containing member.vip.join or exactly kNoti_ReloadCart; such reloads
        // are not forced and are deferred while the page is hidden.
        if (name != null && (name.contains("member.vip.join") || event.name == "kNoti_ReloadCart")) {
            if (isResumed && !hiddenState) requestCart(false) else {
                pendingRefresh = true
                pendingRefreshValue = false
            }
        }
    }

    @Subscribe
    fun onSoldOutRefresh(
        event: EventUpdateRestock
    ) {
        // The skuId's string form is the key used to look up and write back this item's business
        // data in Loki.
        val goodsId = event.skuId.toString()
        val bizData =
            loki.findBizDataByKey(goodsId)
        var item =
            bizData?.let {
                GsonUtils.gson.fromJson(
                    it,
                    CommonGoodsItemBean::class.java
                )
            }
        // Only the restock button's type, icon and name are overwritten; the rest of the parsed
        // item is written back as it was.
        if (item != null) {
            item.restockBtn?.buttonType?.data =
                event.buttonType.toString()
            item.restockBtn?.buttonIcon?.data =
                event.imageButtonIcon
            item.restockBtn?.buttonName?.data =
                event.imageButtonName
        }
        loki.setBizDataByKey(
            goodsId,
            GsonUtils.gson.toJson(item)
        )
    }

    override fun openToolbarLeft() {
        toolbarLeftOpen = true
    }

    override fun showLoadingStatus(loadingStatus: Int) {
        super.showLoadingStatus(loadingStatus)
        if (isAdded) {
            // Other status codes get only the base behaviour.
            when (loadingStatus) {
                // After a failed or finished load with an empty container, an error state is built
                // from the view model's response code, message and errorData; without a response a
                // different state call is made.
                3 -> {
                    mLoadingDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    refresherDelegate?.finishRefresh()
                    val content = binding!!.myContent
                    if (content != null && content.childCount == 0) {
                        val response = (this.viewModel as LokiCartViewModel).response
                        if (response != null) {
                            binding!!.lokiCartStateView.i(
                                f_2.r(
                                    response.code.toInt(),
                                    response.message,
                                    response.errorData
                                )
                            )
                        } else {
                            StateLayout.h(binding!!.lokiCartStateView)
                        }
                    }
                }
                2, 7 -> {
                    StateLayout.g(binding!!.lokiCartStateView)
                    refresherDelegate?.finishRefresh()
                }
                // Same as 3 but with a fixed state value that ignores the response.
                4 -> {
                    mLoadingDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    refresherDelegate?.finishRefresh()
                    val content = binding.myContent
                    if (content?.childCount == 0) {
                        binding?.lokiCartStateView?.i(f_2.q())
                    }
                }
                6 -> {
                    // Cancels and forgets a hide-loading task stored in lokiContext.extend, if one
                    // is a Runnable.
                    val hideLoadingRunnable = lokiContext.extend["hide_loading_runnable"]
                    if (hideLoadingRunnable is Runnable) {
                        EnvManager.mainHandler.removeCallbacks(hideLoadingRunnable)
                        lokiContext.extend.remove("hide_loading_runnable")
                    }
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
