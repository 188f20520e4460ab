/*
 * Asks the MTML integrity model whether a text is flagged. Two CrashShieldHandler guards, one
 * around the call and one around the whole method, make any failure return false instead of
 * throwing.
 */
package mtml

import com.facebook.appevents.ml.ModelManager
import app.crashshield.CrashShieldHandler
import com.facebook.appevents.ml.ModelManager as MtmlModel

object MtmlIntegrityChecker {
    @JvmField
    var enabled = false

    @JvmField
    var disabled = false

    fun hasIntegrityIssue(text: String): Boolean {
        // When CrashShieldHandler flags this object, the model is skipped and the answer is false.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            // stays null when the prediction is skipped or fails
            var result: String? = null
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    // The dense input is thirty zeros, so only the text differs between calls.
                    val dummyFloatArray = FloatArray(30) { 0f }
                    val mtmlResult = MtmlModel.predict(
                        ModelManager.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(dummyFloatArray),
                        arrayOf(text),
                    )

                    // A null result or a null first entry becomes "none", which counts as no
                    // issue; any other label makes the method return true.
                    result = mtmlResult?.get(0) ?: "none"
                } catch (e: Throwable) {
                    // After this catch, result is still null, so the method returns false.
                    CrashShieldHandler.handleThrowable(this, e)
                }
            }

            return result != null && result != "none"
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(this, e)
            return false
        }
    }
}
