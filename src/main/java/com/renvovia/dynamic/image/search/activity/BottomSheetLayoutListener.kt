package com.renvovia.dynamic.image.search.activity

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * 监听布局变化，通过反射更新 BottomSheetBehavior 中保存的视图引用
 */
class BottomSheetLayoutListener(
    private val activity: SearchImageListActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs on every layout pass, so the behavior's nested scrolling child tracks the current
     * fragment's list.
     */
    override fun onGlobalLayout() {
        val currentFragment = activity.currentFragment
        val views = currentFragment.listRecyclerView ?: return

        // Reflection fails if the field is missing. The error is only printed.
        try {
            // 获取 BottomSheetBehavior 中的私有字段 nestedScrollingChildRef 并设置可访问
            val fieldO0 = BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef")
            fieldO0.isAccessible = true

            // 视图可见时存入其弱引用，否则存入空的 WeakReference
            val targetView = if (views.visibility == View.VISIBLE) {
                WeakReference(views)
            } else {
                // A hidden list stores an empty reference, not null.
                WeakReference<View>(null)
            }
            fieldO0.set(activity.bottomSheetBehavior, targetView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
