/*
 * Applies one clicked option from a review filter dropdown to the popup's shared filter state and
 * updates the UI to match. Sort options take effect only when checked, replacing the popup's
 * numeric sort value. Size options toggle an entry in the popup's size list and show the selection
 * count on the filter label. Each handled change is reported through tracking. Afterwards the
 * dropdown closes for single-choice filters and the review state layouts switch to loading.
 */
package com.renvovia.details.widget

import android.widget.ListPopupWindow
import android.widget.TextView
import com.renvovia.business.body.details.ReviewFilterOption
import com.renvovia.business.body.details.ReviewFilterOptionItem

internal class ReviewFilterSelectAction(
    private val item: ReviewFilterOptionItem,
    private val popupView: ReviewPopupView,
    private val filterText: TextView,
    private val listPopupWindow: ListPopupWindow,
) : (ReviewFilterOption) -> Unit {
    override fun invoke(clickedOption: ReviewFilterOption) {
        // Unchecking a sort option changes nothing here, so one sort value is always in effect;
        // fields other than sort and size fall through to the closing and loading steps.
        if (item.field == popupView.sortField && clickedOption.checked) {
            // A value that is not an integer leaves sortValue as it was, and the report below then
            // sends that old value.
            runCatching { popupView.sortValue = clickedOption.value.toInt() }
            ReviewPopupView.trackFilterOption(
                popupView,
                item.field,
                popupView.sortValue.toString()
            )
        } else if (item.field == popupView.sizeField) {
            if (clickedOption.checked) {
                // The list does not deduplicate, so the shown count is the number of entries, and
                // remove drops only the first match.
                popupView.selectedSizeIds.add(clickedOption.value)
            } else {
                popupView.selectedSizeIds.remove(clickedOption.value)
            }
            if (popupView.selectedSizeIds.isNotEmpty()) {
                // For example, a filter named "Size" with two selected ids reads "Size [2]"; with
                // none it returns to the plain name.
                filterText.text = "${item.name} [${popupView.selectedSizeIds.size}]"
            } else {
                filterText.text = item.name
            }
            ReviewPopupView.trackFilterOption(
                popupView,
                item.field,
                popupView.selectedSizeIds.toString()
            )
        }
        // Multi-choice dropdowns stay open so several sizes can be toggled in one visit.
        if (!item.multiple) {
            listPopupWindow.dismiss()
        }
        popupView.binding.popReviewStateLayout.showLoading()

        // The photo tab's state layout is only put into loading when there are photo reviews to
        // show.
        if (popupView.photoCount > 0) {
            popupView.binding.popReviewImgStateLayout.showLoading()
        }
    }
}
