/*
 * Handles a tap on a section header and opens or closes that section. `mode` 0 uses the
 * about-product provider, and any other value uses the service-policy provider. Opening sends a
 * `Bundle` with `collapse_key` 0 to the positions stored in the provider's `detailsDataCache`
 * through `notifyItemChanged`, which is the payload `CommonInfoProvider.convertPayloads` treats as
 * a collapse. It then marks the container INVISIBLE, turns the arrow up and posts a runnable to
 * run after 300 ms. `payload` and `data` are untyped and are cast according to `mode`, so a
 * mismatched combination throws at the cast.
 */
package com.renvovia.details.upgrade.type

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import detailsmodel.DetailsItem

import me.jessyan.autosize.utils.ScreenUtils

class ExpandToggleClickListener(
    val container: View,
    val provider: BaseItemProvider<*, *>,
    val arrowIcon: ImageView,
    val moreText: TextView,
    val payload: Any?, // 实际类型由 mode 确定
    val data: Any?,
    val mode: Int
) : View.OnClickListener {

    companion object {
        /**
         * Only mode 0 is named here. Every other value goes to the service-policy branch.
         */
        private const val MODE_ABOUT_PRODUCT = 0
    }

    override fun onClick(view: View) {
        when (mode) {
            MODE_ABOUT_PRODUCT -> handleAboutProductToggle()
            else -> handleServicePolicyToggle()
        }
    }

    private fun handleAboutProductToggle() {
        val aboutProductProvider = provider as AboutProductProvider
        // `payload` may be null. `data` must be a non-null RecyclerView, or the cast throws.
        val detailsItem = payload as DetailsItem?
        val recyclerView = data as RecyclerView

        // Only GONE counts as closed. INVISIBLE, the state during the 300 ms delay, counts as
        // open, so a second tap in that window closes the section.
        if (container.visibility == View.GONE) {
            // 展开逻辑
            val bundle = Bundle().apply {
                putInt("collapse_key", 0)
            }
            val dataCache = aboutProductProvider.detailsDataCache

            // 通知其他条目收起
            dataCache.anchorY.takeIf { it > 0 }?.let { anchorPosition ->
                aboutProductProvider.parentRecycler?.adapter?.notifyItemChanged(anchorPosition, bundle)
            }
            dataCache.lastY.takeIf { it > 0 }?.let { lastPosition ->
                aboutProductProvider.parentRecycler?.adapter?.notifyItemChanged(lastPosition, bundle)
            }

            container.visibility = View.INVISIBLE
            arrowIcon.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_up)

            // 延迟 300ms 执行
            container.postDelayed(androidx.camera.camera2.internal.compat.b_2(
                8,
                container,
                moreText,
                detailsItem,
                recyclerView
            ), 300L)

        } else {
            // 收起逻辑
            container.visibility = View.GONE
            arrowIcon.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_down)
        }
    }

    /**
     * Same open and close flow, but it notifies three stored positions and may also scroll the
     * parent list.
     */
    private fun handleServicePolicyToggle() {
        val servicePolicyProvider = provider as ServicePolicyProvider
        val holder = payload as BaseViewHolder
        if (container.visibility == View.GONE) {
            // 展开逻辑
            val bundle = Bundle().apply {
                putInt("collapse_key", 0)
            }
            val dataCache = servicePolicyProvider.detailsDataCache

            // 通知其他条目收起
            dataCache.anchorX.takeIf { it > 0 }?.let { anchorPosition ->
                servicePolicyProvider.parentRecyclerView?.adapter?.notifyItemChanged(anchorPosition, bundle)
            }
            dataCache.anchorY.takeIf { it > 0 }?.let { anchorPosition ->
                servicePolicyProvider.parentRecyclerView?.adapter?.notifyItemChanged(anchorPosition, bundle)
            }
            dataCache.lastX.takeIf { it > 0 }?.let { anchorPosition ->
                servicePolicyProvider.parentRecyclerView?.adapter?.notifyItemChanged(anchorPosition, bundle)
            }

            container.visibility = View.INVISIBLE
            arrowIcon.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_up)

            // 延迟 300ms 执行
            moreText.postDelayed(androidx.camera.camera2.internal.compat.f_2(
                container,
                10,
                data as ServiceAndPolicyItemBean?,
                moreText
            ), 300L)

            val parentRecyclerView = servicePolicyProvider.parentRecyclerView
            // 滚动到当前条目，留出状态栏和标题栏高度
            if (!servicePolicyProvider.titleMarginEnabled) {
                val localParentRecyclerView = parentRecyclerView
                val layoutManager = localParentRecyclerView?.layoutManager as GridLayoutManager
                val statusBarHeight = ScreenUtils.getStatusBarHeight()
                val margin = com.google.firebase.b_2.h(servicePolicyProvider.mContext, 45) + statusBarHeight
                val position = holder.adapterPosition
                layoutManager.scrollToPositionWithOffset(position, margin)
            }
        } else {
            // 收起逻辑
            container.visibility = View.GONE
            arrowIcon.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_down)
        }
    }
}
