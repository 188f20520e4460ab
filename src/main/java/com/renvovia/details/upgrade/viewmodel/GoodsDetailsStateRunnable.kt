/*
 * Runs as a stream action that posts a loading status to GoodsDetailsViewModel: kind 0 posts 2,
 * and every other kind posts 7.
 */
package com.renvovia.details.upgrade.viewmodel

import io.reactivex.rxjava3.functions.Action as Task

class GoodsDetailsStateRunnable(private val viewModel: GoodsDetailsViewModel, private val kind: Int) : Task {

    override fun run() {
        when (kind) {
            0 -> {

                viewModel.postLoadingStatus(2)
            }
            1 -> {
                viewModel.postLoadingStatus(7)
            }
            else -> {

                viewModel.postLoadingStatus(7)
            }
        }
    }
}
