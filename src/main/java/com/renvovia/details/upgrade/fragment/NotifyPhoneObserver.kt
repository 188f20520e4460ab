/*
 * onNext receives the server's reply with the stored phone number, builds a notify-me dialog
 * prefilled with it, keeps the dialog in the fragment's notifyMeDialog and shows it. submitNotify
 * sends the stock-notify request on an io thread and handles the reply on the main thread. On
 * success, it dismisses whatever dialog notifyMeDialog holds, so that field links the two paths.
 * Any failure is written into the given tip view and shown there.
 */
package com.renvovia.details.upgrade.fragment

import android.util.Pair
import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.renvovia.details.upgrade.api.GoodsDetailsApi
import repository.DetailRepository
import com.lxj.xpopup.XPopup
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.ActivityStack
import com.renvovia.details.xulong.dialog.NotifyMeCenterDialog
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Receives the saved phone number for an unavailable SKU and opens the notify-me dialog with it
 * filled in.
 */
class NotifyPhoneObserver(
    private val fragment: GoodsDetailFragment,
    private val skuGroupBean: SkuGroupBean,
    errorHandler: ErrorHandlerHolder
) : ErrorHandlingObserver<HttpResponse<String>>(errorHandler) {

    override fun onNext(t: HttpResponse<String>) {
        // Nothing is built when the activity check fails, since requireContext below needs the
        // fragment to be attached.
        if (!ActivityStack.isActivityAlive(fragment.activity)) {
            return
        }
        // A failed reply gives a null phone, so the dialog opens empty and the submit action
        // receives an empty string.
        val phone = if (t.isSuccess) t.data else null
        val dialog = NotifyMeCenterDialog(fragment.requireContext())
        dialog.phoneNumber = phone
        dialog.submitListener = NotifySubmitAction(fragment, Pair(skuGroupBean, phone.orEmpty()))
        // Stored so that submitNotify can dismiss this dialog once the request succeeds.
        fragment.notifyMeDialog = dialog
        XPopup.Builder(fragment.requireContext()).asCustom(dialog).show()
    }

    companion object {
        /**
         * Sends the stock-notify request for the pair's SKU group with the entered phone; success
         * closes the dialog, a failure shows its message in [tipView].
         */
        @JvmStatic
        fun submitNotify(fragment: GoodsDetailFragment, pair: Pair<*, *>, phone: String, tipView: TextView) {
            val skuGroupBean = pair.first as SkuGroupBean
            // The view model's holder must be a DetailRepository, or this cast throws before any
            // request is made.
            val model = fragment.viewModel.holder as DetailRepository
            model.repositoryManager.create(GoodsDetailsApi::class.java)
                .addGoodsStockNotify(skuGroupBean.goodsId, skuGroupBean.skuGroupId.toString(), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // If no dialog is stored, success leaves nothing to close.
                        fragment.notifyMeDialog?.dismiss()
                    } else {
                        // A server-side failure shows the reply's message.
                        tipView.text = response.message
                        tipView.visibility = View.VISIBLE
                    }
                }, { error ->
                    tipView.text = error.localizedMessage
                    // A transport error shows the exception's localized message, which may be null
                    // and then leaves the tip empty.
                    tipView.visibility = View.VISIBLE
                })
        }
    }
}
