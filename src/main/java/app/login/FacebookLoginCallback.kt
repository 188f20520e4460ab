package app.login

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.business.util.RateDialogHolder
import com.renvovia.business.util.SocialLoginHelper

/**
 * The Facebook login result: a login asks for the user's profile ([fields] names the fields) and
 * hands it to [GraphResponseHandler]; a cancel or an error is reported to the helper's login
 * listener (an empty text for a cancel).
 */
class FacebookLoginCallback(private val helper: SocialLoginHelper, private val fields: Bundle) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val handler = GraphResponseHandler(RateDialogHolder(TaggedDispatcher(4, helper, fields)), 2)
        val request = GraphRequest.newMeRequest(result.accessToken) { _, response ->
            if (response != null) handler.onResult(response)
        }
        request.parameters = fields
        request.executeAsync()
    }

    override fun onCancel() {
        helper.loginListener?.onText("")
    }

    override fun onError(error: FacebookException) {
        helper.loginListener?.onText(error.message.orEmpty())
    }
}
