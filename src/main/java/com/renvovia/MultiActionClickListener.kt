/*
 * Handles clicks for two screens, chosen by kind: kind 0 opens a launcher resource's link once,
 * kind 1 routes a home item, and any other kind does nothing.
 */
package com.renvovia

import android.os.SystemClock
import android.view.View
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource
import com.renvovia.home.binder.HomeModuleItemBinder
import jp.RouterHelper

/**
 * Shared click listener whose `kind` selects the action: launcher resource jump or home item route.
 */
class MultiActionClickListener(
    val kind: Int,
    val target: Any,
    val arg: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (arg as NewStyleLauncherActivity).let { activity ->
                val r = target as LauncherResource
                val url = r.jumpUrl
                // Clicks are ignored when there is no jumpUrl or when a route was already taken.
                // launchHandled keeps repeated taps from routing twice, and the deadline is set
                // behind now.
                if (url.isNullOrEmpty() || activity.launchHandled) return@let
                activity.launchHandled = true
                activity.deadline = SystemClock.elapsedRealtime() - 1L
                val extraUrl = activity.launchUrl
                // A launchUrl set on the activity wins, paired with launchType or "organic";
                // otherwise the resource's jumpUrl goes with "organic".
                if (extraUrl.isNullOrEmpty()) {
                    activity.routeToPage(r.jumpUrl, "organic")
                } else {
                    activity.routeToPage(extraUrl, activity.launchType ?: "organic")
                }
            }

            1 -> (target as HomeModuleItemBinder).let {
                // In kind 1, arg is the route string, opened from the binder's context.
                RouterHelper.navigate(it.context, arg as String)
            }
        }
    }
}
