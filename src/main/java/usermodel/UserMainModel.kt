package usermodel

import apiclient.ApiClientFactory
import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.user.api.CustomerServiceApi
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The user's personalization (privacy) settings on the server.
 */
class UserMainModel {

    private val api: CustomerServiceApi by lazy {
        ApiClientFactory().obtainApi(CustomerServiceApi::class.java)
    }

    /**
     * The settings, as a single response; a call that ends without one is an error.
     */
    val personalization2: Single<HttpResponse<PersonalizaitonResponse>>
        get() = api.getPersonalization().singleOrError()

    fun updatePersonalization(request: PersonalizationUpdateRequest): Observable<HttpResponse<Any>> =
        api.personalizationUpdate(request)
}
