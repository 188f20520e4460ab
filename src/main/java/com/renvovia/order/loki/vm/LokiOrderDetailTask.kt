/*
 * Posts the detail screen's closing loading status and serves as both Action and Consumer, with
 * accept just calling run. A refresh always posts 7. Otherwise type 0 posts 2 only when statusCode
 * is 0 or 200, and any other type posts 2 with no check.
 */
package com.renvovia.order.loki.vm

class LokiOrderDetailTask(
    private val refresh: Boolean,
    private val viewModel: LokiOrderDetailViewModel,
    private val type: Int
) : io.reactivex.rxjava3.functions.Action, io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(t: Any?) = run()

    override fun run() {
        when (type) {
            0 -> {
                if (refresh) {
                    viewModel.postLoadingStatus(7)
                } else {
                    if (viewModel.statusCode == 0 || viewModel.statusCode == 200) {
                        viewModel.postLoadingStatus(2)
                    }
                }
            }

            else -> {
                if (refresh) {
                    viewModel.postLoadingStatus(7)
                } else {
                    viewModel.postLoadingStatus(2)
                }
            }
        }
    }
}
