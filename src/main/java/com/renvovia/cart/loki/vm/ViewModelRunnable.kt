/*
 * Posts a loading status chosen by mode, and is used here on disposal. Modes 0 and 1 both cast to
 * LokiCartViewModel and post status 7, while any other mode casts to GoodsDetailsViewModelV2 and
 * posts status 2.
 */
package com.renvovia.cart.loki.vm

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModelV2
import io.reactivex.rxjava3.functions.Action as RxAction

class ViewModelRunnable(private val viewModel: MvvmBaseViewModel<*>, private val mode: Int) :
    RxAction {
    override fun run() {
        when (mode) {
            0 -> {
                (viewModel as LokiCartViewModel).postLoadingStatus(7)
            }

            1 -> {
                (viewModel as LokiCartViewModel).postLoadingStatus(7)
            }

            else -> {
                (viewModel as GoodsDetailsViewModelV2).postLoadingStatus(2)
            }
        }
    }
}
