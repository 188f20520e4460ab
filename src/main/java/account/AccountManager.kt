package account

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.login.LogInInfoBean
import login.LoginCache

/**
 * The signed-in account as stored by the login flow: login state, tokens and the login info.
 */
object AccountManager {
    fun isLogin(): Boolean = LoginCache.isLoggedIn()

    /**
     * The stored token; a visitor may hold one too.
     */
    fun getToken(): String = LoginCache.getToken()

    fun getLoginToken(): String = LoginCache.getToken()

    fun getRefreshToken(): String =
        AppCacheHelper.getStringPref(AppContext.getApplication(), "refresh_token", "") ?: ""

    fun getLoginInfo(): LogInInfoBean? = LoginCache.getUserInfo()

    /**
     * The user id of the logged-in account, or the visitor's user number.
     */
    fun getAccountId(): String = getLoginInfo()?.userId ?: LoginCache.getUserNo()
}
