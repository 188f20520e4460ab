package com.renvovia.business.widget.webview

import android.webkit.CookieManager
import app.ui.util.ViewUtils

/**
 * Keeps the web pages' cookies in step with the app's login.
 */
object WebCookieHelper {

    fun clearCookies() {
        runCatching {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }

    /** Tells the site's web pages whether the user is logged in. */
    fun syncLoginState(isLogin: Boolean) {
        runCatching {
            CookieManager.getInstance().setCookie(ViewUtils.getAppNewDomain(), "is_login=" + if (isLogin) "1" else "0")
            CookieManager.getInstance().flush()
        }
    }
}
