/*
 * Acts as a retry callback that ignores both the view and the data and reloads through
 * onLoadRetry.
 */
package com.renvovia.details.upgrade.fragment.helper

import android.view.View
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2

internal class DetailViewHelperInitPageViews3(

    private val fragment: GoodsDetailFragmentV2,

) : Function2<View, Any?, Unit> {

    override fun invoke(view: View, data: Any?) {

        fragment.onLoadRetry()

    }

}
