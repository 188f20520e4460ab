package effects

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

object StreamUtil {

    /**
     * The system's short click haptic, used for taps on Q and later.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun defaultEffect(): VibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
}
