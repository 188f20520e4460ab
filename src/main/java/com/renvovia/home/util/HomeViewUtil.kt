/*
 * Applies a home module's theme values (margins, padding, alignment, text size and style) to
 * views. It also records recent modules and triggers throttled preloading of their jump URLs. The
 * apply methods return at once for null views, and most compare against the current value and
 * write only when it differs. recordRecentModule feeds preloadModule, which resolves URLs through
 * JumpUrlResolver and hands them to VesselPreload.
 */
package com.renvovia.home.util

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device.EnvManager
import app.router.JumpUrlResolver
import com.facebook.appevents.cloudbridge.d_2
import com.google.firebase.b_2
import com.renvovia.android.domain.home.dto.Align
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.Margin
import com.renvovia.android.domain.home.dto.Padding
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.domain.home.dto.TextStyle
import com.renvovia.prefetch.vessel.VesselPreload
import com.renvovia.theme.R
import java.util.LinkedList

object HomeViewUtil {
    // 记录最近2个不同的模块
    val recentModules = LinkedList<HomeModule>()

    fun applyMargin(view: View?, margin: Margin?) {
        if (view == null) return

        val layoutParams = view.layoutParams
        // Views whose layout params carry no margins are left as they are. Missing margin sides
        // count as 0 before going through b_2.h.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val params = layoutParams

            val context = view.context
            val top = b_2.h(context, margin?.top ?: 0)
            val bottom = b_2.h(context, margin?.bottom ?: 0)
            val start = b_2.h(context, margin?.left ?: 0)
            val end = b_2.h(context, margin?.right ?: 0)

            if (params.marginStart != start || params.marginEnd != end
                || params.topMargin != top || params.bottomMargin != bottom
            ) {
                params.topMargin = top
                params.bottomMargin = bottom
                params.marginStart = start
                params.marginEnd = end
            }
        }
    }

    fun applyPadding(viewGroup: ViewGroup?, padding: Padding?) {
        if (viewGroup == null) {
            return
        }
        val context = viewGroup.context
        // Left and right are applied as start and end, so the sides follow layout direction.
        val start = b_2.h(context, padding?.left ?: 0)
        val top = b_2.h(context, padding?.top ?: 0)
        val end = b_2.h(context, padding?.right ?: 0)
        val bottom = b_2.h(context, padding?.bottom ?: 0)
        // 必须全部相等
        if (viewGroup.paddingStart == start && viewGroup.paddingEnd == end &&
            viewGroup.paddingTop == top && viewGroup.paddingBottom == bottom
        ) {
            return
        }
        viewGroup.setPaddingRelative(start, top, end, bottom)
    }

    fun applyAlign(textView: TextView?, align: String?) {
        if (textView == null) return
        // A null or unknown alignment falls back to START, unless EnvManager.isSavana() is true,
        // in which case it falls back to CENTER_HORIZONTAL.
        val gravity =
            if (Align.Companion.isCenter(align)) Gravity.CENTER_HORIZONTAL else if (Align.Companion.isEnd(
                    align
                )
            ) Gravity.END else if (Align.Companion.isStart(align) || !EnvManager.isSavana()) Gravity.START else Gravity.CENTER_HORIZONTAL
        if (gravity != textView.gravity) {
            textView.gravity = gravity
        }
    }

    fun applyTextSize(textView: TextView?, textSize: Int?, default: Float) {
        if (textView == null) return
        val currentSize = textView.textSize
        val size = textSize?.toFloat() ?: default
        // The size is read as sp and converted to pixels. The exact float compare against the
        // current textSize skips setTextSize when nothing changed.
        val pxSize: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            size,
            textView.context.resources.displayMetrics
        ) * 1f
        if (currentSize != pxSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize)
        }
    }

    fun applyTextStyle(textView: TextView?, style: String?) {
        if (textView == null) return
        if (TextStyle.Companion.isBold(style)) {
            // Bold maps to the medium text style; every other value, null included, gets the
            // regular style.
            d_2.P(textView, R.style.thm_text_medium)
        } else {
            d_2.P(textView, R.style.thm_text_regular)
        }
    }

    fun preloadModule(module: HomeModule) {
        // 五分钟以内
        if (System.currentTimeMillis() - module.lastPreloadTime < 300000) return
        // The time is stored before any URL is collected, so a module with no links still counts
        // as preloaded. Example: after a preload at 1,000,000 ms, a call at 1,200,000 returns
        // early and one at 1,300,000 proceeds.
        module.lastPreloadTime = System.currentTimeMillis()
        val urls = ArrayList<String>()
        // 上 banner
        module.displayBanner?.material?.jumpUrl?.let {
            // A URL that the resolver returns null for is sent as an empty string. The order is
            // banner, extend title, desc, action, then data items.
            urls.add(JumpUrlResolver.resolve(it, module, null) ?: "")
        }
        // 上 extend.title
        module.extend?.title?.jumpUrl?.let {
            urls.add(JumpUrlResolver.resolve(it, module, null) ?: "")
        }
        // 上 extend.desc
        module.extend?.desc?.jumpUrl?.let {
            urls.add(JumpUrlResolver.resolve(it, module, null) ?: "")
        }
        // 上 extend.action
        module.extend?.action?.jumpUrl?.let {
            urls.add(JumpUrlResolver.resolve(it, module, null) ?: "")
        }
        // Only ResourceImageData items with a jump URL contribute, and a null data list adds
        // nothing.
        module.displayDataList?.filterIsInstance<ResourceImageData>()
            ?.filter { it.material.jumpUrl != null }
            ?.map { it.material.jumpUrl!! }
            ?.map { JumpUrlResolver.resolve(it, module, null) ?: "" }?.let {
                urls.addAll(it)
            }
        VesselPreload.sendPreloadMessage(urls)
    }

    fun recordRecentModule(module: HomeModule?) {
        if (module == null) return

        // The check relies on HomeModule equality, and a module already present is not moved.
        // Recording A into [A, B] keeps that order, while recording C turns it into [B, C].
        // preloadModule runs either way.
        if (recentModules.contains(module).not()) {
            recentModules.add(module)
            if (recentModules.size > 2) {
                recentModules.removeFirst()
            }
        }
        preloadModule(module)
    }

}
