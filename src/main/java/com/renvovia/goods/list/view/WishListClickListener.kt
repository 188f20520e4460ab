package com.renvovia.goods.list.view

import android.view.View
import jp.RouterHelper

/**
 * Clicks of the wish-list screen: kinds 0-2 the empty, data-error and network-error views (load
 * again), 3 the toolbar's back button, 4 the toolbar's bag icon (opens the cart).
 */
class WishListClickListener(private val activity: AddWishListActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            3 -> activity.finish()
            4 -> RouterHelper.navigate(activity, "/cart")
            else -> activity.loadData()
        }
    }
}
