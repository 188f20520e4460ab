/*
 * Wraps a binder and a view holder so that invoking it hides that holder's item view through the
 * binder.
 */
package com.renvovia.home.binder

import com.chad.library.adapter.base.BaseViewHolder

private class HomeCountDownStartedStateAction(
    private val binder: HomeCountDownBinder,
    private val holder: BaseViewHolder
) : () -> Unit {
    override fun invoke() {
        binder.hideItemView(holder)
    }
}
