/*
 * Hosts a server-driven Loki checkout page that pays an existing order, named by the "order_no"
 * intent extra. initData registers Loki update and payment handlers, then asks the view model for
 * preview-pay data. payResultEvent returns (isFirst, json) pairs, which initView sends to render
 * on the first load and to reRender afterwards. A Loki update action runs its HTTP call through
 * the view model's generic get/post and re-renders on success, and a JsBridge "TradeInfoChange"
 * event requests a non-first refresh. paymentService is set by the payment handlers, then receives
 * activity results and is unregistered in onDestroy.
 */
package com.renvovia.order.loki

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import com.bumptech.glide.d_2
import com.google.android.play.core.appupdate.c_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.business.jsbridge.JsBridgeEvent
import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory
import com.renvovia.business.payment.model.Payloads
import com.renvovia.common.R
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.components.view.LokiActivity
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.loki.Loki
import com.renvovia.order.databinding.LokiRearCheckoutLayoutBinding
import com.renvovia.order.loki.vm.LokiOrderPreviewPayViewModel
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.service.ServiceManager
import app.device.EnvManager
import callback.LokiPageHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import app.annotation.CacheKey
import payment.PaymentHelper
import service.init.JusPayFactoryHolder
import service.PaymentHelperHolder
import service.init.PreInitDispatcher

/**
 * 后置收银台 Loki 容器 Activity。
 * 路由：/feature_order/loki_cashier_pay
 */
