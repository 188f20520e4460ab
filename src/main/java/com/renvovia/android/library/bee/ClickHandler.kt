/*
 * Handles a view click according to kind: kind 0 wraps another click listener with click tracking,
 * while kinds 1 and 2 and any other value open a jump URL through RouterHelper. What target, data
 * and extra must hold depends on kind. Each is cast to the type that kind expects, so a mismatched
 * argument throws ClassCastException only when the click happens. For tracked clicks, the stored
 * ExposeEvent is reported through the configured converter and dispatched to NBManager with the
 * pager. The navigation kinds pass goods ids, when there are any, to JumpUrlResolver along with
 * the URL.
 */
package com.renvovia.android.library.bee

import android.view.View
import androidx.work.b0_2
import com.renvovia.android.domain.home.dto.Banner
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.binder.ItemBinderHomeModuleUniversal
import com.renvovia.home.binder.ResourceImageBinder
import com.renvovia.home.binder.VideoCardBinder
import app.router.JumpUrlResolver
import app.home.HomeModuleCardItem
import app.home.HomeModuleImageItem
import jp.RouterHelper

private const val KIND_EXPOSE_CLICK = 0
private const val KIND_BANNER = 1
private const val KIND_RESOURCE_IMAGE = 2

/** Click listener shared by exposure tracking and the home module binders; [kind] selects what a click does. */
class ClickHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val data: Any?,
    @JvmField val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            KIND_EXPOSE_CLICK -> {
                val storedEvent = data as ExposeEvent
                val lastPagerCallback = extra as Pager
                b0_2.f(v)
                // The config decides whether the wrapped listener runs before or after the click is tracked
                val needCall = NBManager.getConfig().clickActionFirst
                val delegate = target as View.OnClickListener?
                if (needCall && delegate != null) {
                    delegate.onClick(v)
                }
                // The click is reported with the current time in milliseconds.
                val eventBean = ExposeConfig.getEventConverter().reportEvent(storedEvent, "click", System.currentTimeMillis())
                // If the converter returns null, null is dispatched; otherwise a copy is sent
                // whose eventType is "click" and whose timestamp comes from a second clock
                // reading.
                NBManager.getInstance().dispatchEvent(lastPagerCallback, eventBean?.copy(eventType = "click", timestamp = System.currentTimeMillis()))
                if (!NBManager.getConfig().clickActionFirst && delegate != null) {
                    delegate.onClick(v)
                }
            }
            KIND_BANNER -> {
                val module = target as HomeModule
                val holder = data as ItemBinderHomeModuleUniversal
                val banner = extra as Banner
                // goodsIds is null when the module has no displayBackground.
                val res = module.displayBackground?.goodsIds
                RouterHelper.navigate(
                    holder.context,
                    JumpUrlResolver.resolve(banner.jumpUrl, module, res),
                )
            }
            KIND_RESOURCE_IMAGE -> {
                val module = target as ResourceImageBinder
                val resource = extra as HomeModuleImageItem
                // The payload must be ResourceImageData or null; the URL comes from data as a
                // String, and no module is passed to the resolver.
                val res = (resource.payload as ResourceImageData?)?.goodsIds
                RouterHelper.navigate(
                    module.context,
                    JumpUrlResolver.resolve(data as String, null, res),
                )
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here and is handled as a video card click.
                val binder = target as VideoCardBinder
                val converter = extra as HomeModuleCardItem
                val res = (converter.payload as ResourceImageData?)?.goodsIds
                RouterHelper.navigate(
                    binder.context,
                    JumpUrlResolver.resolve(data as String, null, res),
                )
            }
        }
    }
}
