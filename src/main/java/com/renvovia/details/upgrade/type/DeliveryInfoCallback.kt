/*
 * Handles the delivery-info response for a DeliveryInfoProvider and copies it in: the two pin code
 * messages, the shipping title, the policy icon's visibility and link, and the delivery details.
 * It then wraps the rich content and return dialog in a ServiceAndPolicyItemBean. That bean goes
 * as a Bundle payload to the parent list's adapter at the stored position. Only kind 0 is handled;
 * any other kind makes apply do nothing.
 */
package com.renvovia.details.upgrade.type

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.callback2.ValueAction
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean

class DeliveryInfoCallback(
    val target: Any,
    val kind: Int
) : ValueAction<Any?> {
    override fun apply(arg: Any?) {
        when (kind) {
            0 -> {
                // A null arg skips every update. A non-null arg of another type, or a target that
                // is not a DeliveryInfoProvider, throws ClassCastException.
                val body: DeliveryInfoResponseBody? = arg as DeliveryInfoResponseBody?
                val fragment: DeliveryInfoProvider = target as DeliveryInfoProvider
                if (body != null) {
                    fragment.pinCodeInvalidMsg = body.pinCodeInvalidMsg
                    fragment.pinCodeOutServiceMsg = body.pinCodeOutOfServiceMsg

                    // An empty or null title keeps the text already shown.
                    if (!TextUtils.isEmpty(body.shippingTitle)) {
                        val titleView = fragment.titleView
                        if (titleView != null) {
                            titleView.text = body.shippingTitle
                        }
                    }
                    // The policy icon is shown and linked only when a shipping link exists;
                    // otherwise it is hidden.
                    if (!TextUtils.isEmpty(body.shippingLink)) {
                        val policyIcon1 = fragment.policyIcon
                        if (policyIcon1 != null) {
                            policyIcon1.visibility = View.VISIBLE
                        }
                        fragment.bindShippingLink(fragment.policyIcon!!, body.shippingLink)
                    } else {
                        val policyIcon1 = fragment.policyIcon
                        if (policyIcon1 != null) {
                            policyIcon1.visibility = View.GONE
                        }
                    }
                    fragment.bindDeliveryInfo(body)
                    val bannerBean =
                        ServiceAndPolicyItemBean(body.richContent, body.returnDialog, fragment.goodsId, null)
                    val updateBundle = Bundle()
                    updateBundle.putSerializable("collapse_item_value", bannerBean)
                    // Refresh the service and policy item with the new content
                    if (fragment.detailsDataCache.lastY > 0) {
                        val parentRecyclerView = fragment.parentRecyclerView
                        if (parentRecyclerView != null) {
                            val adapter = parentRecyclerView.adapter
                            if (adapter != null) {
                                adapter.notifyItemChanged(fragment.detailsDataCache.lastY, updateBundle)
                            }
                        }
                    }
                }
            }

        }
    }
}
