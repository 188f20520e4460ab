/*
 * Handles clicks on the activity page, with the constructor's type choosing the action: 0 closes
 * the page, 1 opens the filter bottom sheet, and any other value navigates to the search route.
 * For type 1 the inline filter sheet is dismissed first and the view model's selected filters are
 * copied. The popup is shown only when that copy has entries, and confirming writes the copy back,
 * refreshes the title and reloads the list.
 */
package com.renvovia.goods.activity

import android.view.View
import listener.ConfirmListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBottomSheetDialog
import com.renvovia.business.body.list.FilterListBody
import jp.RouterHelper

class ActivityPageClickListener(
    private val activity: ActivityPageActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Dismissed before the bottom dialog is built, so the inline sheet is not left
                // open beneath it.
                activity.binding.ubcFilterBar.dismissFilterSheet()
                val gson = Gson()
                val selectedFilters = activity.viewModel.selectedFilters
                // Serializing and parsing back through Gson yields new FilterListBody objects, so
                // the dialog gets a copy and selectedFilters changes only when confirm assigns it.
                // A null selection is turned into an empty list.
                val dataStr =
                    gson.toJson(selectedFilters ?: emptyList<FilterListBody>())
                val data: List<FilterListBody> =
                    gson.fromJson(
                        dataStr,
                        TypeToken.getParameterized(List::class.java, FilterListBody::class.java).type
                    )
                var popupView: BasePopupView? = null
                // With no filters, popupView stays null and the safe call below shows nothing.
                if (data.isNotEmpty()) {
                    val dialog = UbcFilterBottomSheetDialog(activity, activity.pager, data)
                    // Confirming applies the chosen filters and reloads the list with them.
                    dialog.confirmListener = ConfirmListener {
                        activity.viewModel.selectedFilters = data
                        activity.updateToolbarTitle()
                        activity.reloadList(true)
                    }
                    val popupInfo = PopupInfo()
                    popupInfo.a = true
                    popupInfo.b = true
                    popupInfo.c = true
                    popupInfo.d = null
                    popupInfo.e = null
                    popupInfo.h = 15.0f
                    popupInfo.i = false
                    popupInfo.k = null
                    popupInfo.m = true
                    popupInfo.n = true
                    popupInfo.o = false
                    popupInfo.p = false
                    popupInfo.q = false
                    popupInfo.r = false
                    popupInfo.k = PopupPosition.Bottom
                    val popupType = PopupType.Center
                    dialog.popupInfo = popupInfo
                    popupView = dialog
                }
                popupView?.show()
            }

            else -> {
                RouterHelper.navigate(activity, "/search")
            }
        }
    }


}
