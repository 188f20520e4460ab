/*
 * Handles clicks on two kinds of SKU views, chosen by type. Type 0 opens a dialog with the price
 * icon tip, and any other type routes to the flash banner's jumpUrl. The parent and data casts
 * must match the type, or the click throws a ClassCastException.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.view.View
import android.view.ViewGroup
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.business.bean.sku.SkuPriceBean
import com.renvovia.business.body.common.FlashBanner
import jp.RouterHelper

class SkuInfoClickListener(
    private val parent: ViewGroup,
    private val type: Int,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val view = parent as SkuPriceView
                val item = data as SkuPriceBean
                val viewModel = item.priceIconTip
                // A price item without priceIconTip ignores the click.
                if (viewModel != null) {
                    val dialog = DialogBuilder(view.context)
                    dialog.title = viewModel.title
                    dialog.content = viewModel.content
                    dialog.cancelable = true
                    // The confirm button uses okBtnText with an empty callback, so it only closes
                    // the dialog.
                    dialog.confirmAction = d_2(viewModel.okBtnText, null, null, { })
                    dialog.show()
                }
            }

            else -> {
                // Every type other than 0 is treated as a flash banner.
                val view = parent as DetailFlashBanner
                val item = data as FlashBanner
                RouterHelper.navigate(view.context, item.jumpUrl)
            }
        }
    }
}
