package com.renvovia.details.upgrade.fragment

import android.util.Pair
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
        if (!ActivityStack.isActivityAlive(fragment.activity)) {
            return
        }
        val phone = if (t.isSuccess) t.data else null
        val dialog = NotifyMeCenterDialog(fragment.requireContext())
        dialog.phoneNumber = phone
        dialog.submitListener = NotifySubmitAction(fragment, Pair(skuGroupBean, phone.orEmpty()))
        fragment.notifyMeDialog = dialog
        XPopup.Builder(fragment.requireContext()).asCustom(dialog).show()
    }
}
