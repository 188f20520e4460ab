/*
 * Intercepts a link that carries a token from the other brand's app and offers a logged-out user
 * to log in with it before the link opens. checkToken rejects links with no token, with no source,
 * with the current app's own source, or when a login already exists. Otherwise it fires an async
 * auth-info request and returns true. AuthInfoObserver calls back into showAuthDialog, whose
 * confirm path runs requestChangeToken, and LoginResponseFilter and LoginSuccessObserver finish
 * that login. linkUrl and afterAction travel through every step, so each exit can open the link.
 */
package com.renvovia.user

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import app.context.AppContext
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.AuthReq
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.router.TokenChecker
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog
import com.xiaojinzi.component.anno.ServiceAnno
import com.xiaojinzi.component.support.Action
import app.device.EnvManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import login.LoginCache
import jp.RouterHelper

/**
 * 处理 URL 中的 _ub_token_ 问题
 * 直接读取 token, 去对应 app 拉取用户信息
 */
@Keep
@ServiceAnno(value = [TokenChecker::class], singleTon = true)
class TokenCheckerImpl : TokenChecker {

    override fun checkToken(context: Context, linkUrl: String, afterAction: Action): Boolean {
        val urlParameter = Uri.parse(linkUrl)
        // getQueryParameter decodes '+' as a space, so spaces are turned back into '+'; for
        // example "a+b" read as "a b" becomes "a+b" again. runCatching turns a throw, such as on a
        // non-hierarchical URI, into null, which is then treated as a missing token.
        val encryptedToken = runCatching {
            urlParameter.getQueryParameter("_ub_token_")?.replace(' ', '+')
        }.getOrNull()
        if (encryptedToken.isNullOrEmpty()) {
            return false
        }
        val tokenSource = urlParameter.getQueryParameter("_token_source_")
        if(tokenSource.isNullOrEmpty()) {
            return false
        }
        // 如果是同品牌，不需要处理
        val currentSource = if (EnvManager.isSavana()) "SAVANA_APP" else "RENVOVIA_APP"
        if (tokenSource == currentSource) {
            return false
        }
        // A user who is already logged in keeps the current session, and returning false leaves
        // the link unhandled here.
        if (LoginCache.isLoggedIn()) {
            return false
        }
        // The request runs on the io scheduler and reports on the main thread, because
        // AuthInfoObserver may build a dialog or navigate.
        SaveLanguageHelper.instance.getAuthInfo(
            AuthReq(
                tokenSource = tokenSource,
                token = encryptedToken,
                encryptToken = true
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AuthInfoObserver(
                    impl = this,
                    encryptedToken = encryptedToken,
                    tokenSource = tokenSource,
                    context = context,
                    linkUrl = linkUrl,
                    afterAction = afterAction,
                    errorHandler = AppContext.getErrorHandler(),
                )
            )
        // Returns before the reply arrives. The link is opened later by an observer or by a dialog
        // callback.
        return true
    }

    internal fun showAuthDialog(
        data: AuthInfoResponseBody,
        encryptedToken: String?,
        tokenSource: String,
        context: Context,
        linkUrl: String,
        afterAction: Action
    ) {
        // Title choice: when both phone and email are missing the NoContctInfo text is used, and
        // any phone, or an email alone, gives HasContctInfo. For example, phone null with email
        // set gives HasContctInfo.
        val requestOpenRenvoviaBottomDialog = RequestOpenRenvoviaBottomDialog(context)
        requestOpenRenvoviaBottomDialog.setPhone(data.phonePrefix, data.phone)
        requestOpenRenvoviaBottomDialog.emailNumber = data.email
        if (data.phone.isNullOrEmpty()) {
            if (data.email.isNullOrEmpty()) {
                requestOpenRenvoviaBottomDialog.titleText =
                    context.getString(R.string.Cross_brand_Login_popup_dec_NoContctInfo)
            } else {
                requestOpenRenvoviaBottomDialog.titleText =
                    context.getString(R.string.Cross_brand_Login_popup_dec_HasContctInfo)
            }
        } else {
            requestOpenRenvoviaBottomDialog.titleText =
                context.getString(R.string.Cross_brand_Login_popup_dec_HasContctInfo)
        }
        // Declining still opens the link, just without logging in.
        requestOpenRenvoviaBottomDialog.onCancelListener = {

            RouterHelper.navigate(
                context = context,
                action = linkUrl,
                action2 = afterAction
            )
        }
        // Confirm does not close the dialog itself; LoginSuccessObserver dismisses it only after a
        // successful login.
        requestOpenRenvoviaBottomDialog.onConfirmListener = {
            requestChangeToken(
                dialog = requestOpenRenvoviaBottomDialog,
                encryptedToken = encryptedToken,
                tokenSource = tokenSource,
                context = context,
                linkUrl = linkUrl,
                afterAction = afterAction,
            )
        }
        requestOpenRenvoviaBottomDialog.origin = "token_checker"
        XPopup.Builder(context).apply {
            isDestroyOnDismiss(true)
            setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                }
            })
            // Only the dialog's buttons close it (confirm and cancel open the link); neither the back
            // key nor tapping outside does.
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(requestOpenRenvoviaBottomDialog).show()
    }

    /**
     * Exchanges the other app's token for a login on this app. showLoadingStatus receives 6 when
     * the request is subscribed and 7 when it ends.
     */
    private fun requestChangeToken(
        dialog: RequestOpenRenvoviaBottomDialog,
        encryptedToken: String?,
        tokenSource: String,
        context: Context,
        linkUrl: String,
        afterAction: Action
    ) {
        val loginRequestObservable = SaveLanguageHelper.instance.loginByAuth(
            body = AuthReq(
                tokenSource = tokenSource,
                token = encryptedToken,
                encryptToken = true
            ),
            params = null
        )
        // doOnSubscribe and doFinally sit upstream of observeOn, so they can run on the io thread.
        // showLoadingStatus therefore posts its work rather than touching the activity directly.
        loginRequestObservable
            .doOnSubscribe { showLoadingStatus(context, 6) }
            .doFinally { showLoadingStatus(context, 7) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(LoginResponseFilter)
            .map(LoginResponseFilter)
            .subscribe(
                LoginSuccessObserver(
                    dialog = dialog,
                    context = context,
                    linkUrl = linkUrl,
                    afterAction = afterAction,
                    errorHandler = AppContext.getErrorHandler(),
                ),
            )
    }

    /**
     * Does nothing unless the context is an MvvmBaseActivity. Otherwise it posts
     * handleLoadingState through EnvManager.mainHandler instead of calling it on the current
     * thread.
     */
    fun showLoadingStatus(context: Context, loadingDialog: Int) {
        if (context is MvvmBaseActivity<*, *>) {
            EnvManager.mainHandler.post { context.handleLoadingState(loadingDialog) }
        }
    }

}
