package com.renvovia.cart.loki.vm

import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.functions.Action

/**
 * Step 2 ends the returns list request (doFinally): the list comes in one response, so no further
 * page follows and the list stops loading more.
 */
class ViewModelAction(private val viewModel: UserMainViewModel, private val kind: Int) : Action {
    override fun run() {
        viewModel.postLoadMoreStatus(2)
    }
}
