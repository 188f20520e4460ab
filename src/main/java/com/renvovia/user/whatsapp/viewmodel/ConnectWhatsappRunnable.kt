/*
 * RxJava Action that updates the view model's loading status each time it runs. The methodId it is
 * built with, known or unknown, never changes the status it posts.
 */
package com.renvovia.user.whatsapp.viewmodel

import io.reactivex.rxjava3.functions.Action as a_2

class ConnectWhatsappRunnable(
    private val viewModel: ConnectWhatsappViewModel,
    private val methodId: Int
) : a_2 {

    // Every request id posts loading status 7
    override fun run() {
        when (methodId) {
            0 -> viewModel.postLoadingStatus(7)

            1 -> viewModel.postLoadingStatus(7)

            2 -> viewModel.postLoadingStatus(7)

            else -> viewModel.postLoadingStatus(7)
        }
    }
}
