package com.renvovia.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.startup.AppStartUpManger
import com.renvovia.startup.StartType
import com.xiaojinzi.component.impl.Router
import jp.RouterHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.WeakHashMap

/**
 * Starts the app as a user does: the manifest's launcher activity, then each activity that the
 * app starts in turn, letting the main looper and the start-up's threads run until no new screen
 * comes for a while.
 */
object AppStarter {

    fun launch(): Activity {
        // The launcher's set-up (and a blank screen's, in open) runs as follow does: frames only as the clock moves (the FPS monitor
        // that the remote config starts asks for a frame after each frame).
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        return follow(open(launcher, main))
    }

    /**
     * Opens a route from a blank screen, without the launcher: how a test of one screen starts. The
     * launch is a foreground one, whose start-up the launcher runs: it runs here first, as it has on
     * a phone by the time the user reaches the screen.
     */
    fun open(route: String): Activity {
        ShadowChoreographer.setPaused(true)
        AppStartUpManger.start(RuntimeEnvironment.getApplication(), StartType.TYPE_ACTIVITY)
        return route(Robolectric.buildActivity(Activity::class.java).setup().get(), route)
    }

    /**
     * Opens a route such as feature_goods/search_activity?keyword=dress through the app's router, or a
     * link such as /search?keyword=dress through the route tree;
     * "{base}/" in it stands for the backend's address, as in its data file.
     */
    fun route(from: Activity, route: String): Activity {
        // A link such as /cart or /video/play?resource=... opens through the route tree, as the app opens its links.
        if (route.startsWith("/")) return RouterHelper.navigate(from, route).let { follow(from) }
        val uri = Uri.parse("router://" + route.replace("{base}/", ShopTestApplication.backend.baseUrl()))
        val navigator = Router.with(from).host(uri.host).path(uri.path)
        uri.queryParameterNames.forEach { navigator.putString(it, uri.getQueryParameter(it)) }
        navigator.forward()
        return follow(from)
    }

    /** Runs the app until it has shown the same screen for three quiet seconds (app time and real time). */
    fun follow(first: Activity): Activity {
        // Frames come only as the clock moves on here, so an endless animation (a marquee) can't hold the looper.
        ShadowChoreographer.setPaused(true)
        var current = first
        var quiet = 0
        while (quiet < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val next = shadowOf(current.application).nextStartedActivity
            if (next == null) {
                // A screen started for a result hands it, as it finishes, to the screen that asked, which is on top again.
                val asked = (if (current.isFinishing) askedBy.remove(current) else null)?.takeIf { !it.first.isFinishing }
                if (asked != null) {
                    shadowOf(asked.first).receiveResult(asked.second, shadowOf(current).resultCode, shadowOf(current).resultIntent)
                    current = asked.first
                    quiet = 0
                    continue
                }
                quiet++
                continue
            }
            val name = next.component?.className
                ?: current.packageManager.resolveActivity(next, 0)?.activityInfo?.name ?: continue
            // The same start in the log of starts with their request codes (a test may have read starts of either log).
            val request = generateSequence { shadowOf(current).nextStartedActivityForResult }.firstOrNull { it.intent === next }
            val caller = current
            current = open(name, next)
            if (request != null && request.requestCode >= 0) askedBy[current] = caller to next
            quiet = 0
        }
        return current
    }

    /** The activities started for a result: the activity that asked, and the intent that it started them with. */
    private val askedBy = WeakHashMap<Activity, Pair<Activity, Intent>>()

    /** The activities that the harness started, in the order of their task. */
    private val task = ArrayList<ActivityController<Activity>>()

    /**
     * Starts an activity as the activity manager does for its launch mode and the intent's flags:
     * where the instance that a single task (or clear top) launch asks for is in the task, the
     * screens above it end and it gets the intent through onNewIntent; so does a single top one
     * already on top.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(name: String, intent: Intent): Activity {
        val app = RuntimeEnvironment.getApplication()
        task.removeAll { it.get().application !== app || it.get().isDestroyed }
        val mode = app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode
        val clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val live = task.filter { !it.get().isFinishing }
        val found = if (clearTop) live.lastOrNull { it.get().javaClass.name == name }
            else live.lastOrNull()?.takeIf { singleTop && it.get().javaClass.name == name }
        if (found != null) {
            task.subList(task.indexOf(found) + 1, task.size).reversed().forEach { it.get().finish(); it.pause().stop().destroy() }
            task.retainAll { !it.get().isDestroyed }
            if (singleTop) return found.pause().newIntent(intent).resume().get()
            found.get().finish()
            found.pause().stop().destroy()
            task.remove(found)
        }
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        task.add(controller)
        return controller.get()
    }

    fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    fun savePng(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the block with System.exit refused, and gives the status that it asked to exit with. */
    fun exitStatusOf(block: () -> Unit): Int? {
        var status: Int? = null
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }

            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try {
            block()
        } catch (e: SecurityException) {
            // the exit, refused
        } finally {
            System.setSecurityManager(before)
        }
        return status
    }
}
