/*
 * Loads Loki data for one order's detail page and holds that page's state. loadData and refresh
 * both call loadOrderDetail with first set and differ only in flush. The request runs and is
 * observed on the IO scheduler. Helper objects built on this view model are attached to its
 * subscribe, next, dispose, error and filter steps, and a ViewModelObserver receives the result.
 * The fields hold the last response and code, recommendation paging and the events the page
 * observes.
 */
package com.renvovia.order.loki.vm

import android.app.Application
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.cart.loki.vm.ViewModelObserver
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.order.loki.CountryNoMatchData
import app.context.AppContext
import io.reactivex.rxjava3.schedulers.Schedulers
import goods.RecommendStateCursor
import domain.OrderDomain
import apiclient.ApiClientHolder

class LokiOrderDetailViewModel(
    application: Application, var orderId: String
) : AbstractLokiOrderDetailsViewModel(application) {
    private val refreshEvent = SingleLiveEvent<Any>()
    private val orderDomain: OrderDomain by lazy { OrderDomainImpl() }
    val goodsDomain by lazy { GoodsDomainImpl }
    var loadOrderDetail = 0
    val toastEvent = SingleLiveEvent<Pair<String, Boolean>>()
    private var loadState: Int = 1
    var isLoaded = false
    private var loaded = false
    var lokiResponse: LokiResponse<*>? = null
    var responseCode = 0
    /**
     * Same value as responseCode, which getErrorCode also returns.
     */
    val statusCode get() = responseCode
    val recommendParams = RecommendStateCursor()
    var recommendPage = 1
    var recommendPosition = 0
    var noMoreRecommend = false
    var showRecommendToast = false
    val recommendTitle = SingleLiveEvent<ILokiItemData>()
    val recommendList = SingleLiveEvent<List<ILokiItemData>>()
    /**
     * A Lazy object rather than a delegate; its value is the same instance as orderDomain.
     */
    val orderPayData = lazy { orderDomain }
    var page: Int = 0
    var shippingNo: String? = null
    val recommendEvent = SingleLiveEvent<Any>()
    val detailEvent = SingleLiveEvent<Any>()
    var countryNoMatchData: CountryNoMatchData? = null

    override fun loadData() {
        loadOrderDetail(orderId, true, shippingNo, false)
    }

    fun loadOrderDetail(orderId: String?, first: Boolean, shippingNo: String?, flush: Boolean) {
        // A null order id falls back to the stored one, and a null shipping number is sent as an
        // empty string; neither argument is stored.
        val newOrderId = orderId ?: this.orderId
        val newShippingNo = shippingNo ?: ""
        (OrderDomainImpl.getOrderModel().apiClient as ApiClientHolder).create(OrderApi::class.java)
            .getOrderDetailLoptData(newOrderId, newShippingNo)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe(LokiOrderDetailRecommendHandler(first, this))
            .doOnNext(LokiOrderDetailTask(first, this, 0))
            .doOnDispose(LokiOrderDetailTask(first, this, 1))
            .doOnError(TaggedDelegate(this, 5)::accept)
            .filter(ConnectAction(this, 2))
            .subscribe(ViewModelObserver(this, flush, AppContext.getErrorHandler(), 1))
    }

    /**
     * Like loadData but with flush true, and it uses the package number set by setPackageNumber.
     */
    fun refresh() = loadOrderDetail(orderId, true, shippingNo, true)

    fun setPackageNumber(packageNumber: String?) {
        // Only read on the next loadData or refresh.
        shippingNo = packageNumber
    }

    fun setPageState(state: Int) = postLoadingStatus(state)

    fun isNoMoreData() = noMoreRecommend

    fun getErrorCode() = responseCode

    /** The last detail response, while it is a failure. */
    fun getErrorResponse(): LokiResponse<*>? = lokiResponse?.takeUnless { it.isSuccess }

    fun getRenderData() = toastEvent

    fun getAppendItem() = recommendTitle

}
