package com.renvovia.cart.loki

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.start.AppStarter
import login.LoginCache
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Finding the views of a screen by their texts, for the cart and order tests. */
internal object Views {

    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Where the view stands on the screen. */
    fun bounds(view: View): Rect = IntArray(2).let { view.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    fun text(activity: Activity, text: String): View =
        all(activity.window.decorView).first { it is TextView && it.text.toString() == text }

    /** The innermost view of type T that shows the text. */
    inline fun <reified T : View> holding(activity: Activity, text: String): T =
        all(activity.window.decorView).filterIsInstance<T>()
            .last { item -> all(item).any { it is TextView && it.text.toString() == text } }

    /** Taps the innermost clickable view (of the screen, or of [root]) that shows the text. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        all(root).filter { v -> v.hasOnClickListeners() && all(v).any { it is TextView && it.text.toString() == text } }
            .last().performClick()
    }

    /** Lets the app run (its calls and the main looper) until [done] holds, for at most about a minute. */
    fun until(done: () -> Boolean) {
        repeat(300) {
            if (runCatching(done).getOrDefault(false)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    /** The screen that [from] opens next, once it is of type [type] (at most five rounds of AppStarter.follow). */
    fun <T : Activity> next(from: Activity, type: Class<T>): Activity {
        var screen = from
        repeat(5) {
            screen = AppStarter.follow(from)
            if (type.isInstance(screen)) return screen
        }
        return screen
    }

    /** Signs a user in as the login screen leaves it: the login flag and the session token. */
    fun signIn() {
        AppCacheHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "user_is_log_in", true)
        LoginCache.saveToken("test-token")
    }
}
