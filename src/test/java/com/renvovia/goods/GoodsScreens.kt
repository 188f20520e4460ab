package com.renvovia.goods

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.start.AppStarter

/** Taps on the screens of the goods tests, as a user taps: on the view that shows a text. */
object GoodsScreens {

    /** Taps the view showing [text] (or its nearest clickable parent) and follows the app to the screen it shows next. */
    fun tap(activity: Activity, text: String): Activity {
        var view: View? = view(activity, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        return AppStarter.follow(activity)
    }

    /** The shown view showing [text]. */
    fun view(activity: Activity, text: String): View =
        find(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" in " + AppStarter.texts(activity))

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
