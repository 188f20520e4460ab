package mg

import android.content.Context
import app.ui.util.ViewUtils
import com.xiaojinzi.component.impl.Navigator
import com.xiaojinzi.component.impl.Router

/**
 * Opens a web page in the app's web container. A path without scheme and host is a page of the
 * site's own web app (such as "member/my-coupons?type=1").
 */
object H5Launcher {

    @JvmStatic
    fun open(context: Context, url: String): Navigator {
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            ViewUtils.getAppNewDomain().trimEnd('/') + "/" + url.trimStart('/')
        }
        return Router.with(context).host("vessel").path("vessel_common_container")
            .putString("vessel_url", fullUrl)
    }
}
