/*
 * Holds one layout to be inflated in the background, with the inflated view once ready and the
 * cancelled and inflating flags the manager guards with the item's lock.
 */
package com.renvovia.common.preload

import android.view.View
import android.view.ViewGroup

class AsyncInflateItem(val layoutResId: Int) {
    val inflateKey: String = layoutResId.toString()
    val parent: ViewGroup? = null

    var inflatedView: View? = null
    var cancelled = false
    var inflating = false

    override fun toString(): String {
        return "AsyncInflateItem(inflateKey='$inflateKey', layoutResId=$layoutResId, parent=$parent, callback=null, inflatedView=$inflatedView, cancelled=$cancelled, inflating=$inflating)"
    }


}
