/*
 * Reads and writes login state in app preferences: the logged-in flag, token, v_token, user number
 * and cached user info. createSignature combines the flag and the token into an encrypted value.
 */
package login

import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.util.RsaCipher

/**
 * 存储登录相关信息
 */
object LoginCache{
    var loginInitConfig: LoginInitConfigResponseBody? = null
    val loginCache = LinkedHashMap<String, Int>()

    /**
     * Returns "" when logged out. Otherwise it encrypts the token, "#####" and the current millis;
     * for example, token "abc" at millis 1000 gives "abc#####1000". A null cipher result also
     * becomes "".
     */
    fun createSignature(): String {
        return if(!isLoggedIn()){
            ""
        } else {
            RsaCipher.encrypt(3,
                    getToken() + "#####" + System.currentTimeMillis()
            ).orEmpty()
        }
    }

    fun isLogin() = isLoggedIn()

    /**
     * False when the flag has never been stored.
     */
    fun isLoggedIn(): Boolean{
        return AppCacheHelper.getBooleanPref(AppContext.getContext(), "user_is_log_in",false);
    }

    /**
     * Each getter returns "" when the pref is missing, because of orEmpty.
     */
    fun getUserNo() : String{
        return AppCacheHelper.getStringPref(AppContext.getContext(), "user_no", "").orEmpty()
    }

    fun getVToken() : String{
        return AppCacheHelper.getStringPref(AppContext.getContext(), "v_token", "").orEmpty()
    }

    /**
     * The token is stored even when empty, but the update time is refreshed only for a non-empty
     * token. So saveToken("") clears the token and keeps the previous time.
     */
    fun saveToken(token: String){
        AppCacheHelper.putStringPref(AppContext.getContext(), "token", token)
        if (!token.isNullOrEmpty()){
            AppCacheHelper.putLongPref(AppContext.getContext(), "token_update_time", System.currentTimeMillis())
        }
    }

    fun setLastLoginInfo(lastLoginInfo: String){
        AppCacheHelper.putStringPref(AppContext.getContext(), "last_login_info", lastLoginInfo)
    }

    /**
     * A null userNo is passed straight to putStringPref.
     */
    fun setUserNo(userNo: String?) {
        AppCacheHelper.putStringPref(AppContext.getContext(), "user_no", userNo)
    }

    /** Stores both session tokens, as saveToken and saveVTokenAndUserNo do each. */
    fun setTokens(token: String, vToken: String?) {
        saveToken(token)
        AppCacheHelper.putStringPref(AppContext.getContext(), "v_token", vToken)
    }

    fun saveVTokenAndUserNo(vToken: String?,userNo: String?){
        AppCacheHelper.putStringPref(AppContext.getContext(), "v_token", vToken)
        AppCacheHelper.putStringPref(AppContext.getContext(), "user_no", userNo)
    }

    fun getToken() : String{
        return AppCacheHelper.getStringPref(AppContext.getContext(), "token", "").orEmpty()
    }

    fun getMd5UserId() : String{
        return AppCacheHelper.getStringPref(AppContext.getContext(), "md5_user_id", "").orEmpty()
    }

    /**
     * The cast accepts null but throws if a different type is stored under this key.
     */
    fun getUserInfo() : LogInInfoBean?{
        return AppCacheHelper.getObjectPref(AppContext.getContext(), "user_info_bean") as LogInInfoBean?
    }
}
