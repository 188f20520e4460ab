/*
 * Routes a click by type: 0 jumps the fragment's list to position 0, and any other value calls
 * scrollToHeader.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View

class GoodsDetailClickListener(
    private val fragment: GoodsDetailFragmentV2,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                fragment.layoutManager.scrollToPosition(0)
            }

            else -> {
                fragment.scrollToHeader()
            }
        }
    }
}
