package device

import android.content.pm.PackageManager
import app.context.AppContext

object PackageUtils {

    /**
     * True when the package is installed and visible to this app.
     */
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean =
        try {
            AppContext.getApplication().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
