package w7

import androidx.media3.common.a_2
import com.renvovia.android.library.config.LibraryConfig

object EyesUtil {
    /** True when the remote config switch [key] is on ("1" or "true"); off until config is loaded. */
    fun isEnabled(key: String): Boolean {
        if (!LibraryConfig.initialized) return false
        val value = a_2.h(key, "key", key)?.value ?: return false
        return value == "1" || value.equals("true", ignoreCase = true)
    }
}
