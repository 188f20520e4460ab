/*
 * Acts as both the filter and the flat-map step of a verification-check stream. test lets only
 * unverified results through and dismisses the dialog otherwise. apply then replaces each passing
 * result with the dialog's send-email request.
 */
package verifyemail

import app.adapter.MultiCallbackAdapter
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.business.body.verify.CheckResultResponseBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Handles the verification check of [dialog]: an already verified account closes the dialog,
 * otherwise the verification e-mail is sent.
 */
class VerifyResultHandler(private val dialog: BaseModuleVerifyEmailSendDialog) : Predicate<Any?>,
    Function<Any?, ObservableSource<Any>> {

    override fun test(t: Any?): Boolean {
        // A null value, or one that is not a CheckResultResponseBody, throws here.
        if ((t as CheckResultResponseBody).isAuthStatus) {
            dialog.dismiss()
            // False drops the item, so apply never runs for a verified account.
            return false
        }
        return true
    }

    /**
     * The request passes through MultiCallbackAdapter kinds 22 and 23, and the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): ObservableSource<Any> =
        dialog.loginApi.sendEmailVerify().filter(MultiCallbackAdapter(22)).map(MultiCallbackAdapter(23)) as Observable<Any>
}
