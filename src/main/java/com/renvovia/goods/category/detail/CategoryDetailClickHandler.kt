/*
 * Handles clicks on the category detail screen, and the action number given at construction picks
 * the behaviour: 0 closes the activity, 1 opens the filter dialog, and any other value navigates
 * to the search route. On the filter path the view model's filter list is copied and shown in a
 * bottom-sheet dialog. The copy is written back and goods are reloaded only when the user
 * confirms.
 */
package com.renvovia.goods.category.detail

import android.view.View
import listener.ConfirmListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBottomSheetDialog
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import com.renvovia.goods.databinding.ActivityCategoryDetailBinding
import jp.RouterHelper

class CategoryDetailClickHandler(
    val activity: CategoryDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                (activity.binding as ActivityCategoryDetailBinding).ubcFilterBar.dismissFilterSheet()
                val gson = Gson()
                val rawFilters = (activity.viewModel as CategoryDetailViewModel).filterList ?: emptyList()
                // Serialising to JSON and parsing it back gives new FilterListBody objects, so the
                // dialog works on a separate list and the view model keeps its old filters until
                // confirm; a null filterList becomes an empty list.
                val json = gson.toJson(rawFilters)
                val type = TypeToken.getParameterized(List::class.java, FilterListBody::class.java).type
                val filters: List<FilterListBody> = gson.fromJson(json, type)
                // With no filters, the click does nothing.
                if (filters.isNotEmpty()) {
                    val dialog = UbcFilterBottomSheetDialog(activity, activity.pager, filters).apply {
                        // Confirming applies the chosen filters and reloads the first page with them.
                        confirmListener = ConfirmListener {
                            (activity.viewModel as CategoryDetailViewModel).filterList = filters
                            activity.updateToolbarTitle()
                            activity.requestGoods(true)
                        }
                    }
                    // Popup settings for showing the filter sheet from the bottom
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
                    dialog.show()
                }
            }
            else -> {
                // Every action value other than 0 and 1 ends up here.
                RouterHelper.navigate(activity, "/search")
            }
        }
    }
}
