/*
 * Loads the discover tab's normal and selected icons from a HomeTabBean and installs them on the
 * bottom navigation image. Each load turns the image loader's listener callback into a suspending
 * call, so the two icons load one after the other. With both icons, a StateListDrawable switches
 * on selection. With only the normal icon, that icon is used alone. Otherwise the image is left
 * untouched.
 */
package com.renvovia.home.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import app.image2.MultiDelegate
import com.renvovia.business.bean.HomeTabBean
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun NewBrandHomeActivity.applyXTabIcons(bean: HomeTabBean) {
    val normalDrawable = loadTabIcon(bean.tabIcon, normalKey = 0)
    val selectedDrawable = loadTabIcon(bean.tabIconSelected, normalKey = 1)
    if (normalDrawable != null && selectedDrawable != null) {
        val stateListDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            // The empty state set matches every state. StateListDrawable uses the first matching
            // entry, so the selected state must be added before this one.
            addState(intArrayOf(), normalDrawable)
        }
        binding!!.includeNavigationBottom.imgDiscover.setImageDrawable(stateListDrawable)
    } else if (normalDrawable != null) {
        binding!!.includeNavigationBottom.imgDiscover.setImageDrawable(normalDrawable)
    }
}

private suspend fun NewBrandHomeActivity.loadTabIcon(url: String?, normalKey: Int): Drawable? {
    return suspendCancellableCoroutine { continuation ->
        val isCanceled = AtomicBoolean(false)
        MultiDelegate.getInstance().loadImageWithListener(
            this@loadTabIcon,
            url,
            GlideCoroutineListener(isCanceled, continuation, normalKey)
        )
        // Cancelling the coroutine sets the flag that was handed to GlideCoroutineListener along
        // with the continuation.
        continuation.invokeOnCancellation {
            isCanceled.set(true)
        }
    }
}
