/*
 * Pages at or left of the current position keep their normal place and depth.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * 右侧页面固定在当前位置并置于下层，形成叠放效果。
 */
class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position <= 0) {
            page.translationX = 0f
            page.translationZ = 0f
        } else {
            // Cancels the pager's own offset: width 1000 at position 0.5 gives -500, which pins
            // the page in place.
            page.translationX = -page.width * position
            page.translationZ = -position
        }
    }
}
