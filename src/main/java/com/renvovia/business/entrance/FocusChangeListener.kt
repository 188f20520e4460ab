package com.renvovia.business.entrance

import android.content.Context
import app.device.EnvManager
import com.renvovia.common.mvvm.MvvmBaseActivity
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hides the loading dialog that com.google.android.play.core.appupdate.f_2 showed, on error
 * (kinds 0, 2) or when the request is disposed (kinds 1, 3).
 */
class FocusChangeListener(private val context: Context, @JvmField val kind: Int) : Consumer<Throwable>, Action {
    override fun accept(error: Throwable) = hideLoading()

    override fun run() = hideLoading()

    private fun hideLoading() {
        if (context is MvvmBaseActivity<*, *>) {
            EnvManager.mainHandler.post { context.handleLoadingState(7) }
        }
    }
}
