/*
 * Reloads the page at once when the fragment is resumed; otherwise it only sets the fragment's
 * needReload flag.
 */
package com.renvovia.details.upgrade.fragment.helper

import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2

internal class DetailViewHelperSetHeaderData1(

    private val fragment: GoodsDetailFragmentV2,

) : Function0<Unit> {

    override fun invoke() {

        if (fragment.isResumed()) {

            fragment.onLoadRetry()

        } else {

            fragment.needReload = true

        }

    }

}
