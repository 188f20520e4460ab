/*
 * Handles the HTTP result of a personalization request in three roles chosen by mode: a filter
 * that checks the response, a mapper that pulls out the PersonalizaitonResponse body, and a
 * consumer that applies it. In mode 0 the filter defers to InstrumentUtils.isResponseValid; every
 * other mode checks for the success code and toasts the server message on failure. The consumer
 * pushes the ad-personalization flag to Firebase Analytics and Adjust and stores the response in
 * BottomPopHelper.cachedResponse and in preferences. It clears the bottom pops when the guide is
 * disabled or ad personalization is on. Inputs of the wrong type fail with a cast exception.
 */
package com.renvovia.business.pop

import android.widget.Toast
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.analytics.FirebaseAnalytics
import app.context.AppContext
import app.context.ToastUtils
import app.splitinstall.InstrumentUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DensityUtils
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

internal class PersonalizationResponseHandler(
    private val mode: Int
) : ResultPredicate<Any>, Mapper<Any, Any>, ResultCallback<Any> {

    companion object {
        /**
         * The instances differ only in mode; test treats modes 1, 2 and 3 alike, and apply and
         * accept ignore mode.
         */
        val VALID_FILTER = PersonalizationResponseHandler(0)
        val SUCCESS_CODE_FILTER = PersonalizationResponseHandler(1)
        val MODE_TWO_INSTANCE = PersonalizationResponseHandler(2)
        val MODE_THREE_INSTANCE = PersonalizationResponseHandler(3)
    }

    override fun test(t: Any): Boolean {
        return when (mode) {
            0 -> InstrumentUtils.isResponseValid(t as HttpResponse<*>)
            else -> {
                t as HttpResponse<*>
                val success = (t.code == HttpResponse.CODE_SUCCESS)
                if (success.not()) {
                    ToastUtils.showToast(
                        duration = Toast.LENGTH_LONG,
                        hintInfo = t.message,
                    )
                }
                return success
            }
        }
    }

    override fun apply(t: Any): Any {
        return (t as HttpResponse<*>).data as PersonalizaitonResponse
    }

    override fun accept(value: Any) {
        val response = value as PersonalizaitonResponse
        if (response.personalizationGuideInfo.enable.not()) {
            BottomPopHelper.removeAll()
        }
        // Apply Ad preference to Firebase Analytics
        var enable = false
        if (response.adPersonalizationEnable) {
            enable = true
        }
        val analyticsEnabled = AppContext.toBoxed(enable)
        FirebaseAnalytics.getInstance(AppContext.getContext()).setAnalyticsCollectionEnabled(analyticsEnabled)
        AppContext.saveAdPersonalization(enable)
        // Save Ad preference to Adjust
        val adConfig = DensityUtils.getRemoteComplianceConfig()
        // Adjust is disabled only when the remote config is enabled, says not to ignore the user
        // setting, and the user turned ad personalization off. A missing config or a null flag
        // falls through to enabling Adjust with third-party sharing.
        if (adConfig?.enable == true &&
            DensityUtils.getRemoteComplianceConfig()?.adjustPersonalizationIgnoreUserSetting == false &&
            !enable
        ) {
            Adjust.disable()
        } else {
            Adjust.enable()
            Adjust.trackThirdPartySharing(AdjustThirdPartySharing(true))
        }


        // The cache is set before loadResponse is read, so the check below sees this response's
        // flag.
        BottomPopHelper.cachedResponse = response
        AppCacheHelper.putObjectPref(AppContext.getContext(), "personalization_info", response)
        val latestResponse = BottomPopHelper.loadResponse()
        if (latestResponse?.adPersonalizationEnable == true) {
            // This removal is posted to the main dispatcher, while the removal at the top of
            // accept runs on the calling thread.
            CoroutineScope(Dispatchers.Main).launch {
                BottomPopHelper.removeAll()
            }
        }
    }
}
