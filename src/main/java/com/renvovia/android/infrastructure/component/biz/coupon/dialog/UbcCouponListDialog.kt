/*
 * Presents a coupon popup with a title, a coupon list, a collect button and a close button, all
 * filled from a dialog response. onCreate enlarges the close button's touch area and fills the
 * list through the nested adapter. It then binds tracked clicks: collect passes dialogInfo to
 * callback and dismisses, while close only dismisses. When autoClick is set, the collect click
 * fires right after binding, and a list of fewer than two coupons gets a fixed background height.
 * The adapter spreads each coupon's four popup message strings over four text views.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.dialog.CouponListBean
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import app.device.EnvManager
import app.dispatch.TaggedDispatcher
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import tracking.EventTracker

/**
 * <p>Description: クーポンメインダイアログ</p>
 */
open class UbcCouponListDialog(
    context: Context,
    val dialogInfo: GetDialogInfoResponseBody,
    private val pager: Pager,
    private val autoClick: Boolean,
): CenterPopupView(context) {

    /**
     * Invoked with dialogInfo on a collect tap, with no check of whether the popup is still
     * showing; when null, the tap only dismisses.
     */
    var callback: TaggedDispatcher? = null

    override fun getImplLayoutId(): Int = R.layout.biz_component_coupon_list_dialog

    final override fun onCreate() {
        val titleTv: TextView = findViewById(R.id.tv_title)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        val ivPopCancel: ImageView = findViewById(R.id.iv_close)
        val receiveCouponTv: Button = findViewById(R.id.button)
        val bg: View = findViewById(R.id.coupon_bg)

        //扩展点击区域
        val expanded = b_2.h(context, 10)
        ivPopCancel.parent.apply {
            if (this is ViewGroup) {
                // Installed only when the parent has none, leaving any existing delegate
                // untouched.
                if (this.touchDelegate == null) {
                    this.touchDelegate = ExpandedTouchDelegate(ivPopCancel)
                }
                ivPopCancel.post(ExpandAreaRunnable(this, ivPopCancel, expanded, expanded))
            }
        }

        titleTv.text = dialogInfo.title

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // couponList is passed as is, including when it is null.
        recyclerView.adapter = BaseModuleCenterDialogCouponAdapter(
            R.layout.biz_component_coupon_list_item, dialogInfo.couponList)

        val couponPageNumber = "coupon:pop"
        val collectInfo = "btn:collect"
        val closeInfo = "btn:close"
        EventTracker.createEvent(collectInfo, couponPageNumber, "app-4b07d3a6").let {
            it.bizId = dialogInfo.popResourceId.toString()
            EventTracker.bindEvent(receiveCouponTv, pager, it) {
                //获取优惠券
                this@UbcCouponListDialog.callback?.invoke(dialogInfo)
                dismiss()
            }
        }
        (EventTracker.createEvent(closeInfo, couponPageNumber, "app-98c0bede")).let {
            it.bizId = dialogInfo.popResourceId.toString()
            EventTracker.bindEvent(ivPopCancel, pager, it) { dismiss() }
        }

        if (autoClick) {
            // Placed after the bindings so the programmatic click reaches the tracked collect
            // handler and runs callback at once.
            receiveCouponTv.performClick()
        }
        // 优惠券少于两张时固定背景高度
        dialogInfo.couponList?.takeIf {
            // Example: a list with one coupon, or an empty list, has size below 2 and gets the
            // fixed height; a null list skips this and keeps the layout's height.
            it.size < 2
        }?.apply {
            bg.layoutParams.height = b_2.h(context, 254)
        }
    }

    /**
     * Binds one coupon row per item, filling four text views from that item's popupMsgList.
     */
    open class BaseModuleCenterDialogCouponAdapter(
        layoutResId: Int, data: MutableList<CouponListBean>?
    ): BaseQuickAdapter<CouponListBean, BaseViewHolder>(layoutResId, data) {

        final override fun convert(holder: BaseViewHolder, item: CouponListBean) {
            val amountTv: TextView = holder.getView(R.id.tv_amount)
            val nameTv: TextView = holder.getView(R.id.tv_coupon_name)
            val conditionTv: TextView = holder.getView(R.id.tv_coupon_condition)
            val dataTv: TextView = holder.getView(R.id.tv_coupon_date)
            // Right-to-left layouts get an item height from b_2.h(context, 100); other directions
            // keep the height set by the item layout.
            if (EnvManager.isRtl(holder.itemView.context)) {
                holder.itemView.layoutParams.height = b_2.h(holder.itemView.context, 100)
            }
            val popupMsgList = item.popupMsgList
            // A list that is null, empty or not exactly four entries long blanks all four views,
            // so a recycled row never shows an earlier coupon's text; for example, three strings
            // give four empty views.
            if (popupMsgList == null || EventTracker.isEmpty(popupMsgList) || popupMsgList.size != 4) {
                amountTv.text = ""
                nameTv.text = ""
                conditionTv.text = ""
                dataTv.text = ""
                return
            }
            // Entries map by position: amount, name, condition, then date.
            amountTv.text = popupMsgList[0]
            nameTv.text = popupMsgList[1]
            conditionTv.text = popupMsgList[2]
            dataTv.text = popupMsgList[3]
        }
    }
}
