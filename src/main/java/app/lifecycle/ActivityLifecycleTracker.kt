/*
 * Applies the current app locale to each newly created activity and to the application's
 * resources, keeps at most three goods-detail screens alive, and registers one activity-result
 * launcher per ComponentActivity. The goods-detail queue and the launcher map are filled in
 * onActivityCreated and emptied in onActivityDestroyed, so both callbacks must agree on the same
 * activity instance and its hashCode. Resume and pause are forwarded to Adjust, and the remaining
 * callbacks do nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.adjust.sdk.Adjust
import com.renvovia.business.util.LanguageUtils
import app.context.AppContext
import app.storage.ActivityResultHandler
import androidx.activity.result.contract.ActivityResultContracts
import me.jessyan.autosize.AutoSize
import java.util.LinkedList

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Goods-detail activities in creation order, oldest at the head; after each onActivityCreated
     * it holds at most three entries.
     */
    val goodsDetailActivities = LinkedList<Activity>()
    val activityMap = SparseArray<Any>()
    /**
     * Keyed by the activity's hashCode; an entry lives from creation until onActivityDestroyed
     * removes it.
     */
    val activityResultLaunchers = SparseArray<ActivityResultLauncher<Intent>>()

    override fun onActivityCreated(activity: Activity, saveInstanceState: Bundle?) {
        // The locale may be null; the safe-call check below treats null like an empty language and
        // skips the resource update.
        var locale = LanguageUtils.getCurrentLocale()
        // 将当前语言同步到 Activity 与 Application 的资源配置
        if (locale?.language?.isNotEmpty() == true) {
            var resources: Resources = activity.resources
            var configuration: Configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)

            // The application's resources get the same locale, so strings read through the
            // application context match the activity.
            resources = AppContext.getApplication().resources
            configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            // Runs only when a locale was applied, redoing AutoSize's global density adaptation
            // after the configuration update.
            AutoSize.autoConvertDensityOfGlobal(activity)
        }

        // canonicalName is matched as an exact string, so subclasses of these two screens are not
        // tracked.
        val className = activity.javaClass.canonicalName
        if (className == "com.renvovia.details.xulong.view.GoodsDetailsMainActivity" ||
            className == "com.renvovia.details.upgrade.activity.GoodsDetailActivity"
        ) {
            // Example: with three detail screens open, creating a fourth polls and finishes the
            // oldest before the new one is enqueued, leaving three.
            if (goodsDetailActivities.size >= 3) {
                goodsDetailActivities.poll()?.finish()
            }
            goodsDetailActivities.offer(activity)
        }

        if (activity is ComponentActivity) {
            // Registration happens in onActivityCreated, before the activity reaches STARTED, as
            // ComponentActivity requires.
            activityResultLaunchers.put(
                activity.hashCode(),
                activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(11, this, activity))
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.intent?.getBooleanExtra("should_clear_view_model_store", false) == true &&
            activity is ComponentActivity
        ) {
            activity.viewModelStore.clear()
            // The flag is reset after clearing, so a later destroy seen with this same intent does
            // not clear the store again.
            activity.intent?.putExtra("should_clear_view_model_store", false)
        }

        val className = activity.javaClass.canonicalName
        if (className == "com.renvovia.details.xulong.view.GoodsDetailsMainActivity" ||
            className == "com.renvovia.details.upgrade.activity.GoodsDetailActivity"
        ) {
            // Does nothing for an activity that poll already removed when the cap was exceeded.
            goodsDetailActivities.remove(activity)
        }

        // Pairs with the put in onActivityCreated; activities that are not ComponentActivity have
        // no entry, so nothing is removed.
        activityResultLaunchers.remove(activity.hashCode())
    }

}
