/*
 * Receives the unwrapped grey data map, stores it as the remote config, applies it and then
 * notifies the callback. On error the base handler sees it first and, when fallbackOnError is set,
 * an empty map is applied so local values and defaults take effect.
 */
package com.renvovia.business.router

import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import com.renvovia.TaskCallable
import com.renvovia.log.utils.LogUtil
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.p_2
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import util.DensityUtils
import app.callback2.ValueAction

class GreyConfigObserver(
    val fallbackOnError: Boolean,
    val callback: ValueAction<Any?>?,
    errorHandler: ErrorHandlerHolder
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(map: Any) {
        applyConfig(map as Map<*, *>)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (fallbackOnError) {
            applyConfig(emptyMap())
        }
    }

    /**
     * remoteConfig must be set before applyGreyConfig reads it; the callback then receives
     * GreyConfigManager itself with the new values in place.
     */
    fun applyConfig(map: Map<out Any?, Any?>) {
        GreyConfigManager.remoteConfig = JSONObject(map)
        GreyConfigManager.applyGreyConfig()
        callback?.apply(GreyConfigManager)

        if (DensityUtils.isSwitchOpen("event_switch_log_local_record_open") && !LogUtil.MARS_OPEN) {
            p_2(TaskCallable(1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        }
        LogUtil.i("Grey process", GreyConfigManager.remoteConfig.toString())
    }
}
