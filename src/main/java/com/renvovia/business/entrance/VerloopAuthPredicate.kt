/*
 * RxJava predicate over a user-info response that decides how a customer-service entry continues.
 * It first stores the response data in EntranceHelper. For the "verloop" flow, when there is a
 * phone or the verloop_skip_auth flag is set, it fills ChatSupport, logs a click event and opens
 * chat. Otherwise an empty phone routes to WhatsApp connect. Only a non-empty phone outside the
 * chat path passes, with the phone written into phoneRef.
 */
package com.renvovia.business.entrance

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.chat.ChatSupport
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.library.bean.NbEventBean
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import kotlin.jvm.internal.Ref
import util.DensityUtils

class VerloopAuthPredicate(
    private val flow: String,
    private val launchParams: TaggedDispatcher,
    private val phoneRef: Ref.ObjectRef<String?>
) : ResultPredicate<Any> {
    override fun test(res: Any): Boolean {
        val userMainInfoDtoHttpResponse = (res as HttpResponse<UserMainInfoDto?>)
        EntranceHelper.userMainInfo = userMainInfoDtoHttpResponse.data
        // primary must be a Context and secondary a String, or these casts throw. Either one may
        // be null.
        val context = launchParams.primary as Context?
        val itemLink = launchParams.secondary as String?
        if (flow == "verloop" &&
            (
                    !userMainInfoDtoHttpResponse.data?.userInfo?.phone.isNullOrEmpty() ||
                            DensityUtils.getBooleanFlag("verloop_skip_auth")
                    )) {
            ChatSupport.userId = userMainInfoDtoHttpResponse.data?.userInfo?.userId
            ChatSupport.userPhone = userMainInfoDtoHttpResponse.data?.userInfo?.phone
            ChatSupport.userEmail = userMainInfoDtoHttpResponse.data?.userInfo?.email
            // userName is set to the remote-config value keyed by the lowercased country, not to a
            // user field.
            ChatSupport.userName = FirebaseRemoteConfig.getInstance()
                .getString(
                    "com_renvovia_verloop_recipe_id_"
                        .plus(CountryConfig.getCountryOrDefault().lowercase())
                )
            ChatSupport.userAvatar = userMainInfoDtoHttpResponse.data?.userInfo?.nickName
            ChatSupport.vipLevel = userMainInfoDtoHttpResponse.data?.userInfo?.vipLevel?.toString()
            ChatSupport.language = CountryConfig.getLanguageTag()
            ChatSupport.itemLink = itemLink

            NBManager.getInstance().dispatchEvent(
                PageManager.pager,
                NbEventBean(
                    eventType = "click",
                    extend = mapOf<String, Any?>("eventName" to "start:verloop", "eventValue" to null),
                    code = "app-424a77cc"
                )
            )

            // context must be a non-null Activity here. Returning false keeps the response from
            // passing the predicate.
            ChatSupport.openChat(context as Activity)
            return false
        } else {
            // Reached for any other flow, or for verloop with no phone and no flag. A missing
            // phone goes to WhatsApp connect with an empty string argument.
            if (TextUtils.isEmpty(userMainInfoDtoHttpResponse.data?.userInfo?.phone)) {
                EntranceHelper.routeToWhatsAppConnect(1, context!!, "", itemLink)
                return false
            } else {
                // This branch runs only when the phone is non-empty, so the "" default is never
                // stored.
                phoneRef.element = userMainInfoDtoHttpResponse.data?.userInfo?.phone ?: ""
                return true
            }
        }
    }
}
