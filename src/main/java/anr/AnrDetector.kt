/*
 * Scans the system's list of processes in an error state for a not-responding entry under this
 * app's uid. When it finds one, it saves a report that carries the main thread's stack as a JSON
 * array of frame strings. A stack equal to the last saved one is not saved again.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crashshield.CrashShieldHandler
import app.splitinstall.InstrumentUtils
import com.renvovia.StartupTask
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import com.facebook.internal.instrument.InstrumentUtility

object AnrDetector {
  /**
   * Each error entry's uid is compared with this one, so an entry from any process running under
   * this app's uid counts.
   */
  private val myUid = Process.myUid()
  /**
   * Holds only the most recently saved stack, so an earlier stack is saved again once a different
   * one was saved in between.
   */
  private var lastStack = ""
  val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  val detectorTask = StartupTask(17)

  fun reportAnr(manager: ActivityManager) {
    // Skip when CrashShieldHandler reports this class as crashing; any throwable below goes to
    // CrashShieldHandler instead of propagating.
    if (CrashShieldHandler.isCrashing(AnrDetector::class.java)) {
      return
    }
    try {
      // 检查是否发生 ANR
      manager.processesInErrorState?.forEach { info ->
        if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
          && info.uid == myUid) {
          val thread = Looper.getMainLooper().thread;

          // 将堆栈转换为 json 数组
          val array = JSONArray()
          thread.stackTrace.forEach { frame -> array.put(frame.toString()) }
          val stack = array.toString()

          // 相同的堆栈不重复上报
          if (stack != lastStack && InstrumentUtility.isSDKRelatedThread(thread)) {
            lastStack = stack
            InstrumentUtils.createAnrReport(info.shortMsg, lastStack).save()
          }
        }
      }
    } catch (th: Throwable) {
      CrashShieldHandler.handleThrowable(AnrDetector::class.java, th)
    }
  }
}
