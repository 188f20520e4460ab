/*
 * Turns a Facebook Graph response into app actions in one of two modes chosen by kind. In mode 0,
 * a response with no error and a JSON "success" of true clears the report id of each ReportItem in
 * target through DensityUtils. In any other mode, target's dialog supplies a SocialLoginHelper. If
 * the response has a user JSON object, it is copied into a ThirdLoginRequestBody and handed to the
 * helper's cancelListener. Otherwise a failure toast is shown and error text goes to the helper's
 * loginListener. A null holder makes the second mode do nothing.
 */
package app.login

import app.context.AppUtils
import app.context.ToastUtils
import app.display.DensityUtils
import com.facebook.GraphResponse
import app.tasks2.ResultCallback
import app.tracking.EventTracker
import com.google.gson.GsonBuilder
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.FacebookUserImageInfoBody
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.util.RateDialogHolder
import com.renvovia.business.util.SocialLoginHelper
import org.json.JSONException

/**
 * kind decides how target is cast: 0 is a list of ReportItem, and any other value is a nullable
 * RateDialogHolder.
 */
class GraphResponseHandler(val target: Any?, val kind: Int) : ResultCallback {
    override fun onResult(response: GraphResponse) {
        when (kind) {
            0 -> {
                // The cast sits outside the try, which only catches JSONException, so a target
                // that is not a list throws here.
                val itemList  = target as ArrayList<ReportItem>
                try {
                    val error = response.error
                    if (error == null) {
                        val result = response.jsonObject
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean, and the catch drops it, so nothing is cleared; with
                        // {"success":true} and three items, clearReport runs three times.
                        if (result != null && result.getBoolean("success")) {
                            itemList.forEach {
                                DensityUtils.clearReport(it.reportId)
                            }
                        }
                    }
                } catch (e: JSONException) { }
            }
            else -> {
                val holder = target as RateDialogHolder?
                holder?.let {
                    val userJson = response.jsonObject
                    // The helper is cast before userJson is checked, so both the success path and
                    // the failure path need dialog.primary to be a SocialLoginHelper.
                    val helper =
                        it.dialog.primary as SocialLoginHelper
                    var pictureUrl: String? = ""
                    if (userJson != null) {
                        val body = ThirdLoginRequestBody()
                        body.id = userJson.optString("id")
                        body.idToken = ""
                        body.email = userJson.optString("email")
                        body.firstName = userJson.optString("first_name")
                        body.lastName = userJson.optString("last_name")
                        body.name = userJson.optString("name")
                        body.hd = ""
                        body.locale = ""
                        // "picture" holds a nested object, and optString gives its JSON text,
                        // which Gson parses below; for example, {"data":{"url":X}} sets pictureUrl
                        // to X.
                        val pictureString = userJson.optString("picture")
                        if (!AppUtils.isBlankOrNull(pictureString)) {
                            val builder = GsonBuilder().disableHtmlEscaping().create()
                            val imageInfoBody =
                                builder.fromJson(pictureString, FacebookUserImageInfoBody::class.java)
                            // A missing picture, or one without data, leaves pictureUrl at its
                            // initial empty value, so the body still gets a non-null picture.
                            if (imageInfoBody != null && imageInfoBody.data != null) {
                                pictureUrl = imageInfoBody.data.url
                            }
                        }
                        body.picture = pictureUrl
                        body.type = 20
                        body.pid = EventTracker.pid()
                        // With no cancelListener, the body is built and then dropped.
                        helper.cancelListener?.handle(body)
                    } else {
                        ToastUtils.show(R.string.ubc_reminder_facebook_login_failed)
                        var errorMsg: String? = ""
                        // The error text prefers the raw response, then the error message, and otherwise
                        // stays empty.
                        val responseStr = response.rawResponse
                        if (!AppUtils.isBlankOrNull(responseStr)) {
                            errorMsg = responseStr
                        } else {
                            val error = response.error
                            if (error != null) {
                                if (!AppUtils.isBlankOrNull(error.errorMessage)) {
                                    errorMsg = error.errorMessage
                                }
                            }
                        }
                        // The prefix is always sent, so a blank raw response and a null error give
                        // "jsonObject is null " with a trailing space.
                        helper.loginListener?.onText("jsonObject is null $errorMsg")
                    }
                }
            }
        }
    }
}
