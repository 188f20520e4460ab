/*
 * Shows a stock-notification dialog for a SKU group and sends the phone number the user enters.
 * invoke closes any notify dialog that is still open and creates a new NotifyMeCenterDialog. It
 * stores the dialog on the fragment, fills its content text from the pair's string, and wires its
 * listener to submitNotifyRequest. That request uses the view model's Retrofit service with the
 * goods id, SKU group id and phone. It is wrapped with GoodsDetailsRequestConsumer and
 * GoodsDetailsRequestAction callbacks bound to the same view model.
 */
package com.renvovia.details.upgrade.fragment

import android.util.Pair
import android.widget.TextView

import b8.h

import com.renvovia.android.domain.home.HomeLambdas
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.common.util.ActivityStack
import com.renvovia.details.upgrade.api.GoodsDetailsApi
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsRequestAction
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsRequestConsumer
import com.renvovia.details.xulong.dialog.NotifyMeCenterDialog

import global.AppGlobals

import io.reactivex.rxjava3.internal.operators.observable.l0_2
import io.reactivex.rxjava3.internal.operators.observable.v_2

import observer.RequestObserver

import scheduler.RxScheduler

import android.text.TextUtils as StringUtil

internal class NotifyMeDialogObserver(
    private val fragment: GoodsDetailFragment,
) : (Pair<SkuGroupBean, String>) -> Unit {

    override fun invoke(pair: Pair<SkuGroupBean, String>) {
        // Returns without building or touching any dialog when the host activity is not alive.
        if (!ActivityStack.isActivityAlive(fragment.activity)) {
            return
        }
        // An earlier dialog that is still open is closed before the fragment's reference is
        // replaced, so this path leaves at most one notify dialog showing.
        fragment.notifyMeDialog?.let { if (!it.isDismiss()) it.dismiss() }
        val notifyMeDialog = NotifyMeCenterDialog(fragment.requireContext(), pair.second)
        // The listener captures pair, so the goods id and SKU group id that are submitted belong
        // to the SKU this dialog was opened for.
        notifyMeDialog.onNotifyListener = { phone, view -> submitNotifyRequest(fragment, pair, phone, view) }
        fragment.notifyMeDialog = notifyMeDialog
        h(fragment.context).d(fragment.notifyMeDialog)
        val d = fragment.notifyMeDialog
        if (d != null) {
            val freightMessage = pair.second
            // A null or empty message becomes an empty string before it is set as the dialog's
            // content text.
            val freightMessageProcessed = if (StringUtil.isEmpty(freightMessage)) {
                ""
            } else {
                freightMessage
            }
            val textView = d.contentTextView
            if (textView != null) {
                textView.text = freightMessageProcessed
            }

            // The dialog is shown only if it reports itself dismissed, so a dialog that is already
            // showing is not shown a second time.
            if (fragment.notifyMeDialog!!.isDismiss()) {
                fragment.notifyMeDialog!!.show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun dismissNotifyDialog(fragment: GoodsDetailFragment) {
            if (ActivityStack.isActivityAlive(fragment.activity)) {
                val dialog = fragment.notifyMeDialog
                dialog?.dismiss()
            }
        }

        @JvmStatic
        fun submitNotifyRequest(
            fragment: GoodsDetailFragment,
            pair: Pair<SkuGroupBean, String>,
            phone: String,
            view: TextView
        ) {
            val viewModel = GoodsDetailFragment.viewModelOf(fragment)
            val goodsId = pair.first.goodsId
            // The numeric SKU group id is sent in its string form, for example 123 becomes "123".
            val skuId = pair.first.skuGroupId.toString()
            val notifyRequest = viewModel.model.mRepositoryManager
                .obtainRetrofitService(GoodsDetailsApi::class.java)
                .addGoodsStockNotify(goodsId, skuId, phone)
                .b(RxScheduler.ioMain())
            val observable = v_2(
                l0_2(notifyRequest, GoodsDetailsRequestConsumer(viewModel, 5), 1),
                HomeLambdas.DEFAULT,
                0
            ).f(GoodsDetailsRequestConsumer(viewModel, 3))
                .g(GoodsDetailsRequestAction(viewModel, 1))
                .c(GoodsDetailsRequestAction(viewModel, 2))
            val observerConfig = AppGlobals.observerConfig()
            // The dialog is dismissed once the request succeeds
            observable.subscribe(RequestObserver({ dismissNotifyDialog(fragment) }, viewModel, observerConfig, 3))
        }
    }
}
