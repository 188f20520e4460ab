package appstate

import android.app.Activity
import com.renvovia.common.util.ActivityStack

/** The app's current foreground state: the activity on top of the stack, if any. */
object AppState {

    @JvmStatic
    fun current(): Activity? = ActivityStack.getTopActivity()
}
