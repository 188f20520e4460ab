/*
 * Writes each animation frame's animated value followed by a percent sign into the search progress
 * text, e.g. a value of 42 shows as 42%. Nothing is written while the binding is null.
 */
package com.renvovia.dynamic.image.search.activity

import android.animation.ValueAnimator
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding

/**
 * 更新搜索进度百分比文本
 */
class SearchProgressUpdateListener(
    private val activity: SearchImageListActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = activity.binding
        binding?.searchProgressText?.text = "${animation.animatedValue}%"
    }
}
