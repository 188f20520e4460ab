package afterlogin

import com.renvovia.business.widget.webview.WebCookieHelper
import login.LoginCache

/**
 * Start-up work that waits until the token and the country are known.
 */
object AfterTokenInitializer {

    /** Tells the web pages the login state the token check settled. */
    @JvmStatic
    fun init() {
        WebCookieHelper.syncLoginState(LoginCache.isLoggedIn())
    }
}
