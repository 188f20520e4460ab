/*
 * Tracks recent crashes in a private preferences file and wipes app caches when crashes come close
 * together. launchCrashCleanTask runs on an IO coroutine and acts only if Crashlytics reports that
 * the previous run crashed. It moves two timestamp slots forward through one editor. The first
 * crash fills P1 and the second fills P2. The third crash either clears both slots and the caches,
 * or shifts P2 into P1 and records the new time in P2.
 */
package com.renvovia.business.cache.crash

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext
import cacheprovider.CacheProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

private const val CACHE_CRASH_SP_NAME = "renvovia_sp_name_cache_crash"
private const val CACHE_CRASH_SP_KEY_TIMESTAMP_1 = "crash_sp_key_timestamp_1"
private const val CACHE_CRASH_SP_KEY_TIMESTAMP_2 = "crash_sp_key_timestamp_2"
private val HOUR_1 = TimeUnit.HOURS.toMillis(1)

object CrashCleanHelper {

    // Every call opens the same private file through the application's base context. Edits persist
    // only when the Editor from getCrashPrefsEditor is committed.
    fun getCrashPrefs(): SharedPreferences {
        return AppContext.getInstance().baseContext.getSharedPreferences(
            CACHE_CRASH_SP_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun getCrashPrefsEditor(): SharedPreferences.Editor {
        return getCrashPrefs().edit()
    }

    fun launchCrashCleanTask() {
        // 上次运行崩溃时记录崩溃时间戳；一小时内连续崩溃时清除缓存

        CoroutineScope(Dispatchers.IO).launch {
            val isDidCrashOnPreviousExecution = FirebaseCrashlytics
                .getInstance()
                .didCrashOnPreviousExecution()
            if (!isDidCrashOnPreviousExecution) return@launch

            val timeP1 = getCrashPrefs().getLong(
                CACHE_CRASH_SP_KEY_TIMESTAMP_1,
                0L
            )

            val timeP2 = getCrashPrefs().getLong(
                CACHE_CRASH_SP_KEY_TIMESTAMP_2,
                0L
            )

            // 所有修改通过同一个 editor 提交
            val editor = getCrashPrefsEditor()

            if (timeP1 > 0) {
                if (timeP2 <= 0) {
                    // P2 记录本次崩溃的时间戳，待下次应用崩溃时，判断是否需要清除缓存
                    editor.putLong(
                        CACHE_CRASH_SP_KEY_TIMESTAMP_2,
                        System.currentTimeMillis()
                    )
                }
            } else {
                // P1 记录本次崩溃的时间戳，待下次应用崩溃时，判断是否需要清除缓存
                editor.putLong(
                    CACHE_CRASH_SP_KEY_TIMESTAMP_1,
                    System.currentTimeMillis()
                )
            }

            // timeP2 is the value read before this run's edits, so the P2 written above on the
            // second crash cannot trigger clearing. Example: crashes at minutes 0, 20 and 40 give
            // P1=0 and P2=20, and at 40 the gap is 40 < 60, so caches are cleared. Crashes at 0,
            // 20 and 90 instead roll the slots to P1=20 and P2=90.
            val isClearCache = timeP2 > 0 && System.currentTimeMillis() - timeP1 < HOUR_1
            if (isClearCache) {
                // 清除 P1 和 P2，下次崩溃时决定是否清除缓存
                editor.remove(CACHE_CRASH_SP_KEY_TIMESTAMP_1)
                editor.remove(CACHE_CRASH_SP_KEY_TIMESTAMP_2)
                // The slots are committed before eviction, so they are reset even if the deletion
                // below fails.
                editor.commit()

                /* 清除所有的缓存 */
                runCatching {
                    // runCatching drops any exception thrown here. A null multiDelegate or
                    // goodsCard disk cache is skipped.
                    val refs = CacheProvider.getInstance().refs
                    refs.multiDelegate?.let { it.cache.evictAll() }
                    refs.goodsCard?.diskCache?.let { diskCache ->
                        AppCacheHelper.deleteRecursively(diskCache.directory)
                    }
                }
            } else {
                if (timeP2 > 0) {
                    // 将 P2 记录的时间轮转到 P1
                    editor.putLong(CACHE_CRASH_SP_KEY_TIMESTAMP_1, timeP2)
                    // 再次记录一次崩溃时间
                    editor.putLong(
                        CACHE_CRASH_SP_KEY_TIMESTAMP_2,
                        System.currentTimeMillis()
                    )
                }
                // This commit also persists the P1 or P2 that the first block wrote on the first
                // or second crash.
                editor.commit()
            }
        }
    }
}
