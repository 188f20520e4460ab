/*
 * Handles a click on a detail-page view according to clickType. Type 0 opens customer service with
 * the fragment's goods, page, share and parameter data, and any other type closes the page.
 */
package com.renvovia.details.upgrade.fragment.helper

import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2

class DetailClickListener(

    val fragment: GoodsDetailFragmentV2,

    val clickType: Int,

) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {

        // 0 opens customer service, anything else closes the page
        when (clickType) {

            // Every argument is read from the fragment at click time, so the call gets the current
            // values.
            0 -> DetailViewHelper.goToCsSupport(

                fragment,

                fragment.goodsId,

                fragment.pgType,

                fragment.skcPgs,

                fragment.shareDialogBean,

                fragment.paramsMap

            )

            else -> fragment.activity?.finish()

        }

    }

}
