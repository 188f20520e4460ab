/*
 * Applies the result of one of two background requests, chosen by kind. Kind 0 takes a
 * visitor-login body and stores its vtoken and userNo in the x_2.k session, in LoginCache and as a
 * default request header. Any other kind takes a map of experiment data, stores it as JSON and
 * parsed ExperimentInfo, saves it to x_2.k, then reports the page.
 */
package com.renvovia.business.cache

import androidx.work.impl.x_2
import com.renvovia.android.library.bee.NbClient
import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.experiment.bean.ExperimentInfo
import com.renvovia.business.router.JSONObjectParcelableWrapper
import com.renvovia.common.net.NetInitializer
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.GsonUtils
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import login.LoginCache
import org.json.JSONObject

class LoginExperimentObserver(errorHandler: ErrorHandlerHolder, private val kind: Int) :
    ErrorHandlingObserver<Any>(
        errorHandler
    ) {

    override fun onNext(`object`: Any) {
        when (kind) {
            0 -> {
                // The cast throws if kind is 0 but the emitted item is not a VLoginResponseBody.
                val loginRS = `object` as VLoginResponseBody

                // update vtoken and un
                val appSession = x_2.k!!
                // x_2.k must already be set, or !! throws here before the token is cached
                // anywhere.
                appSession.c(
                    loginRS.userNo,
                    null,
                    null,
                    loginRS.vtoken
                )

                LoginCache.saveVTokenAndUserNo(loginRS.vtoken, loginRS.userNo)

                // From here on, requests built through RetrofitHelper carry the new vtoken header.
                RetrofitHelper.putHeader("vtoken", loginRS.vtoken)
            }

            else -> {
                val metaJsonObject = `object` as Map<String, Any>
                // Any failure in this block, including a bad cast of the map contents or a null
                // x_2.k, is swallowed, so it never reaches the error handler.
                runCatching {
                    ExperimentHelper.experimentJson =
                        JSONObject(metaJsonObject)
                    // Parsed from the JSON just assigned, so experimentJson must be set first.
                    ExperimentHelper.experimentInfo = GsonUtils.getGson().fromJson(
                        ExperimentHelper.experimentJson.toString(),
                        ExperimentInfo::class.java
                    )
                    x_2.k!!.b(
                        "experiment",
                        JSONObjectParcelableWrapper(ExperimentHelper.experimentJson!!)
                    )
                    NbClient.instance.reportPage()
                }
            }
        }


    }

}
