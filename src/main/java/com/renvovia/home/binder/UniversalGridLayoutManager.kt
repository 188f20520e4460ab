/*
 * Grid layout manager whose two scroll checks both return false, so RecyclerView never scrolls it;
 * the span count passes straight to GridLayoutManager.
 */
package com.renvovia.home.binder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 不允许滚动，会同时影响行和列
 * */
class UniversalGridLayoutManager(
    context: Context,
    spanCount: Int
): GridLayoutManager(context,spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
