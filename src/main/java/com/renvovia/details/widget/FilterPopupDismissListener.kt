/*
 * When the filter popup closes, this resets the filter label to its collapsed look: a down arrow
 * drawn at the end side and the regular text style.
 */
package com.renvovia.details.widget

import android.widget.PopupWindow
import android.widget.TextView
import com.renvovia.basemodule.R
import com.renvovia.theme.R as ThemeR

class FilterPopupDismissListener(val filterText: TextView, val popup: ReviewPopupView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        filterText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, popup.resources.getDrawable(R.drawable.arrow_filter_down), null)
        filterText.setTextAppearance(ThemeR.style.thm_text_regular)
    }
}
