/*
 * Drives a coupon popup and a small floating thumbnail for one scene inside a fragment: a request
 * fetches dialog info, then shows the thumbnail and a centered popup built from it. requestCoupon
 * skips the work when the scene is already checked or a request is running, moves it to the main
 * thread, clears the old popup and thumbnail, and launches the request in the fragment's
 * lifecycleScope. While the fragment is stopped, showCouponPopup only records a pending popup,
 * which onStart replays from the stored dialogInfo. Receiving coupons runs in the same scope and,
 * on success, replaces the popup with the thumbnail.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import app.coupon.CouponStateManager
import app.dispatch.TaggedDispatcher
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.device.EnvManager
import app.tracking.EventTracker
import app.vessel.web2.VesselWebUtils

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.e0_2

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine
import com.renvovia.android.infrastructure.component.biz.coupon.model.CouponModel
import com.renvovia.android.infrastructure.component.biz.coupon.model.UbcCouponModel
import apiclient.ApiClientFactory
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponImageDialog
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponListDialog
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.theme.ThemeHolder

import kotlinx.coroutines.launch

class UbcCouponInstanceImpl(

    val context: Context,

    private val lifecycleOwner: MvvmBaseFragment<*, *>,

    val pager: Pager,

    val scene: UbcCouponEngine.Scene,

    val floatImageViewParent: FrameLayout,

    private val onHideFloatView: () -> Unit,

    private val isCancelableOnTouch: Boolean

) {

    /**
     * The last dialog passed to show(); doRequest and a successful receive dismiss it.
     */
    var popupView: CenterPopupView? = null

    /**
     * Latest fetched response; onStart replays a deferred popup from it, and a failed fetch sets
     * it back to null.
     */
    var dialogInfo: GetDialogInfoResponseBody? = null

    /**
     * Built once in init with a fixed square size, then resized in showFloatImage to match the
     * thumbnail's aspect ratio.
     */
    private val floatImageView: ImageView





    
    /**
     * Set when showCouponPopup ran while the popup could not be shown; onStart consumes it.
     */
    var hasPendingPopup = false

    
    /**
     * The autoReceive argument of the deferred popup, passed along again when onStart replays it.
     */
    var pendingAutoReceive = false

    
    var isPendingFlagP = false

    
    var isPendingFlagR = false



    
    var isThumbnailHidden = false

    var isResumed = false

    var isDestroyed = false

    var isLoginSuccess = false

    var isClick = false



    private val couponModel by lazy {

        CouponModel()

    }

    internal val couponModelLazy = lazy { UbcCouponModel(ApiClientFactory()) }



    
    /**
     * Volatile because requestCoupon can be called off the main thread and reads this flag there
     * before posting.
     */
    @Volatile

    var isRequesting = false



    /**
     * Follows the lifecycle: false after onStop, true again on onStart, so no popup is shown while
     * the fragment is not visible.
     */
    var isShowable = true

    var isPopupEnabled = true



    /**
     * Registering the observer here makes onStart show any popup deferred while the fragment was
     * stopped.
     */
    init {

        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {

                isShowable = true

                // The flag is cleared before the call, and showCouponPopup sets it again if the
                // popup still cannot be shown, for example when isPopupEnabled is false.
                if (hasPendingPopup) {

                    hasPendingPopup = false

                    dialogInfo?.let {

                        showCouponPopup(it, pendingAutoReceive)

                    }

                }

            }



            override fun onStop(owner: LifecycleOwner) {

                isShowable = false

            }

        })



        // The float view is a vertical container holding a close icon above the thumbnail, added
        // to floatImageViewParent; hiding means hiding that parent.
        floatImageView = ImageView(floatImageViewParent.context).apply {

            scaleType = ImageView.ScaleType.FIT_XY

        }



        val closeImg = ImageView(floatImageViewParent.context).apply {

            setImageResource(R.drawable.biz_component_coupon_close)



            background = MaterialShapeDrawable(

                ShapeAppearanceModel.builder()

                    .setAllCornerSizes(ShapeAppearanceModel.PILL)

                    .build()

            ).apply {

                // 给右上角的图标注入 4dp 的投影

                setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)

                setShadowColor(Color.parseColor("#3A666666"))

                strokeWidth = 0f

                elevation = com.google.firebase.b_2.h(context, 4).toFloat()

            }

        }



        // 外层容器：处理裁剪，把投影彻底暴露出来

        val container = LinearLayout(floatImageViewParent.context).apply {

            orientation = LinearLayout.VERTICAL

            clipToPadding = false

            clipChildren = false

        }



        // The same pixel size is used as the size of both children

        val itemSize = com.google.firebase.b_2.h(container.context, 18)

        val closeLp = LinearLayout.LayoutParams(itemSize, itemSize).apply {

            // END gravity places the close icon at the right edge, above the thumbnail.
            gravity = Gravity.END

            val margin = com.google.firebase.b_2.h(container.context, 3)

            setMargins(margin, margin, margin, margin)

        }

        container.addView(closeImg, closeLp)



        val imageLp = LinearLayout.LayoutParams(itemSize, itemSize).apply {

            val margin = com.google.firebase.b_2.h(container.context, 3)

            setMargins(margin, margin, margin, margin)

        }

        container.addView(floatImageView, imageLp)



        floatImageViewParent.addView(container)



        // Both views use the same listener type and differ only by the integer passed.
        closeImg.setOnClickListener(CouponClickListener(this, 0))

        floatImageView.setOnClickListener(CouponClickListener(this, 1))

    }

    var onHideCallback: (() -> Unit)? = null



    /**
     * Running in lifecycleScope cancels the receive call if the fragment's lifecycle is destroyed.
     */
    fun handleCouponReceive(body: GetDialogInfoResponseBody, button: Button) {

        lifecycleOwner.lifecycleScope.launch {

            receiveCoupon(button, body)

        }

    }



    fun onPopupClosed(handled: Boolean?) {

        // A null flag counts as not handled, so onHideCallback runs for both null and false.
        if (handled == null || !handled) {

            onHideCallback?.invoke()

        }

    }



    fun doRequest(autoReceiveId: String?, forceAddTime: Boolean, autoReceive: Boolean) {

        // The current popup and thumbnail are cleared first so stale content is not left on screen
        // while the new request runs.
        popupView?.dismiss()

        hideFloatView()

        lifecycleOwner.lifecycleScope.launch {

            requestDialogInfo(forceAddTime, autoReceive, autoReceiveId)

        }

    }



    fun hideFloatView() {

        // Hiding the parent hides the whole container, close icon included.
        floatImageViewParent.visibility = View.GONE

        onHideFloatView()

    }



    fun gotoMyCoupons(reportClick: Boolean) {

        // Formats to "member/my-coupons?type=0".
        val url = String.format("member/my-coupons?type=%s", 0)

        VesselWebUtils.startWebContainer(context, url)

        if (reportClick) {

            val bean = NbEventBean(
                eventType = "click",
                extend = mapOf<String, Any?>("module" to "collect:checkoutCoupon", "page" to "coupon:pop"),
                code = "app-dae7ccab"
            ).apply {

                // With no dialogInfo yet, toString on the null value makes bizId the text "null".
                bizId = dialogInfo?.popResourceId.toString()

            }

            NBManager.getInstance().dispatchEvent(pager, bean)

        }

    }



    /**
     * Plain request: no auto-receive id, no forced time, no auto receive.
     */
    fun requestCouponPopup() {

        requestCoupon(null, forceAddTime = false, autoReceive = false)

    }



    fun requestCoupon(autoReceiveId: String?, forceAddTime: Boolean, autoReceive: Boolean) {

        LogUtil.i(

            "UbcCouponInstanceImpl",

            "requestCoupon==> autoReceive: $autoReceive, autoReceiveId: $autoReceiveId, forceAddTime: $forceAddTime, isRequesting: $isRequesting"

        )



        val sceneState = CouponStateManager.getScene(scene)

        // A scene already marked checked, or a request still running, ends the call with no UI
        // change.
        if (sceneState.checked || isRequesting) {

            return

        }

        if (Looper.myLooper() == Looper.getMainLooper()) {

            doRequest(autoReceiveId, forceAddTime, autoReceive)

        } else {

            // Off the main thread the work is posted; isRequesting is checked again because it may
            // change before the posted block runs.
            EnvManager.mainHandler.post {

                if (!isRequesting) doRequest(autoReceiveId, forceAddTime, autoReceive)

            }

        }

    }



    fun showCouponPopup(body: GetDialogInfoResponseBody, autoReceive: Boolean) {

        // The scene is marked pressed even when the popup is only deferred below.
        CouponStateManager.getScene(scene).pressed = true

        // Shown only when enabled and the fragment is started; otherwise the call is stored and
        // onStart retries it with dialogInfo.
        if (isPopupEnabled && isShowable) {

            val popupInfo = PopupInfo().apply {

                a = true

                b = true

                c = true

                d = null

                e = null

                h = 15f

                i = false

                k = null

                m = true

                n = true

                o = false

                p = false

                q = false

                r = false

                r = isCancelableOnTouch

                b = false

                f = com.google.firebase.b_2.h(context, 315)

                j = CouponPopupListener(0, this@UbcCouponInstanceImpl, body)

            }



            // The response type picks an image dialog or a list dialog; both get the same
            // arguments and callback.
            val dialog: CenterPopupView = if (body.isImageType()) {

                UbcCouponImageDialog(context, body, pager, autoReceive).apply {

                    callback = TaggedDispatcher(28, this@UbcCouponInstanceImpl, this)

                }

            } else {

                UbcCouponListDialog(context, body, pager, autoReceive).apply {

                    callback = TaggedDispatcher(28, this@UbcCouponInstanceImpl, this)

                }

            }

            dialog.popupInfo = popupInfo

            popupView = dialog

            dialog.show()

            
            val expEvent = NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("module" to "module", "page" to "coupon:pop"),
                code = "app-8870c7c3"
            ).apply {

                bizId = body.popResourceId

            }

            // popupView was assigned just above, so it holds this dialog when the exposure event
            // is bound to it.
            ExposeHelper.bindExpose(popupView!!, pager, expEvent, ExposeConfig.defaultConfig())

            // Clearing the pending state keeps onStart from showing the same popup a second time.
            hasPendingPopup = false

            pendingAutoReceive = false

        } else {

            hasPendingPopup = true

            pendingAutoReceive = autoReceive

        }

    }



    fun showFloatImage(body: GetDialogInfoResponseBody) {

        // A thumbnail appears only when the response carries one and isThumbnailHidden is false;
        // otherwise the float view is hidden.
        if (body.thumbnailImageBO != null && !isThumbnailHidden) {

            floatImageViewParent.visibility = View.VISIBLE

            val imageWidth = com.google.firebase.b_2.h(context, 60)

            // Keeps the thumbnail's aspect ratio at the fixed width: a 300x150 thumbnail yields a
            // height of half of imageWidth.
            val imageHeight = body.thumbnailImageBO!!.height * 1.0 / body.thumbnailImageBO!!.width * imageWidth

            val imageView = floatImageView

            // The layout params come from imageLp, set when the view was added in init; changing
            // them in place needs the requestLayout call below.
            imageView.layoutParams.width  = imageWidth

            imageView.layoutParams.height  = imageHeight.toInt()

            imageView.requestLayout()

            val params = GlideLoadParams().apply {

                url = body.thumbnailImageBO?.imageUrl

                this.imageView = imageView

                format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)

                transformation = ThemeHolder.brandTheme.imageStyle.createService()

                transition = GravityConfig(3, 2, 0)

            }

            MultiDelegate.getInstance().load(imageView.context, ImageRequest(params))

            EventTracker.trackShow(

                view = imageView,

                pager = pager,

                module = "img:coupon",

                page = "coupon:floating",

                ctaEvent = null,

                bizId = body.popResourceId.toString(),

                opt = "app-bdd3957d",

                extra = null

            )

        } else {

            hideFloatView()

        }

    }



    private suspend fun doRequestInScope(forceAddTime: Boolean, autoReceive: Boolean, autoReceiveId: String?) {

        // The finally block resets isRequesting even when the fetch throws, so later requestCoupon
        // calls are not blocked for good.
        isRequesting = true

        try {

            // getOrNull turns a failed result into null, which clears dialogInfo and shows
            // nothing.
            val response = couponModel.getDialogInfoData(scene, forceAddTime, autoReceiveId).getOrNull()

            dialogInfo = response

            if (response != null) {

                // The thumbnail is set up before the popup so it is in place whether the popup
                // shows now or is deferred.
                showFloatImage(response)

                showCouponPopup(response, autoReceive)

            }

        } finally {

            isRequesting = false

        }

    }



    private suspend fun receiveCoupon(button: Button, body: GetDialogInfoResponseBody) {

        // The button stays disabled while the receive call is in flight, which blocks repeated
        // taps.
        button.isEnabled = false

        val success = couponModel.receiveCoupons(body).isSuccess

        button.isEnabled = true

        // On success the popup closes and the thumbnail is shown again from the same body; on
        // failure the popup stays open.
        if (success) {

            popupView?.dismiss()

            showFloatImage(body)

        }

    }

}
