/*
 * Shows one coupon image as a centered popup built from a dialog response. onCreate continues only
 * when the image has a URL and a positive width and height; otherwise it dismisses at once. It
 * enlarges the close button's touch area, sizes the image to the server aspect ratio, loads it and
 * binds tracked clicks. Tapping the image hands dialogInfo to callback and closes the popup, while
 * tapping close only dismisses. With autoClick set, the image click fires programmatically right
 * after binding.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.dialog

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.b_2
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import app.dispatch.TaggedDispatcher
import app.image2.MultiDelegate
import app.imageload2.GlideImageLoader
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import tracking.EventTracker

/**
 * <p>Description: 大图弹窗类</p>
 */
open class UbcCouponImageDialog(
    context: Context,
    val dialogInfo: GetDialogInfoResponseBody,
    private val pager: Pager,
    private val autoClick: Boolean,
): CenterPopupView(context){

    /**
     * Receives dialogInfo on an image tap made while the popup is showing; when null, the tap only
     * dismisses.
     */
    var callback: TaggedDispatcher? = null

    override fun getImplLayoutId(): Int = R.layout.biz_component_coupon_image_dialog

    final override fun onCreate() {
        dialogInfo.imageBO?.takeIf {
            // A zero width would make the ratio below infinite or NaN, and an empty URL would give
            // the loader nothing to fetch.
            !TextUtils.isEmpty(it.imageUrl) && it.width > 0 && it.height > 0
        }?.apply {
            val ivImage: ImageView = findViewById(R.id.iv_image)
            val ivCancel: ImageView = findViewById(R.id.iv_close)

            val expanded = b_2.h(context, 10)
            ivCancel.parent.apply {
                if (this is ViewGroup) {
                    // Set only when the parent has no delegate, so an existing one stays in place.
                    if (this.touchDelegate == null) {
                        this.touchDelegate = ExpandedTouchDelegate(ivCancel)
                    }
                    // Posted so the enlargement runs on a later main-thread pass instead of inside
                    // onCreate.
                    ivCancel.post(ExpandAreaRunnable(this, ivCancel, expanded, expanded))
                }
            }
            // Example: a 600 by 900 image gives a ratio of 1.5, so the height becomes the width
            // from b_2.h(context, 315) times 1.5, truncated to an Int.
            val ratioOfHW = height.toFloat() / width
            ivImage.layoutParams.apply {
                this.width = b_2.h(context, 315)
                this.height = (ratioOfHW * this.width).toInt()
                ivImage.layoutParams = this
            }

            MultiDelegate.getInstance().loadImage(ivImage.context,
                ImageRequest(GlideLoadParams().apply {
                    url = imageUrl
                    imageView = ivImage
                    transition = GravityConfig(0, 2, 0)
                })
            )

            EventTracker.createEvent("img:collect", "coupon:pop", "app-b7244b58").let {
                it.bizId = dialogInfo.popResourceId.toString()
                EventTracker.bindEvent(ivImage, pager, it) {
                    // Taps that arrive once the popup is no longer showing do nothing.
                    if (this@UbcCouponImageDialog.isShow) {
                        callback?.invoke(dialogInfo)
                        dismissWith { }
                    }
                }
            }
            EventTracker.createEvent("btn:close", "coupon:pop", "app-98c0bede").let {
                it.bizId = dialogInfo.popResourceId.toString()
                EventTracker.bindEvent(ivCancel, pager, it) { dismiss() }
            }
            // Runs after both bindings so the programmatic click goes through the tracked image
            // handler.
            if (autoClick) {
                ivImage.performClick()
            }
        }?: dismiss()

    }
}
