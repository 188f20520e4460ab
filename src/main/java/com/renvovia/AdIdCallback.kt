/*
 * Handles a single ad ID result: a non-blank ID is handed to AdIdStartup.onGetAdId, and success or
 * error alike then calls AppCacheHelper.reportDeepLink with the tag.
 */
package com.renvovia

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.startup.AdIdStartup
import app.context.AppUtils
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.SingleObserver as ResultObserver

class AdIdCallback(val loadingTag: String?) : ResultObserver<String> {

    /**
     * A null tag is sent as an empty string, here and in onSuccess.
     */
    override fun onError(e: Throwable) { AppCacheHelper.reportDeepLink(loadingTag.orEmpty()) }

    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(adId: String) {
        if (!AppUtils.isBlankOrNull(adId)) {
            AdIdStartup.onGetAdId(adId)
        }
        AppCacheHelper.reportDeepLink(loadingTag.orEmpty())
    }
}
