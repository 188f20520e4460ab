/*
 * Click listener that dismisses the given share popup whenever its view is clicked.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.view.View

class DismissPopupClickListener(
    private val popupView: SharePopupView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        popupView.dismiss()
    }
}
