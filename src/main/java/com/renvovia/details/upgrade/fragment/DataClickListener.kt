/*
 * Dispatches a click by kind. Kind 0 treats data as a wear-with item and asks the fragment to open
 * its pop-up. Any other kind treats data as a list of share beans and shows a share pop-up. data
 * must have the type its kind expects, or the cast throws when the view is clicked.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import com.lxj.xpopup.XPopup
import com.renvovia.android.infrastructure.component.biz.widget.SharePopupView
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.share.ShareDialogBean

/**
 * Clicks that carry data: kind 0 opens the wear-with pop-up of a collocation, kind 1 the share
 * pop-up for a share list.
 */
class DataClickListener(private val fragment: GoodsDetailFragment, private val data: Any?, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.openTordeRaPop(data as TordeRaResponse.TordeRaResponseItem)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = (data as List<ShareDialogBean>).onEach { it.vid = fragment.selectedColorId }
                val popup = SharePopupView(fragment.requireContext(), ArrayList(list))
                // The share listener gets the same kind value this listener was built with.
                popup.shareListener = DetailsActionListener(fragment, kind)
                XPopup.Builder(fragment.requireContext()).asCustom(popup).show()
            }
        }
    }
}
