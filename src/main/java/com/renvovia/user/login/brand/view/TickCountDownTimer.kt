/*
 * Wraps CountDownTimer with a one-second interval, passing each tick's remaining milliseconds and
 * the finish to the given callbacks.
 */
package com.renvovia.user.login.brand.view

import android.os.CountDownTimer

class TickCountDownTimer(
    millisInFuture: Long,
    val onFinished: () -> Unit,
    val onTrick: (Long) -> Unit
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        onTrick(millisUntilFinished)
    }

    override fun onFinish() {
        onFinished()
    }
}
