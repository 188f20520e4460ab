package app.util

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.context.AppContext
import java.util.concurrent.Executor

/**
 * Device and process facts the app asks for in many places: system properties, installed apps,
 * and the executors that run callbacks in place or on the main thread.
 */
object AppConfig {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val directExecutor = Executor { it.run() }

    private val mainExecutor = Executor { command ->
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else mainHandler.post(command)
    }

    /**
     * Runs each task at once on the calling thread.
     */
    @JvmStatic
    fun directExecutor(): Executor = directExecutor

    @JvmStatic
    fun executor(): Executor = directExecutor

    /**
     * Runs each task on the main thread: at once when already there, else posted to it.
     */
    @JvmStatic
    fun mainExecutor(): Executor = mainExecutor

    /**
     * The value of an Android system property, or "" when it is unset or cannot be read.
     */
    @JvmStatic
    fun getSystemProperty(key: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java).invoke(null, key) as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            AppContext.getApplication().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
