/*
 * Runs cross-brand login from a paired app by offering two routes: authorize with a token the
 * provider app already holds, or open the provider app through a deep link. showLoginButtons runs
 * on every resume. It queries provider user info and reports to subclasses whether login buttons
 * should show. handleLoginClick then picks showOpenRenvoviaBottomDialog when that info carries a
 * logged-in token, and openRenvoviaPop otherwise. A deep link carries a random id stored in
 * requestIds. checkAndReturn accepts a returning intent only when its id is in that list, and then
 * passes the token to requestAuth. The view model's LiveData streams refill, drop or reopen the
 * dialogs as results arrive.
 */
package com.renvovia.user.login.brand.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.util.AppUtils
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import app.callback.DispatchingCallback
import com.google.android.material.datepicker.d_2
import com.lxj.xpopup.XPopup
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.AuthReq
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.upgrade.viewmodel.ViewModelObserver
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.user.DialogCloseTask
import com.renvovia.user.R
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog
import com.renvovia.user.login.brand.pop.TermsPrivacyBottomPopup
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import app.file.FileUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.launch
import app.login2.LoginBrandConsumerPredicate
import app.login2.LoginBrandObserver
import app.login2.LoginBrandRunner
import app.login2.LoginResponseMapper
import app.mapping.AppPackageMappings
import app.tracking.EventTracker

/**
 * 跨品牌登录类 Fragment 的基类。<br>
 * 负责处理登录按钮状态。当已登录用户点击登录时，弹出授权确认框；否则弹出打开应用的提示
 */
