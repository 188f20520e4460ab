/*
 * Shows the signed-in user's order list as a page rendered by Loki from server content. The
 * ViewModel loads the list, and each emission clears the container and renders it again. Loki
 * update actions either reload the list using the status tag currently selected in Loki state, or
 * call the action's own URL and render that response instead. Payment actions go to a lazily built
 * pay handler, which also receives activity results and is unregistered in onDestroy. initData
 * must assign lokiContext before anything touches that handler or reads Loki state.
 */
package com.renvovia.order.loki

import android.content.Intent
import android.os.Bundle
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.work.b0_2
import app.annotation.CacheKey
import com.drake.statelayout.StateLayout
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.ActionCallback
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.list.OrderListActionBean
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.order.databinding.ActivityLokiOrderListBinding
import com.renvovia.order.loki.event.LokiPayEventHandler
import com.renvovia.order.loki.vm.LokiOrderListViewModel
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import app.device.EnvManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginCache
import albedor.EventTracker
import service.init.PreInitDispatcher

/**
 * Loki 订单列表页
 */
@CacheKey("order/list")
@RouterAnno(host = "feature_order", path = "list")
class LokiOrderListActivity : RenvoviaBizActivity<LokiOrderListViewModel, ActivityLokiOrderListBinding>() {

    /**
     * Assigned in initData and shared with Loki, the pay handler and every state read, so those
     * uses require initData to have run.
     */
    lateinit var lokiContext: LokiContext
    private lateinit var loki: Loki
    /**
     * Refreshed from "$.root_1.placeholder" after each render; it stays null until a render
     * succeeds, and a failed read keeps the previous value.
     */
    var placeholder: String? = null
    var searchDialog: OrderSearchDialog? = null

    /**
     * Built on first access, so it captures the lokiContext and ViewModel that exist at that
     * moment; in onDestroy this first access can be the one that builds it.
     */
    private val lokiPayEventHandler by lazy {
        LokiPayEventHandler(this, lokiContext, viewModel, viewModel.orderDomain)
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        // Every retry is a refresh load, which still goes through the login check.
        loadOrders(true)
    }

    /**
     * 刷新订单列表
     *
     * 通过 JsonPath 从 Loki 内部状态读取当前选中 Tag 的 status 值，
     * 再更新 ViewModel 的 orderStatus，最后重新加载列表。
     */
    private fun refreshOrderList() {
        try {
            // Filters the tag list down to the entry whose selected flag is true and reads its
            // status data; if no entry matches, the result is null and the status becomes an empty
            // string.
            val json = "$['order_list_status_tag_1']['orderStatusTagDataList'][?(@.selected==true)]['status']['data']"
            val status = LokiComponentUtil.readStateValue(lokiContext, json)
            viewModel.setOrderStatus(status ?: "")
        } catch (e: Throwable) {
            // A failed read leaves the previous orderStatus in place, but the reload below still
            // runs.
            e.printStackTrace()
        }
        onLoadRetry()
    }

    private fun loadOrders(isRefresh: Boolean) {
        if (LoginCache.isLoggedIn().not()) {
            // Signed-out users are sent to login instead of loading, and the status originally
            // passed to this page is forwarded unchanged.
            Router.with(this)
                .host("feature_user")
                .path(CountryVariant.loginActivityPathString)
                .putString("orderStatus", intent.getStringExtra("orderStatus").orEmpty())
                .putInt("go_login_source_page", 4102)
                .afterStartAction(ActionCallback(this, 16))
                .forward()
        } else {
            // Marks the pager as loading before the request; the orderListEvent observer closes it
            // with onLoadFinish.
            pager.onLoadStart()
            viewModel.loadOrderList(isRefresh)
        }
    }

    override fun setupImmersionBar() {
        val statusBar = binding.statusBar
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(com.renvovia.common.R.color.common_white)
            .navigationBarDarkIcon(true)
            .init()
        // Starts a refresh load right after the bars are configured.
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base handling so the pay flow can see results from screens it
        // launched.
        lokiPayEventHandler.forwardActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        lokiPayEventHandler.unregisterPaymentCallback()
        super.onDestroy()
    }

    private var firstResume = true