@RouterAnno(host = "feature_order", path = "loki_cashier_pay")
@CacheKey("cashierPay")
class LokiOrderRearActivity :
    LokiActivity<LokiOrderPreviewPayViewModel, LokiRearCheckoutLayoutBinding>(),
    LokiPageHost {

    /**
     * Set only inside the JusPay and Paytm event handlers, so onActivityResult and onDestroy do
     * nothing with it until one of those payments has started.
     */
    private var paymentService: PaymentHelper? = null
    /**
     * Chooses between a full render, which first clears the container, and an incremental
     * updateRender; it becomes false after the first full render.
     */
    private var firstRender = true
    /**
     * Assigned in initData; render, reRender and handleBack-driven handlers touch it, so using it
     * before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var loki: Loki
    private var orderNo: String? = null

    override fun getContainerLayout(): FrameLayout = binding.myContent

    override fun isHomeActivity(): Boolean = true

    // ------------------------------------------------------------------
    //  Lifecycle
    // ------------------------------------------------------------------
    override fun handleIntent(intent: Intent) {
        // A missing extra becomes an empty string, so orderNo is never null afterwards and the
        // later orderNo!! calls cannot throw; finish() only schedules closing and does not stop
        // the caller from continuing.
        orderNo = intent.getStringExtra("order_no") ?: ""
        if (orderNo.isNullOrEmpty()) finish()
    }

    override fun initView() {
        viewModel.payResultEvent.observe(this) { data ->
            lifecycleScope.launch {
                // render and reRender are suspend functions, which is why the pair is unpacked
                // inside a coroutine instead of directly in the observer.
                val (isFirst, json) = data
                if (isFirst) render(json)
                else reRender(json)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        PreInitDispatcher.preInit(this)

        // 初始化本地 Loki
        loki = Loki(lokiContext)

        binding.toolBar.setLeftClickListener(ClickDispatcher(this, 6))

        loki.registerUpdateListener { statusBean ->
            val actionParam = statusBean?.actionParam
            // With no status or no actionParam there is no request to run, so the whole
            // preview-pay data is reloaded instead.
            if (statusBean == null || actionParam == null) {
                viewModel.requestPreviewPayData(orderNo!!, getPaymentOptionParams())
                return@registerUpdateListener
            }

            lifecycleScope.launch {
                // Loading state 6 is shown before the request and 7 after it on every path,
                // because runCatching swallows failures rather than leaving the coroutine early.
                handleLoadingState(6)

                val vm = viewModel as LokiViewModel

                val responseJson = runCatching {
                    // A null url makes the block yield null, which skips re-rendering but still
                    // clears loading.
                    val url = actionParam.url ?: return@runCatching null
                    // Only the exact string "get" selects GET; any other method, including "GET"
                    // or null, is sent as POST.
                    if (actionParam.method == "get") {
                        // For GET, the action params are flattened, merged after paymentOption,
                        // and the merged map is flattened again; POST sends the merged map with
                        // paymentOption left nested. With Kotlin's map +, an action param named
                        // "paymentOption" replaces the payment option params.
                        val finalGetParams = LokiComponentUtil.flattenSnapshot(
                            lokiContext,
                            mapOf("paymentOption" to getPaymentOptionParams()) + LokiComponentUtil.flattenSnapshot(
                                lokiContext,
                                actionParam.params
                            )
                        )
                        val retryOnNetworkError = actionParam.retryOnNetworkError
                        vm.get<String>(url, finalGetParams, retryOnNetworkError)
                    } else {
                        val finalPostParams =
                            mapOf("paymentOption" to getPaymentOptionParams()) + LokiComponentUtil.flattenSnapshot(
                                lokiContext,
                                actionParam.params
                            )
                        val retryOnNetworkError = actionParam.retryOnNetworkError
                        vm.post<String>(url, finalPostParams, retryOnNetworkError)
                    }
                }.onFailure { it.printStackTrace() }.getOrNull()
                // Only a successful response re-renders; failed or null responses leave the page
                // as it is.
                if (responseJson?.isSuccess == true) {
                    reRender(responseJson.data)
                }
                handleLoadingState(7)
            }
        }

        // Shows loading, gets a PaymentHelper from ServiceManager, stores it both globally and in
        // paymentService, registers this activity for callbacks, starts JusPay from the action
        // params, then runs the sub-actions.
        loki.registerEventHandler("payWithJuspay") { statusBean, _ ->
            viewModel.postLoadingStatus(6)

            val asActionPayNo = statusBean?.actionParam?.params?.get("orderId")?.asString()
            val asActionHandleType = orderNo
            val helper = ServiceManager.get(PaymentHelper::class.java)
            PaymentHelperHolder.payment = helper
            helper?.getPaymentInstance(this, asActionHandleType, null)
            paymentService = PaymentHelperHolder.payment
            paymentService?.registerPaymentCallback(this)
            // sdk_payload is serialised back to JSON and parsed into Payloads to convert its type;
            // with no params the pay call is skipped but the sub-actions still run.
            statusBean?.actionParam?.params?.let {
                paymentService?.payWithJusPay(
                    it["payNo"]?.asString(),
                    it["handleType"]?.asString(),
                    GsonUtils.gson.fromJson(GsonUtils.toJson2(it["sdk_payload"]), Payloads::class.java),
                    it["url"]?.asString()
                )
            }
            val asEventActionNodeList = statusBean?.subActions?.filterNotNull()

            // Sub-actions run straight after the pay call returns, not after the payment result
            // arrives through the callback.
            doOnEvent(
                asEventActionNodeList,
                lokiContext,
                lokiContext?.viewModel as LokiViewModel?,
                this,
                null
            )
        }
        // Same flow as the JusPay handler, passing txnToken, mid, payNo, totalAmount and url to
        // payWithPaytm in that order.
        loki.registerEventHandler("payWithPaytm") { statusBean, _ ->
            viewModel.postLoadingStatus(6)

            val asActionHandleType = statusBean?.actionParam?.params?.get("orderId")?.asString()
            val asActionPayNo = orderNo
            val helper = ServiceManager.get(PaymentHelper::class.java)
            PaymentHelperHolder.payment = helper
            helper?.getPaymentInstance(this, asActionPayNo, null)
            paymentService = PaymentHelperHolder.payment
            paymentService?.registerPaymentCallback(this)
            statusBean?.actionParam?.params?.let {
                paymentService
                    ?.payWithPaytm(it["txnToken"]?.asString(),it["mid"]?.asString(),  it["payNo"]?.asString(),it["totalAmount"]?.asString(),  it["url"]?.asString())
            }
            val asEventActionNodeList = statusBean?.subActions?.filterNotNull()

            doOnEvent(
                asEventActionNodeList,
                lokiContext,
                lokiContext?.viewModel as LokiViewModel?,
                this,
                null
            )
        }

        // Initial load; the response comes back through payResultEvent, which initView already
        // observes.
        viewModel.requestPreviewPayData(orderNo!!, getPaymentOptionParams())

        // 在 IO 线程创建 JusPay AppInfo Helper
        lifecycleScope.launch {
            // The factory lookup and helper creation run on the IO dispatcher to keep them off the
            // main thread; context!! throws if lokiContext has no context.
            withContext(Dispatchers.IO) {
                val context = lokiContext.context!!
                JusPayFactoryHolder.factory =
                    ServiceManager.get(IJusPayAppInfoHelperFactory::class.java)
                JusPayFactoryHolder.factory?.newJusPayAppInfoHelper(context)
            }
        }

        d_2.b = 1
    }

    private suspend fun render(content: String) {
        // After the first load, render behaves like reRender.
        if (!firstRender) {
            loki.updateRender(binding.myContent, content, EnvManager.isRtl(this))
            onRenderFinished()
            return
        }
        // Clearing the container stops views left from layout inflation or an earlier render from
        // staying under the Loki tree.
        binding.myContent.removeAllViews()
        loki.render(binding.myContent, content, EnvManager.isRtl(this))
        firstRender = false

        // The title is read from the rendered state at "$.root_1.title"; a null or empty value
        // keeps the current toolbar title.
        val newTitle = LokiComponentUtil.readStateValue(lokiContext, "$.root_1.title")
        if (!newTitle.isNullOrEmpty()) binding.toolBar.setTitle(newTitle)
        onRenderFinished()
    }

    private suspend fun reRender(content: String) {
        loki.updateRender(binding.myContent, content, EnvManager.isRtl(this))
        onRenderFinished()
    }

    @Subscribe
    fun onDataChanged(event: JsBridgeEvent) {
        // isFirst = false routes the refreshed data to reRender instead of a full render.
        if (event.type == "TradeInfoChange") {
            viewModel.requestPreviewPayData(
                orderNo!!,
                getPaymentOptionParams(),
                isFirst = false
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPaymentOptionParams(): Map<String, Any?>? {
        // A missing key or a non-Map value gives null; the unchecked cast does not check the types
        // of the map's keys or values.
        return runCatching {
            lokiContext.extend["KEY_PAYMENT_OPTION_PARAMS"] as Map<String, Any?>
        }.getOrNull()
    }

override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // On each finger-down, focus is cleared unless the focused view is an EditText and c_2.u(v,
    // ev) returns true.
    if (ev.action == MotionEvent.ACTION_DOWN) {
        val v = currentFocus
        if (v !is EditText || !c_2.u(v, ev)) {
            currentFocus?.clearFocus()
        }
    }
    return super.dispatchTouchEvent(ev)
}

override fun onDestroy() {
    super.onDestroy()
    // Drops this activity as the payment callback so the helper stops calling back into a
    // destroyed activity.
    paymentService?.unRegisterPaymentCallback()
}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results from activities that the payment SDK starts; this does nothing if no
        // payment has run.
        paymentService?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, and handleBack decides whether the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun handleBack() {
        // If the root block's first event is an onClick, the page's own actions handle back; any
        // other or missing event just finishes the activity.
        val event = lokiContext.root?.selfDomBlock?.eventList?.firstOrNull()
        if (event != null && event.type == "onClick") {
            doOnEvent(event.event, lokiContext, lokiContext?.viewModel as LokiViewModel?, this, null)
        } else {
            finish()
        }
    }

    // ------------------------------------------------------------------
    //  Loading 状态
    // ------------------------------------------------------------------

    /**
     * 覆写 LokiActivity 实现。
     * 显示 Loading（6）时取消延时隐藏任务；未要求展示 Loading 弹窗时，
     * 关闭弹窗并改为展示页面内的全屏 Loading 层。其它状态交给父类处理。
     */
    override fun handleLoadingState(actionId: Int) {
        if (binding == null) return
        // The overlay is hidden first for every state, so only state 6 without a dialog request
        // leaves it visible.
        binding.includeLoading.root.visibility = View.GONE
        if (actionId == 6) {
            // 取消延时隐藏任务
            val pending = lokiContext.extend["hide_loading_runnable"]
            if (pending is Runnable) {
                EnvManager.mainHandler.removeCallbacks(pending)
                lokiContext.extend.remove("hide_loading_runnable")
            }
            // 要求展示 Loading 弹窗时交给父类处理
            val showLoading = lokiContext.extend["KEY_ON_SHOW_LOADING_DIALOG"] as? Boolean
            if (showLoading == true){

                super.handleLoadingState(actionId)

                return
            }
        } else {
            return super.handleLoadingState(actionId)
        }
        // For example, state 6 with KEY_ON_SHOW_LOADING_DIALOG absent or false dismisses any open
        // dialog and shows the full-screen overlay instead, with its tip text hidden.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        binding.includeLoading.root.visibility = View.VISIBLE
        binding.includeLoading.root.setOnClickListener(ClickRouter(10))
        binding.includeLoading.commonTvTip.visibility = View.GONE
    }

    override fun setupImmersionBar() {
        // The status bar placeholder view is padded under a transparent status bar that uses dark
        // icons.
        val topView = binding.statusBar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(topView)
        immersionBar.statusBarDarkFont(true)
        a_2.A(immersionBar, R.color.common_white, true, immersionBar, "navigationBarDarkIcon(...)")
    }

    companion object {
        const val requestCode = 0
    }
}
