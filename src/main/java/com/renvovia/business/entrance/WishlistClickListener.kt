/*
 * Click listener that opens the /wishlist route. Mode 0 and every other mode take the same path,
 * so mode does not change what a click does.
 */
package com.renvovia.business.entrance

import android.content.Context
import android.view.View
import jp.RouterHelper

class WishlistClickListener(private val context: Context, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                RouterHelper.navigate(context, "/wishlist")
            }
            else -> {
                RouterHelper.navigate(context, "/wishlist")
            }
        }
    }
}
