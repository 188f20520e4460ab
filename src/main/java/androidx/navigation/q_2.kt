package androidx.navigation

import androidx.activity.OnBackPressedCallback
import com.renvovia.PushGuideOpenActivity

/**
 * Back on the push guide skips it: the app goes on to the home screen.
 */
class q_2(private val activity: PushGuideOpenActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.countDownTimer?.cancel()
        activity.countDownTimer = null
        activity.navigateToHome()
    }
}
