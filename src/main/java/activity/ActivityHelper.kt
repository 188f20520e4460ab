package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvovia.common.util.ActivityStack

object ActivityHelper {

    /**
     * Puts the activity on top of ActivityStack and takes it off again when it is destroyed.
     */
    @JvmStatic
    fun register(activity: ComponentActivity) {
        @Suppress("UNCHECKED_CAST")
        val stack = ActivityStack.activityStack as MutableList<Any>
        stack.add(activity)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                stack.remove(activity)
            }
        })
    }
}