    /**
     * The first resume is skipped, so only later returns to the page reload the list with the
     * selected tag's status.
     */
    override fun onResume() {
        super.onResume()
        // 首次 onResume 跳过，之后回到页面时刷新列表
        if (firstResume) {
            firstResume = false
            return
        }
        refreshOrderList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        PreInitDispatcher.preInit(this)

        binding.toolBar.setTitle(com.renvovia.android.infrastructure.i18n.R.string.order_manage_page_title)
        binding.toolBar.setLeftClickListener(OrderListClickListener(this, 0))
        binding.toolBar.setRightIcon(com.renvovia.theme.R.drawable.thm_icon_search)
        val rightIcon = binding.toolBar.rightIcon
        // The same event bean is passed to the click wrapper and to the b0_2.b call, so both are
        // built from one event description.
        val searchIconEvent = NbEventBean(
            null, null, null, "btn:searchIcon", "navBar", null, null, null, null, null,
            null, null, null, "app-8498ca10"
        )
        val searchClick = OrderListClickListener(this, 1)
        val converter = androidx.media3.common.a_2.g(pager, "pager", searchIconEvent, "data")
        rightIcon.setOnClickListener(BindClickListener(0, searchClick, converter, searchIconEvent, pager))
        b0_2.b(rightIcon, pager, searchIconEvent, converter, null)

        // Must precede every Loki registration below and any use of lokiPayEventHandler, which
        // reads this field when it is built.
        lokiContext = LokiContext(this, binding.myContent, viewModel, lifecycleScope)
        loki = Loki(lokiContext)

        // 没有 actionParam 时刷新列表，否则按 actionParam 请求新数据并重新渲染
        loki.registerUpdateListener { actionBean ->
            if (actionBean == null || actionBean.actionParam == null) {
                // An action without parameters is treated as a plain refresh of the current tab.
                refreshOrderList()
                return@registerUpdateListener
            }
            lifecycleScope.launch {
                handleLoadingState(6)
                val result: HttpResponse<String>? = runCatching {
                    // A missing URL yields a null result, so nothing is rendered, but state 7 is
                    // still applied afterwards.
                    if (actionBean.actionParam?.url == null) {
                        null
                    } else if (actionBean.actionParam?.method == "get") {
                        val url = actionBean.actionParam!!.url!!
                        val params = LokiComponentUtil.resolveMapValues(lokiContext, actionBean.actionParam?.params)
                        val isRetry = actionBean.actionParam?.retryOnNetworkError
                        withContext(Dispatchers.IO) {
                            // GET parameters are converted to strings with asString, while the
                            // POST branch passes the resolved map as it is.
                            val lokiResponse = viewModel.model.get(
                                url,
                                params?.mapValues { it.value?.asString() },
                                isRetry
                            )
                            val httpResponse = HttpResponse<String>()
                            val data = android.support.v4.media.session.a_2.i(lokiResponse, httpResponse) as String?
                            if (data != null) {
                                // data is assigned only when non-null, so a null body leaves the
                                // field at its default.
                                httpResponse.data = data
                            }
                            httpResponse
                        }
                    } else {
                        val url = actionBean.actionParam!!.url!!
                        val params = LokiComponentUtil.resolveMapValues(lokiContext, actionBean.actionParam?.params)
                        val isRetry = actionBean.actionParam?.retryOnNetworkError
                        withContext(Dispatchers.IO) {
                            val lokiResponse = viewModel.model.post(url, params, isRetry)
                            val httpResponse = HttpResponse<String>()
                            val data = android.support.v4.media.session.a_2.i(lokiResponse, httpResponse) as String?
                            if (data != null) {
                                httpResponse.data = data
                            }
                            httpResponse
                        }
                    }
                }.onFailure { e ->
                    e.printStackTrace()
                }.getOrNull()

                // Failures and unsuccessful responses leave the current content on screen; only a
                // successful response replaces it.
                if (result != null && result.isSuccess) {
                    render(result.data)
                }
                // Runs whether or not the request succeeded, and shows the content view.
                handleLoadingState(7)
            }
        }
        loki.registerEventHandler("orderPaySubmit") { actionBean, _ ->
            if (actionBean != null) {
                val data = actionBean.extObj?.get("data")
                // Tracking happens only when the extra data is an OrderListActionBean, but the pay
                // action is handled in either case.
                if (data is OrderListActionBean) {
                    val order = "ORDERLIST:${data.orderId?.data}"
                    val button = "button:pay:${data.orderNo?.data}"
                    EventTracker.trackClick(order, button)
                }
                lokiPayEventHandler.handleAction(actionBean)
            }
        }

        // An absent extra becomes an empty status.
        val initOrderStatus = intent.getStringExtra("orderStatus").orEmpty()
        viewModel.setOrderStatus(initOrderStatus)

        // The state view calls this as a non-refresh load when it enters its loading state.
        binding.lokiStateView.onLoading { loadOrders(false) }
    }

    override fun initViewObservable() {
        viewModel.orderListEvent.observe(this) { content ->
            lifecycleScope.launch {
                // Each new list emission finishes the pager and fully re-renders the page.
                pager.onLoadFinish()
                render(content)
            }
        }
    }

    override fun handleLoadingState(state: Int) {
        super.handleLoadingState(state)
        // Skips view updates once the page is finishing; the base handling above still runs.
        if (binding == null || isFinishing) {
            return
        }
        when (state) {
            3 -> {
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
                // Error or empty views appear only when nothing has been rendered yet, so content
                // that already exists stays visible; a stored response gives an error built from
                // its code, message and error data, and a null response shows the empty view.
                if (binding.myContent.childCount == 0) {
                    viewModel.orderListResponse?.let { response ->
                        binding.lokiStateView.showError(
                            f_2.r(
                                response.code.toInt(),
                                response.message,
                                response.errorData
                            )
                        )
                    } ?: binding.lokiStateView.showEmpty()
                }
            }

            4 -> {
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
                if (binding.myContent.childCount == 0) {
                    // The same rule applies: an error without response details appears only over
                    // an empty container.
                    binding.lokiStateView.showError(f_2.q())
                }
            }

            7 -> {
                binding.lokiStateView.showContent()
            }
        }
    }

    /**
     * Removing the old views first keeps repeated renders from stacking pages; the layout
     * direction follows the current RTL setting.
     */
    private suspend fun render(content: String) {
        binding.myContent.removeAllViews()
        loki.render(binding.myContent, content, EnvManager.isRtl(this))
        runCatching {
            placeholder = LokiComponentUtil.readStateValue(
                lokiContext, "$.root_1.placeholder"
            )
        }
    }

    override fun isHomeActivity(): Boolean {
        return true
    }

    /**
     * Returns true without checking any condition.
     */
    override fun needCheckDataTimeout(): Boolean {
        return true
    }

}
