/*
 * Exposes two customer-service requests as Observables, both sent through one lazily created
 * CustomerServiceApi.
 */
package usermain

import apiclient.ApiClientFactory
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.business.body.user.whatsapp.WhatsappJumpLinkResponseBody
import com.renvovia.business.user.api.CustomerServiceApi
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Requests behind the customer-service entrances: the WhatsApp chat link and the user's info.
 */
class CsEntranceUserMainModel {

    /**
     * Built on first use, so constructing the model creates no API client.
     */
    private val api: CustomerServiceApi by lazy {
        ApiClientFactory().obtainApi(CustomerServiceApi::class.java)
    }

    /**
     * Asks for the jump link of the "whatsapp" channel.
     */
    fun whatsappJumpLink(): Observable<HttpResponse<WhatsappJumpLinkResponseBody>> = api.getJumpLink("whatsapp")

    fun getUserInfo(): Observable<HttpResponse<UserMainInfoDto>> = api.userInfo()
}
