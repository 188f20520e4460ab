package com.renvovia.loki.util

import android.content.Context
import android.util.TypedValue

/**
 * Screen sizes and dp conversion for Loki views.
 */
object UiUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The status bar height from the system dimension; 0 when the system has none. */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    fun dp2px(context: Context, dp: Int): Int = (dp2px(context, dp.toFloat()) + 0.5f).toInt()

    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
