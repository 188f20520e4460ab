/*
 * Handles clicks for the four controls of the OTP screen, choosing the action by the mode number
 * it was built with. Modes 0 and 1 close the screen, 1 with a distinct result code, and mode 2
 * requests a new code. Every other mode submits the entered code in a bind-phone request. That
 * request runs on the IO scheduler, delivers on the main thread, and reports subscribe, filter,
 * finish, dispose and result events to the screen's view model.
 */
package com.renvovia.user.otp

import android.app.Activity
import android.view.View

import androidx.credentials.f_2

import app.context.AppContext
import app.login3.LoginActionRunnable as LoginAction
import app.login3.VerifyCodeHandler as LoginConsumer
import app.login3.VerifyCodeObserver as LoginObserver
import com.renvovia.business.body.login.BindPhoneRequestBody
import com.renvovia.user.login.api.LoginApi

import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.DisposableLambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers

import apiclient.ApiClientFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler

import tracking.EventTracker

class OtpClickListener(
    val activity: OtpBindPhoneActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activity
        // The screen only uses mode 3 for the last branch, but any value other than 0, 1 or 2 also
        // submits.
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // RESULT_FIRST_USER differs from RESULT_OK and RESULT_CANCELED, so the caller can
                // tell this exit apart from both.
                activity.setResult(Activity.RESULT_FIRST_USER)
                activity.finish()
            }

            2 -> {
                activity.viewModel.sendVerifyCode(activity.phoneNumber)
            }

            else -> {
                val viewModel = activity.viewModel
                val phone = activity.phoneNumber
                // The text is sent as typed; the input filter is the only limit on its length.
                val otp = activity.binding.edInputOtp.text.toString()
                val body = BindPhoneRequestBody()
                body.userName = phone
                body.code = otp
                body.type = null
                // The cast fails with ClassCastException if the holder's client is not an
                // ApiClientFactory.
                val request = (viewModel.holder.apiClient as ApiClientFactory).create(LoginApi::class.java)
                    .bindPhone(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(RxMainScheduler.mainThread())
                    .filter(LoginConsumer(viewModel, 1))
                // Subscribe-time callback around the request, dispose-time callback around the final observer
                val observable = ObservableDoOnLifecycle(request, LoginConsumer(viewModel, 2), Functions.EMPTY_ACTION)
                    .doFinally(LoginAction(viewModel, 2))
                // Runs when the subscription is disposed; the subscribe callback is a no-op.
                val onDispose = LoginAction(viewModel, 3)
                val onSubscribe = Functions.emptyConsumer<io.reactivex.rxjava3.disposables.Disposable>()
                val observer = LoginObserver(viewModel, AppContext.getErrorHandlerHolder(), 1)
                try {
                    observable.subscribe(DisposableLambdaObserver(observer, onSubscribe, onDispose))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    f_2.z(e)
                    EventTracker.onError(e)
                    // Any other failure is reported first, then wrapped, so its cause can still be
                    // reached with getCause.
                    val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                    npe.initCause(e)
                    throw npe
                }
            }
        }
    }
}
