/*
 * Singleton gateway for cart requests: each method builds CartApi from the lazily created
 * CartModel's apiClient and calls one endpoint. The first access to cartModel runs
 * AppContext.init() before the model is constructed. Suspending methods run on Dispatchers.IO,
 * while getOrderDetail returns an Rx Observable for the caller to subscribe. Add-to-cart and count
 * responses publish itemCount through cartCountFlow.
 */
package com.renvovia.android.domain.cart.impl

import com.renvovia.android.domain.cart.api.CartApi
import com.renvovia.android.domain.cart.dto.CartTipsDto
import com.renvovia.business.bean.details.AddCartRequestBody
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.common.net.model.HttpResponseException
import app.context.AppContext
import domain.CartDomain
import model.CartModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginCache
import apiclient.ApiClientFactory
import io.reactivex.rxjava3.core.Observable as RxObservable

object CartDomainImpl : CartDomain {

    /**
     * lazy is synchronized by default, so AppContext.init and CartModel construction run once even
     * with concurrent first access.
     */
    private val lazyCartModel = lazy {
        AppContext.init()
        CartModel(ApiClientFactory())
    }
    val cartModel: CartModel
        get() = lazyCartModel.value

    /**
     * Null until a count response arrives; equal consecutive counts don't re-notify collectors.
     */
    val cartCountFlow = MutableStateFlow<Int?>(null)

    suspend fun addCartItem(
        skuId: Int,
        deleteCartItem: Boolean,
        skcPGs: String?,
        cartCountUpdate: Boolean
    ): HttpResponse<CartCountResult> = withContext(Dispatchers.IO) {
        val body = AddCartRequestBody(skuId, 1)
            .apply {
                activeType = "c"
                this.deleteCartItem = deleteCartItem
                this.skcPGs = skcPGs
            }
        // The count is pushed only on success with cartCountUpdate set and non-null data; request
        // exceptions propagate to the caller.
        cartModel.apiClient.create(CartApi::class.java).addCartItem(body).also { httpResponse ->
            if (httpResponse.isSuccess && cartCountUpdate) {
                httpResponse.data?.let { data -> cartCountFlow.update { data.itemCount } }
            }
        }
    }

    fun getCartCount() {
        // runCatching swallows any failure, so cartCountFlow keeps its previous value and the
        // caller gets no signal.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    cartModel.apiClient.create(CartApi::class.java).getBagCount()
                }.getOrNull()?.data?.also { data -> cartCountFlow.update { data.itemCount } }
            }
        }
    }

    fun getOrderDetail(previewTime: String?): RxObservable<LokiResponse<String>> {
        // previewTime is added only when non-null; otherwise just part and renvoviaSwitch are
        // sent.
        val cartOrderParams = mutableMapOf<String, String>().apply {
            put("part", "first")
            put("renvoviaSwitch", true.toString())
            previewTime?.also { put("previewTime", it) }
        }
        return cartModel.apiClient.create(CartApi::class.java).getOrderDetailLoptData(cartOrderParams)
    }

    suspend fun getCartTips(): CartTipsDto? {
        // Skip the request when neither token is present
        if (LoginCache.getToken().isNullOrEmpty() && LoginCache.getVToken().isNullOrEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            // A null response yields null; non-success throws HttpResponseException with the
            // response; success returns data, possibly null.
            cartModel.apiClient.create(CartApi::class.java).getCartTips()?.run {
                when {
                    isSuccess -> data
                    else -> throw HttpResponseException(this)
                }
            }
        }
    }

    /**
     * Returns the raw response; isSuccess is left for the caller to check.
     */
    suspend fun getWishCount(): HttpResponse<Int> = withContext(Dispatchers.IO) {
        cartModel.apiClient.create(CartApi::class.java).getWishListCount()
    }

}
