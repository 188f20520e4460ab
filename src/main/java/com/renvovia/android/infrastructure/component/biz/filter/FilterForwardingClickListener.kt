/*
 * Forwards a click to the adapter's onLabelClickListener and does nothing when that listener is
 * null; all four kind branches make the same call, so kind has no effect on the outcome.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View

class FilterForwardingClickListener(
    private val holder: FilterBottomSheetMenuAdapter,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0->{
                holder.onLabelClickListener?.onClick(view)
            }
            1->{
                holder.onLabelClickListener?.onClick(view)
            }
            2->{
                holder.onLabelClickListener?.onClick(view)
            }
            else->{
                holder.onLabelClickListener?.onClick(view)
            }
        }
    }
}
