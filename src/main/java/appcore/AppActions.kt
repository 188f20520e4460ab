package appcore

import android.content.Context
import android.os.Bundle
import com.xiaojinzi.component.support.Action
import eventreport.EventReporter
import jp.RouterHelper

/**
 * App-wide actions of the home screen: opening a link and reporting how the app was launched.
 */
object AppActions {

    /** Opens url through the router; afterOpen runs once the page is opened. An empty url opens nothing. */
    fun openLink(context: Context, url: String?, afterOpen: () -> Unit) {
        if (url.isNullOrEmpty()) return
        RouterHelper.navigate(context, url, action2 = Action { afterOpen() })
    }

    fun reportLaunch(launcherType: String, url: String?) {
        val params = Bundle()
        params.putString("launcher_type", launcherType)
        params.putString("url", url)
        EventReporter.logEvent(params, "app_launch")
    }
}
