package com.lzf.easyfloat.utils

import android.view.View
import exposure.ExposureCallback
import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

/**
 * The app's small callbacks and markers, told apart by [kind]. Kinds 5 (UtmParamHandler.lock) and
 * 13 (the matcher a CacheLoader keeps) are plain markers that nothing reads. Kind 4 takes the
 * result of the login that a web page asks for through gotoPage, which nothing reads back; kind 12
 * is the order preview content's exposure callback, and nothing shows what it reported; kind 11
 * is the zoom-image route's callback, whose outcome nothing reads.
 */
class a_2(@JvmField val kind: Int) : ExposureCallback, Callback {

    fun onResult(info: Any?) {}

    override fun onExposure(view: View, item: Any?) {}

    override fun onSuccess(result: RouterResult) {}

    override fun onError(errorResult: RouterErrorResult) {}

    override fun onCancel(originalRequest: RouterRequest) {}
}