abstract class LoginBrandIndiaBaseFragment<VM : LoginBrandViewModel, V : ViewBindingHolder> :
    LoginBrandBaseFragment<VM, V>() {

    /**
     * Set by the query in showLoginButtons. handleLoginClick uses its token only when isLogin is
     * true and the token is non-empty.
     */
    var userInfo: RenvoviaProviderUserInfo? = null
    /**
     * Created lazily and reused by showOpenRenvoviaBottomDialog. It is set back to null when
     * otpSendStatus emits.
     */
    var openAppDialog: RequestOpenRenvoviaBottomDialog? = null
    /**
     * Holds the ids of access links sent out by createAccessUri. checkAndReturn accepts a
     * returning link only if its id is in this list.
     */
    var requestIds: ArrayList<String> = arrayListOf()


    /**
     * 供子类根据当前应用是否在品牌包名列表中更新界面的回调
     */
    open fun onLoginButtonsVisibilityChanged(isVisible: Boolean) {}

    /**
     * 供子类控制登录状态按钮显示或隐藏的回调
     */
    abstract fun onLoginButtonsUpdated(isVisible: Boolean)

    override fun initViewObservable() {
        super.initViewObservable()

        // Each loginStatus change refreshes the contact text of the open dialog. If there is no
        // dialog, nothing happens.
        viewModel.loginStatus.observe(this) {
            fillContactHint(openAppDialog)
        }

        // Dismissing and dropping the dialog makes the next showOpenRenvoviaBottomDialog build a
        // new one before the result is forwarded.
        viewModel.otpSendStatus.observe(this) {
            openAppDialog?.dismiss()
            openAppDialog = null

            viewModel.thirdAuthClickResult.postValue(it)
        }

        // A third-party login status event reopens the prompt to open the provider app.
        viewModel.thirdLoginStatus.observe(this) {
            openRenvoviaPop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment then uses the activity's list itself rather than a copy, so ids added here
        // are also in the activity's list.
        if (context is LoginBrandActivity) {
            requestIds = (context as LoginBrandActivity).authRequestIds
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, including the return from the provider app opened by
        // openRenvoviaPop.
        showLoginButtons()
    }



    fun createAccessUri(): String {
        val requestId = UUID.randomUUID().toString().replace("-", "")
        requestIds.add(requestId)

        return Uri.Builder().scheme(AppPackageMappings.shortNames[AppPackageMappings.partnerPairs[requireContext().packageName]] as String?)
            .authority("auth")
            .path("/access")
            .appendQueryParameter("from", AppPackageMappings.shortNames[requireContext().packageName] as String?)
            .appendQueryParameter("random", requestId)
            .toString()
    }


    /**
     * Passed to loginByAuth alongside the request. It is null unless a subclass overrides it.
     */
    open fun getAuthSource(): String? {
        return null
    }

    /**
     * Sends an AuthReq to loginByAuth, subscribing and observing on the io scheduler, so every
     * callback below runs off the main thread. The view model hears of subscribe, finish and
     * dispose through the helpers created with 0, 1 and 2. The filter, mapper and observer then
     * process the response, and the observer is handed failCallback. In this file, callers pass
     * showLoginButtons as failCallback.
     */
    fun requestAuth(
        tokenSource: String, token: String, authType: String, failCallback: () -> Unit
    ) {
        val loginViewModel = viewModel
        val authSource = getAuthSource()
        val req = AuthReq(tokenSource, token)
        SaveLanguageHelper.getUserApi().loginByAuth(req, authSource)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe(LoginBrandConsumerPredicate(loginViewModel, 0))
            .doFinally(LoginBrandRunner(loginViewModel, 1))
            .doOnDispose(LoginBrandRunner(loginViewModel, 2))
            .filter(DispatchingCallback(27, authType, loginViewModel))
            .map(LoginResponseMapper.loginMapper)
            .subscribe(ViewModelObserver(loginViewModel, failCallback, AppContext.getErrorHandlerHolder()))
    }

    open fun handleLoginClick() {
        EventTracker.trackClick(
            PageManager.pager, "btn:authLogin", "thirdLogin", null, "app-03307cda"
        )
        // Needs all three conditions. A null userInfo, a logged-out user or an empty token all
        // lead to openRenvoviaPop.
        if (userInfo != null && userInfo!!.isLogin && userInfo!!.token.isNotEmpty()) {
            showOpenRenvoviaBottomDialog(userInfo?.token ?: "")
        } else {
            openRenvoviaPop()
        }
    }

    /**
     * Accepts only a URI that contains "random" and whose random parameter matches an id in
     * requestIds. A missing token parameter becomes an empty string before FileUtils.decode.
     */
    fun checkAndReturn(intent: Intent) {
        intent.apply {
            data?.apply {
                if (toString().contains("random") && requestIds.contains(getQueryParameter("random"))) {
                    val brandName = (AppPackageMappings.appLabels[AppPackageMappings.partnerPairs[requireContext().packageName] ?: ""] as String?) ?: ""
                    val token = FileUtils.decode(getQueryParameter("token") ?: "")
                    requestAuth(brandName, token, "app") {
                        showLoginButtons()
                    }
                }
            }
            // Clears the data so the same intent is not matched again on a later call.
            if (data != null) data = null
        }
    }

    /**
     * Does nothing while the fragment has no context. The confirm action opens a fresh access link
     * with ACTION_VIEW and keeps it out of recents.
     */
    fun openRenvoviaPop() {
        context?.let {
            DialogBuilder(it).apply {
                setTitle(resources.getString(R.string.Cross_brand_Login_OpenApp_popup_DEC))
                enableTouchOutside = true
                setConfirmAction(
                    d_2(
                        resources.getString(R.string.Cross_brand_Login_OpenApp_popup_button_open),
                        12f
                    ) {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            intent.data = Uri.parse(createAccessUri())
                            startActivity(intent)
                        } catch (e: Exception) {
                            // Any exception from building or starting the intent is only logged,
                            // so the dialog action never throws.
                            LogUtil.d("LoginBrandIndiaBaseFrag", "initPreLoad fail" + e.message)
                        }
                    }.apply {
                        e = pager
                        f = NbEventBean(
                            extend = mapOf<String, Any?>("name" to "btn:open", "location" to "appAuthLogin"),
                            code = "app-1cdb47db"
                        )
                    })
                setCancelAction(
                    d_2(
                        resources.getString(R.string.Cross_brand_Login_OpenApp_popup_button_Cancel),
                        12f
                    ) {
                    }.apply {
                        e = pager
                        f = NbEventBean(
                            extend = mapOf<String, Any?>("name" to "btn:cancel", "location" to "appAuthLogin"),
                            code = "app-cb9a49a8"
                        )
                    })
                // The same cancel event is also tracked from setCallback and from dismissCallback.
                setCallback {
                    EventTracker.trackClick(pager, "btn:cancel", "appAuthLogin", null, "app-cb9a49a8")
                }
                dismissCallback = {
                    EventTracker.trackClick(pager, "btn:cancel", "appAuthLogin", null, "app-cb9a49a8")
                }
            }.show()
        }
    }


    /**
     * First tells subclasses whether this package has a partner in partnerPairs. Only for paired
     * packages does it then check the app version and call onLoginButtonsUpdated. Unpaired
     * packages never reach onLoginButtonsUpdated.
     */
    fun showLoginButtons() {
        if (AppPackageMappings.partnerPairs.containsKey(context?.packageName)) {
            onLoginButtonsVisibilityChanged(true)
        } else {
            onLoginButtonsVisibilityChanged(false)
        }

        if (AppPackageMappings.partnerPairs.containsKey(context?.packageName)) {
            val packageManager = requireContext().packageManager
            val isSupportedAppVersion = AppUtils.isAppVersionSupported(packageManager)

            if (isSupportedAppVersion) {
                // Buttons are reported visible after the query whatever it returns. A null
                // userInfo then leads clicks to openRenvoviaPop.
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so the query is tied to the fragment's lifecycle.
                    userInfo = UserInfoQueryHelper.queryUserInfoToShowButtonStyle(
                        requireContext()
                    )

                    onLoginButtonsUpdated(true)
                }
            } else {
                onLoginButtonsUpdated(false)
            }
        }
    }


    /**
     * The popup cannot be closed with back or by touching outside. Confirming writes
     * adPersonalizationEnable = true to user_prefs before it runs onConfirmAction.
     */
    fun showTermsPrivacyBottomPopupIfNeeded(loginBindType: Int, onConfirmAction: () -> Unit) {
        XPopup.Builder(
            requireContext()
        ).apply {
            dismissOnBackPressed(false)
            dismissOnTouchOutside(false)
        }.asCustom(
            TermsPrivacyBottomPopup(requireContext(), loginBindType) {
                requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putBoolean("adPersonalizationEnable", true).apply()
                onConfirmAction()
            }
        ).show()
    }


    fun showOpenRenvoviaBottomDialog(token: String) {
        // Reuses one dialog instance until otpSendStatus clears it.
        if (openAppDialog == null) {
            openAppDialog = RequestOpenRenvoviaBottomDialog(requireContext())
        }
        // Returns early while the dialog is showing, so repeated clicks do not stack popups or
        // replace its listener.
        if (openAppDialog!!.isShow()) {
            return
        }

        // Replaced on every call, so confirming sends the token from the latest click. The brand
        // label falls back to an empty string when this package has no partner or label.
        openAppDialog!!.onConfirmListener = {
            requestAuth(
                (AppPackageMappings.appLabels[AppPackageMappings.partnerPairs[requireContext().packageName] ?: ""] as String?) ?: "",
                token,
                "pop"
            ) {
                showLoginButtons()
            }
        }

        // Tags where the dialog was opened from.
        openAppDialog!!.origin = "login_button"

        XPopup.Builder(
            context
        ).apply {
            setPopupCallback(
                DialogCloseTask(this@LoginBrandIndiaBaseFragment, 1)
            )
        }.asCustom(openAppDialog)
            .show()

        // Either a non-empty phone or a non-empty email counts as having contact info.
        if ((viewModel.loginStatus.value?.phone?.isNotEmpty() == true) || (viewModel.loginStatus.value?.email?.isNotEmpty() == true)) {
            fillContactHint(openAppDialog)
        } else {
            // 尚无联系方式时先查询授权信息，结果返回后再填充弹窗
            val tokenSource = (AppPackageMappings.appLabels[AppPackageMappings.partnerPairs[requireContext().packageName] ?: ""] as String?) ?: ""
            val req = AuthReq(tokenSource, token)
            SaveLanguageHelper.getUserApi().fetchAuthInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(LoginBrandObserver(viewModel, AppContext.getErrorHandlerHolder(), 0))
        }
    }

    /**
     * A null dialog makes every call below a no-op. The title depends on whether phone or email is
     * non-empty. Phone prefix, phone and email are passed on even when they are null.
     */
    fun fillContactHint(dialog: RequestOpenRenvoviaBottomDialog?) {
        val isContactInfoPresent = viewModel.loginStatus.value?.phone?.isNotEmpty() == true || viewModel.loginStatus.value?.email?.isNotEmpty() == true

        dialog?.setTitleText(
            if (isContactInfoPresent) {
                resources.getString(R.string.Cross_brand_Login_popup_dec_HasContctInfo)
            } else {
                resources.getString(R.string.Cross_brand_Login_popup_dec_NoContctInfo)
            }
        )
        dialog?.setPhone(viewModel.loginStatus.value?.phonePrefix, viewModel.loginStatus.value?.phone)
        dialog?.setEmailNumber(viewModel.loginStatus.value?.email)
    }


    /**
     * Every field has a default, so a bare constructor gives a logged-out user with an empty token
     * and lastLoginType of -1.
     */
    data class RenvoviaProviderUserInfo(
        var token: String = "",
        var isLogin: Boolean = false,
        var uuid: String = "",
        var lastLoginPhonePrefix: String = "",
        var lastLoginAccountName: String = "",
        var lastLoginType: Int = -1
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -1L
        }
    }

}
