/*
 * Records objects reported with a throwable while shielding is enabled, and answers later whether
 * an object was recorded. The protect path and all four query methods share one weak set, so
 * nothing is recorded until enabled is set to true.
 */
package app.crashshield

import app.splitinstall.InstrumentUtils
import app.tasks2.FacebookEventLogger
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    /**
     * Backed by a WeakHashMap, so entries disappear once an object is garbage collected;
     * membership follows equals and hashCode, and the set is not synchronized.
     */
    @JvmField
    val shieldedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmField
    var enabled = false

    /**
     * 处理传入的异常：启用时记录该对象，并在条件满足时生成并保存崩溃报告。
     *
     * @param o 要记录的对象，用于后续判断其是否受保护。
     * @param e 需要处理的异常对象，包含异常信息。
     */
    @JvmStatic
    fun protect(
        o: Any,
        e: Throwable,
    ) {
        if (!enabled) {
            return
        }

        shieldedObjects.add(o)

        if (FacebookEventLogger.isClientApp()) {
            ExceptionAnalyzer.execute(e)
            InstrumentUtils
                .createCrashReport(e, InstrumentData.Type.CrashShield)
                .save()
        }
    }

    /**
     * 检查给定的对象是否已被保护。
     *
     * @param o 需要检查的对象，用于判断其是否在受保护的集合中。
     * @return 如果对象在受保护的集合中，返回 true；否则返回 false。
     */
    @JvmStatic
    fun isProtected(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }

    /**
     * This and the three checks below are aliases, so a recorded object reports true from
     * isObjectCrashing, isCrashing and isDisabled alike.
     */
    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) = protect(o, e)

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = isProtected(o)

    @JvmStatic
    fun isCrashing(o: Any): Boolean = isProtected(o)

    @JvmStatic
    fun isDisabled(o: Any): Boolean = isProtected(o)
}
