package com.google.android.play.core.appupdate

import android.content.Context
import app.device.EnvManager
import com.renvovia.common.mvvm.MvvmBaseActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * EntranceHelper's requests (kind 1: jump link, 2: WhatsApp user info): shows the page's loading
 * dialog when the request starts; only MvvmBaseActivity pages have one.
 */
class f_2(private val context: Context, @JvmField val kind: Int) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        if (context is MvvmBaseActivity<*, *>) {
            EnvManager.mainHandler.post { context.handleLoadingState(6) }
        }
    }
}
