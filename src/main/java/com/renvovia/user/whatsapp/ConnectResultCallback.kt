/*
 * Receives the result code from the OTP bind screen and closes the connect popup when that code is
 * -1 or 1; any other code leaves it open.
 */
package com.renvovia.user.whatsapp

import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult

class ConnectResultCallback(private val activity: ConnectWhatsappActivity) : BiCallback.BiCallbackAdapter<Int>() {

    override fun onSuccess(result: RouterResult, data: Int) {
        when (data) {
            -1, 1 -> {
                activity.finish()
            }
        }
    }
}
