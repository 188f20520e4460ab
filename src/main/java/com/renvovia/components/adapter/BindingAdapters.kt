/*
 * Binding helpers that set a view's visibility and background from component data. autoHide walks
 * a view tree: text views are hidden when the given text is empty, image views when they have no
 * drawable, and a group is hidden once all of its children are hidden. applyStyle reads a style
 * bean and applies the background color and border, the height and the font style in turn. Each of
 * these steps catches its own errors, so a bad value in one does not stop the others.
 */
package com.renvovia.components.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isVisible

import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.theme.view.ThmGoodsImgCard
import util.DensityUtils

// 自动隐藏View，返回该View是否已隐藏
fun autoHide(view: View, text: String?): Boolean {
    // The same text is passed to every nested TextView, and views that are neither groups, text
    // views nor images keep their current visibility.
    when (view) {
        is ViewGroup -> {
            // Every child is updated before deciding whether the group itself is hidden.
            val allInvisible = view.children.map {
                // A group with no children maps to an empty list, and all on an empty list is
                // true, so an empty group becomes GONE.
                autoHide(it, text)
            }.toList().all { it }
            // Groups are set to GONE when every child is hidden, and shown again otherwise.
            if (allInvisible) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        is TextView -> {
            view.isVisible = TextUtils.isEmpty(text).not()
        }

        is ImageView -> {
            view.isVisible = view.drawable != null
        }
    }
    return !view.isVisible
}

private fun applyBgColor(view: View, colorString: String?, strokeWidth: String? = "" , strokeColor : String? = "") {
    // Errors such as an unparsable color string or a missing background are swallowed, leaving the
    // view as it was.
    runCatching {
        // mutate gives this view its own drawable state, so a background shared from resources is
        // not recolored for other views.
        val drawable = view.background.mutate()
        when (drawable) {
            is GradientDrawable -> {
                if (colorString != null) {
                    drawable.setColor(Color.parseColor(colorString))
                }
                // The 10dp radius is set even when colorString is null, which is what the
                // force-radius path in applyStyle relies on.
                drawable.cornerRadius = DensityUtils.dp2px(view.context, 10f).toFloat()
                (strokeWidth?.toIntOrNull() ?: 0).takeIf { it > 0 }?.let {
                    if (!strokeColor.isNullOrEmpty()) {
                        drawable.setStroke(it, LokiHelper.parseColor(strokeColor))
                    }
                }
            }

            is ColorDrawable -> {
                if (colorString != null) {
                    drawable.color = Color.parseColor(colorString)
                }
            }
        }
        view.background = drawable
    }
}

fun applyStyle(view: View, style: ComponentBean.StyleBean?) {
    // An explicit background color takes priority, and the tag check only matters when the style
    // gives no color.
    if (style?.backgroundColor != null) {
        applyBgColor(
            view, style.backgroundColor, style.borderWidth, style.borderColor
        )
    } else if (view.tag == view.context.getString(R.string.ubc_tag_force_radius)) {
        applyBgColor(view, null)
    }
    if (style != null && style.height != null) {
        // A height string that is not a number throws inside runCatching, so the height stays
        // unchanged.
        runCatching {
            style.height?.toFloat()?.run {
                view.layoutParams.height = b_2.g(view.context, this)
            }
        }
    }
   try {
       if (view is TextView && style != null) {
           LokiHelper.applyFontStyle(style, view)
       }
   } catch (e: Exception) {
       // 字体样式应用失败时忽略
   }
}

fun loadGoodsCardCoverImage(view: ThmGoodsImgCard, url: String?) {
    view.loadImage(url, null)
}

/**
 * The extension compiles to the same static signature as the top-level applyStyle, so it needs a
 * distinct JVM name.
 */
@JvmName("applyViewStyle")
fun View.applyStyle(style: ComponentBean.StyleBean?) = applyStyle(this, style)
