/*
 * Sets up the loading view shown while an image search runs. The first call binds the layout once,
 * hides the cancel button and wires its click listener; later calls reuse that cached binding.
 * Every call builds a new progress update listener, passes it to s.m, and stores the returned
 * AnimatorSet in the progress text view's tag.
 */
package com.renvovia.dynamic.image.search.fragment

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.google.android.play.core.appupdate.c_2 as s
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.dynamic.image.search.databinding.SearchImageLoadingLayoutBinding
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import kotlin.jvm.functions.Function2

/**
 * 页面加载态初始化。
 * 创建 search_image_loading_layout 的 ViewBinding。
 * 绑定取消按钮点击事件。
 * 构建加载进度动画并挂到进度文本上。
 */
internal class LoadingStateHandler(private val fragment: ImageSearchFragment) : Function2<View, Any?, Unit> {
    override fun invoke(view: View, any: Any?) {
        // 重置请求状态标志
        (fragment.viewModel as SearchFilterViewModel).isRequestPending = false
        // Because the binding is cached on the fragment, a repeat call neither rebinds the view
        // nor adds a second click listener.
        if (fragment.loadingLayoutBinding == null) {
            fragment.loadingLayoutBinding = SearchImageLoadingLayoutBinding.bind(view).apply {
                searchImageLoadingCancelButton.visibility = View.GONE
                searchImageLoadingCancelButton.setOnClickListener(
                    SearchFragmentClickListener(fragment))
            }
        }
        val updateListener = ValueAnimator.AnimatorUpdateListener { animator ->
            // 检查 fragment 是否仍处于活动状态
            if (fragment.isAdded) {
                fragment.loadingLayoutBinding!!.searchImageLoadingTextView.text =
                    "${animator.animatedValue}% ${fragment.getString(R.string.image_search_result_page_searching)}"
            }
        }
        // 由进度回调构建加载动画
        val animatorSet: AnimatorSet = s.m(updateListener)
        fragment.loadingLayoutBinding!!.searchImageLoadingTextView.tag =
            animatorSet
    }
}
