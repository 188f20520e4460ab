/*
 * Reacts to popup lifecycle events through XPopup's SimpleCallback, choosing the behavior by an
 * integer kind and casting target to the type that kind expects. Most of the work keeps goods page
 * time trackers consistent. For goods beans, onShow closes the running segment, saves its state,
 * counts the open SKU popup and records an exposure segment. onDismiss ends that segment, restores
 * the saved state and drops the tracker. The detail fragment kind pairs a save and a restore the
 * same way. Other kinds forward events to listeners or restore view state.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.device.EnvManager
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.util.CommonUtils
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.components.databinding.CompOrderListStateTagBinding
import com.renvovia.components.order.list.OrderListStateTag
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment

class FilterPopupCallback(
    private val target: Any,
    private val kind: Int,
) : SimpleCallback() {
    // 0 UbcFilterBar    1 GoodsItemBean    2 AddBagLinearView    3 DialogBuilder
    // 4 OrderListStateTag    5 GoodsDetailFragment

    override fun onClickOutside(basePopupView: BasePopupView?) {
        // Only the dialog kind reacts to a tap outside, by running its dismiss callback if one is
        // set.
        when (kind) {
            3 -> {
                val dialog = target as DialogBuilder
                dialog.dismissCallback?.invoke()
            }
        }
    }

    override fun onShow(basePopupView: BasePopupView?) {
        when (kind) {
            0 -> {
                val bar = target as UbcFilterBar
                bar.onFilterSheetDialogShowListener?.invoke()
            }
            1 -> {
                val bean = target as GoodsItemBean
                // Close the currently running tracker segment before the SKU popup segment starts
                GoodsPageTimeCache.findTracker(bean.goodsId)?.let { tracker ->
                    tracker.pausedState = tracker.state
                    tracker.record(GoodsPageTimeTracker.State.END)
                }
                // skuPopCount counts open SKU popups. onDismiss decrements it and resets the show
                // time at zero, so each onShow must be matched by one onDismiss.
                val itemTime = GoodsPageTimeCache.getTracker(bean.goodsId)
                CommonUtils.skuPopCount++
                val startTime = GoodsPageTimeCache.getTracker(bean.goodsId).pageStartTime
                // The SKU exposure segment is recorded with the page's start time.
                itemTime.record(GoodsPageTimeTracker.State.SKU_POP_EXPO, startTime)
            }
            5 -> {
                val fragment = target as GoodsDetailFragment
                val activity = fragment.activity
                // Runs unless the host activity is finishing or destroyed; a null activity still
                // passes both checks.
                if (activity == null || !activity.isFinishing) {
                    val activity1 = fragment.activity
                    if (activity1 == null || !activity1.isDestroyed) {
                        val itemTime = GoodsPageTimeCache.getTracker(fragment.goodsId)
                        // The current state is saved as pausedState so that onDismiss can restore
                        // it after the popup closes.
                        itemTime.pausedState = GoodsPageTimeCache.getTracker(fragment.goodsId).state
                        GoodsPageTimeCache.getTracker(fragment.goodsId).record(
                            GoodsPageTimeTracker.State.SKU_POP_EXPO,
                            GoodsPageTimeCache.getTracker(fragment.goodsId).pageStartTime
                        )
                    }
                }
            }
        }
    }

    override fun beforeDismiss(basePopupView: BasePopupView?) {
        when (kind) {
            2 -> {
                val skuAddBagLinearView = target as AddBagLinearView
                // Finishes the host with its exit transition, but only when the view's context is
                // an AppCompatActivity.
                if(skuAddBagLinearView.context is AppCompatActivity){
                    (skuAddBagLinearView.context as AppCompatActivity).finishAfterTransition()
                }
            }


        }
    }


    override fun onDismiss(basePopupView: BasePopupView?) {
        when (kind) {
            0 -> {
                val bar = target as UbcFilterBar
                bar.onFilterSheetDialogDismissListener?.invoke()
            }
            1 -> {
                val bean = target as GoodsItemBean
                // Closes the popup segment at the current time.
                GoodsPageTimeCache.getTracker(bean.goodsId)
                    .record(GoodsPageTimeTracker.State.END, System.currentTimeMillis())
                // Restores the state saved in onShow and then removes the tracker for this
                // goodsId.
                GoodsPageTimeCache.findTracker(bean.goodsId)?.let { adDvtime ->
                    GoodsPageTimeCache.getTracker(adDvtime.goodsId)
                        .restore(adDvtime.pausedState)
                }
                GoodsPageTimeCache.removeTracker(bean.goodsId)

                // This pairs with the increment in onShow. At zero, the show time resets to -1.
                CommonUtils.skuPopCount--
                if (CommonUtils.skuPopCount == 0) {
                    CommonUtils.skuPopShowTime = -1L
                }
            }
            4 ->{
                // When the popup closes, the options row is shown again and the more toggle is
                // deselected.
                val goodsVideo = target as OrderListStateTag
                (goodsVideo.binding as CompOrderListStateTagBinding).tlOptions.visibility = View.VISIBLE
                (goodsVideo.binding as CompOrderListStateTagBinding).tvMore.isSelected = false
            }
            5 -> {
                val fragment = target as GoodsDetailFragment
                val activity = fragment.activity
                if (activity == null || !activity.isFinishing) {
                    val activity1 = fragment.activity
                    if (activity1 == null || !activity1.isDestroyed) {
                        // Returns the tracker to the state saved in onShow, under the same
                        // activity checks.
                        GoodsPageTimeCache.getTracker(fragment.goodsId).restore(
                            GoodsPageTimeCache.getTracker(fragment.goodsId).pausedState
                        )
                    }
                }
            }
        }
    }


}
