/*
 * Binds one of three detail-list rows, chosen by the constructor's type. Type 0 is a
 * product-detail row that only registers an exposure event. Type 1 is a similar-items loading row
 * that switches between a spinner and an empty hint. Any other value gives an error row built from
 * the item's errorInfo. The loading row can also be refreshed by a partial update: convertPayloads
 * stores the new state on the item and then calls updateLoadState, the same method convert uses.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import detailsmodel.DetailsItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.R as BusinessR
import com.renvovia.common.net.model.ErrorData
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.R
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.library.bean.NbEventBean

class DetailsItemProvider(val type: Int): BaseItemProvider<DetailsItem?, BaseViewHolder>() {

    override fun layout(): Int {
        return when (type) {
            0 -> R.layout.details_item_product_detail
            1 -> R.layout.details_item_similar_load
            else -> R.layout.details_item_goods_no_found
        }
    }

    /**
     * Must stay in step with layout. Type 0 reports 708, type 1 reports 1001, and every other type
     * reports 1000, matching the branches above.
     */
    override fun viewType(): Int {
        return when (type) {
            0 -> 708
            1 -> 1001
            else -> 1000
        }
    }

    override fun convert(helper: BaseViewHolder, detailsItem: DetailsItem?, position: Int) {
        when (type) {
            0 -> {
                // The exposure bean carries a null page entry. goodsId is set after construction
                // and stays null when the item or its goodsId is missing.
                val bean = NbEventBean(
                    "show",
                    extend = mapOf<String, Any?>("page" to null, "eventName" to "productDetail"),
                    code = "app-45547e9c"
                )
                bean.goodsId = detailsItem?.goodsId?.toString()
                ExposeHelper.bindExpose(helper.itemView, PageManager.pager, bean, ExposeConfig.defaultConfig())
            }

            1 -> {
                // A null item falls back to state 1, so the row shows the spinner rather than the
                // empty hint.
                updateLoadState(helper, detailsItem?.loadState ?: 1)
            }

            else -> {
                // Nothing below runs when errorInfo is null, so the row keeps whatever its layout
                // or an earlier bind left in the views.
                val info = detailsItem!!.errorInfo
                if (info != null) {
                    val mTvTip = helper.getView<TextView>(R.id.detail_goods_no_found_text)
                    // An empty text keeps the tip's current text instead of clearing it.
                    if (!TextUtils.isEmpty(info.c)) {
                        mTvTip.text = info.c
                    }

                    val code = info.b
                    // These codes show the goods-not-found icon
                    if (code == 801 || code == 802) {
                        helper.getView<ImageView>(R.id.detail_goods_no_found_icon)
                            .setImageResource(BusinessR.drawable.business_goods_no_found)
                    }

                    helper.setBackgroundColor(R.id.detail_goods_no_found_root, Color.WHITE)

                    val btn = helper.getView<RenvoviaPrimaryButton>(R.id.detail_goods_no_found_btn)
                    btn.visibility = View.VISIBLE
                    btn.text = mContext.getString(R.string.detail_errorPage_hint_button_goToHomepage)
                    // This default listener is replaced below for limiting codes, so the order of
                    // these two assignments matters.
                    btn.setOnClickListener(
                        ClickDispatcher(
                            this@DetailsItemProvider,
                            21
                        )
                    )

                    // For codes that HttpResponse.isLimitingCode accepts, the tip text, the click
                    // listener and a countdown override the defaults set above, but only when
                    // limitData is present.
                    if (HttpResponse.isLimitingCode(code)) {
                        val limitData = info.d
                        if (limitData != null) {
                            mTvTip.text = limitData.msg
                            btn.setOnClickListener(
                                ClickDispatcher(
                                    info,
                                    22
                                )
                            )
                            // A missing countdown falls back to 5, so a null countDown gives
                            // startCountdown(5, ...).
                            val countDown =
                                if (limitData.countDown != null) limitData.countDown!! else 5
                            btn.startCountdown(
                                countDown,
                                limitData.disableButtonText,
                                limitData.buttonText
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the loading row handles partial updates; every other type defers to the base class.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: DetailsItem?, position: Int, payloads: List<Any?>) {
        when (type) {
            1 -> {
                if (!payloads.isEmpty()) {
                    for (payload in payloads) {
                        if (payload is Bundle) {
                            // Bundle.getInt returns 0 when the key is absent, and any value other
                            // than 1 shows the empty hint, so a bundle without key_load_state
                            // takes the row out of loading.
                            val loadState = payload.getInt("key_load_state")
                            // Writing the state back onto the item keeps a later full convert,
                            // which reads item.loadState, consistent with this partial update.
                            item!!.loadState = loadState
                            updateLoadState(holder, loadState)
                        }
                    }
                }
            }

            else -> super.convertPayloads(holder, item, position, payloads)
        }
    }

    fun updateLoadState(holder: BaseViewHolder, loadState: Int) {
        val params = holder.itemView.layoutParams
        if (params != null) {
            val deviceHeight = b_2.k()
            val marginHeight = b_2.h(mContext, 180)
            // Example: if b_2.k() returns 2000 and b_2.h(mContext, 180) returns 540, the row
            // becomes 1460 tall. With null layoutParams the height is left untouched.
            params.height = deviceHeight - marginHeight
        }

        val loadingView = holder.getView<UucLoadingView>(R.id.similar_load_loading)
        val emptyHint = holder.getView<View>(R.id.similar_empty_hint)
        // 1 means still loading
        if (loadState == 1) {
            loadingView.visibility = View.VISIBLE
            emptyHint.visibility = View.GONE
        } else {
            loadingView.visibility = View.GONE
            emptyHint.visibility = View.VISIBLE
        }
    }
}
