package com.renvovia.log.xlog

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger. Lines go to the console when the appender says so, and to the day's file of
 * the installed [Xlog] appender (one file per day, named prefix_yyyyMMdd.xlog) from its level on.
 */
object Log {

    private const val LEVEL_VERBOSE = 0
    private const val LEVEL_DEBUG = 1
    private const val LEVEL_INFO = 2
    private const val LEVEL_WARNING = 3
    private const val LEVEL_ERROR = 4

    @Volatile
    private var logImp: Xlog? = null

    @Volatile
    private var appenderEnabled = false

    @Volatile
    private var consoleEnabled = false

    /** [appenderEnabled] lets lines reach the log files; [consoleEnabled] echoes them to logcat. */
    @JvmStatic
    fun init(context: Context, appenderEnabled: Boolean, consoleEnabled: Boolean) {
        this.appenderEnabled = appenderEnabled
        this.consoleEnabled = consoleEnabled
    }

    @JvmStatic
    fun setLogImp(imp: Xlog) {
        logImp = imp
    }

    /** Closes the appender; later lines are no longer written to files. */
    @JvmStatic
    fun appenderClose() {
        logImp = null
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) = write(LEVEL_VERBOSE, android.util.Log.VERBOSE, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = write(LEVEL_DEBUG, android.util.Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = write(LEVEL_INFO, android.util.Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = write(LEVEL_WARNING, android.util.Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = write(LEVEL_ERROR, android.util.Log.ERROR, tag, msg)

    private fun write(level: Int, priority: Int, tag: String?, msg: String?) {
        val imp = logImp
        if (consoleEnabled || imp?.consoleLogOpen == true) {
            android.util.Log.println(priority, tag ?: "", msg ?: "")
        }
        if (imp == null || !appenderEnabled || level < imp.level) return
        val dir = imp.logDir ?: return
        val now = Date()
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
        runCatching {
            synchronized(this) {
                File(dir, "${imp.namePrefix}_$day.xlog").appendText("$time $level/$tag: $msg\n")
            }
        }
    }
}
