/*
 * Adapts a single object to several unrelated callback interfaces: registering an analytics
 * connector listener once its provider resolves, wish-state updates, adding a chosen SKU to the
 * bag, and reporting a failed location request to a bridge caller. Each instance carries three
 * untyped slots plus a kind code, fixed in the constructor. Each callback method reads them back
 * under the types it expects.
 */
package app.storage

import actions.SuccessAction
import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener as AnalyticsListener
import com.google.firebase.analytics.connector.AnalyticsConnector as AnalyticsService
import android.widget.ImageView
import com.renvovia.vessel.component.bridge.dsbridge.CompletionCallback as BridgeHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.goods.extend.AddCartHelper
import com.renvovia.android.infrastructure.component.biz.sku.SkuActionListener
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.body.list.AddWishListInfoResponseBody
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import com.renvovia.vessel.component.bridge.dsbridge.CompletionCallback
import deferred.ProviderHandler
import deferred.ValueProvider
import goodsinfo.GoodsDetailsInfoBuilder
import inappmetrics.AnalyticsProxy
import thread.MainThread
import albedor.EventTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Shared callback implementation; [kind] selects the behaviour for callbacks that have several variants.
 */
class Dispatcher2(target: Any?, kind: Int, first: Any?, second: Any?) : ProviderHandler<Any?>, SkuActionListener,
    OnFailureListener, SuccessAction {
    /**
     * Every method casts target, first and second to fixed types, so an instance only works for
     * the callback it was built for; a wrong type throws ClassCastException. Only apply() reads kind.
     */
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    override fun flushPending(provider: ValueProvider<Any?>) {
        // Runs once the deferred analytics service is available. Event names gathered while no
        // handle existed wait in proxy.pendingNames and are handed over here.
        val proxy = this.target as AnalyticsProxy
        val origin = this.first as String
        val listener = this.second as AnalyticsListener
        // A proxy already marked CLOSED gets no registration, so nothing is attached after it has
        // been shut down.
        if (proxy.handle !== AnalyticsProxy.CLOSED) {
            val handle = (provider.get() as AnalyticsService).registerAnalyticsConnectorListener(origin, listener)
            proxy.handle = handle
            // Hand over the names collected before the handle existed.
            synchronized(proxy) {
                // The check and the swap of pendingNames happen under the proxy's lock, so names
                // added concurrently through the same lock are not lost between the registration
                // and the reset.
                if (!proxy.pendingNames.isEmpty()) {
                    handle?.registerEventNames(proxy.pendingNames)
                    // A fresh set replaces the delivered one, so the next flush does not register
                    // the same names twice.
                    proxy.pendingNames = HashSet()
                }
            }
        }
    }

    override fun apply() {
        // Kind 13 is the wish-removal variant; every other value takes the add-to-wish-list path.
        when (this.kind) {
            13 -> {
                val wishImg = this.target as ImageView
                val basicBean = this.first as GoodsDetailsInfoBuilder
                val fragment = this.second as GoodsDetailFragment
                // Clears the wish flag on both the icon and the goods data, then posts an event so
                // wish counts can refresh and records the cancel click keyed by the fragment's
                // goodsId.
                wishImg.isSelected = false
                basicBean.wished = false
                EventBus.getDefault().post(EventBusWishCount())
                EventTracker.trackClick("TOADDHEART:" + fragment.goodsId, "button:toCancelHeart:Click")
                return
            }
            else -> {
                val viewModel = this.target as AddWishListViewModel
                // The response is stored before the status is posted, so observers reacting to the
                // status can already read it.
                viewModel.wishListResponse = this.first as HttpResponse<AddWishListInfoResponseBody>
                viewModel.postLoadingStatus(3)
                (this.second as AtomicBoolean).set(true)
                return
            }
        }
    }

    /**
     * Forwards the chosen SKU, with the goods item and popup held by this instance, to the cart
     * helper. The last argument is always false here.
     */
    override fun onSkuAction(skuGroupBean: SkuGroupBean, skuInfo: String?, position: Int) {
        val helper = this.target as AddCartHelper
        val goodsItemBean = this.first as GoodsItemBean
        val popupView = this.second as BasePopupView
        helper.tryAddToBag(skuGroupBean, goodsItemBean, popupView, skuInfo, false)
    }

    override fun onFailure(exception: Exception) {
        val hasNotify = this.target as Ref.BooleanRef
        val handler = this.first as BridgeHandler
        val callback = this.second as androidx.camera.camera2.internal.compat.f_2
        // hasNotify makes the bridge completion one-shot: once set, later failures do nothing.
        if (!hasNotify.element) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("errorCode", 4)
            jsonObject.addProperty("reason", "request location failed")
            // The bridge receives a failed Result whose JSON body holds errorCode 4 and a reason
            // string.
            val result = CommonVesselInterface.Result(false, jsonObject).toString()
            handler.complete(result)
            hasNotify.element = true
            // Removes any pending post of the callback held in second from the main-thread
            // handler.
            MainThread.handler.removeCallbacks(callback)
        }
    }

    init {
        this.target = target
        this.kind = kind
        this.first = first
        this.second = second
    }
}
