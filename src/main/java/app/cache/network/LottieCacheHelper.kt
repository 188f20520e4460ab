/*
 * Serves as one callback object for several interfaces: futures, popup outside clicks, router
 * results, Rx consumers and image-load listeners. It also offers plain helpers that read a byte
 * buffer, open a URL connection and handle bitmap or camera-capture results. The kind chosen at
 * construction decides which branch of each callback runs, and target holds the object that branch
 * casts and acts on. Each method casts target to the type it expects, so a method that doesn't
 * match how the instance was built throws a cast exception.
 */
package app.cache.network

import android.graphics.Bitmap
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import com.google.common.util.concurrent.FutureCallback
import android.graphics.drawable.Animatable as AnimatableDrawable
import com.bumptech.glide.request.target.Target as ImageTarget
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener as ResultCallback
import com.lxj.xpopup.interfaces.OnClickOutsideListener as OnOutsideClickListener
import io.reactivex.rxjava3.functions.Consumer
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import java.net.URL
import java.net.URLConnection
import java.nio.Buffer

open class LottieCacheHelper :
    FutureCallback<Any?>,
    OnOutsideClickListener,
    BiCallback<Any>,
    Consumer<Any>,
    ResultCallback {
    /**
     * Branch selector read by the when blocks. The constructors fix it at 21, 13, 9 or 17; values
     * such as 15, 18, 19 and 20 come only through the (target, kind) constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Object each method casts before use; its runtime type must match the kind the instance was
     * built with.
     */
    @JvmField
    var target: Any? = null


    /**
     * Stores a no-argument function that accept runs.
     */
    constructor(function: Function0<*>) {
        kind = 21
        target = function
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Keeps the group's overlay, not the group itself.
     */
    constructor(group: ViewGroup) {
        kind = 13
        target = group.overlay
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, and reads are big-endian until
     * setByteOrder is called. With a 10-byte array and length 6, remaining() reports 6. A length
     * larger than the array makes limit throw IllegalArgumentException.
     */
    constructor(bytes: ByteArray, length: Int) {
        kind = 9
        val byteBuffer = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.BIG_ENDIAN) as java.nio.ByteBuffer
        (byteBuffer as Buffer).limit(length)
        target = byteBuffer
    }

    /**
     * Kind 21 runs the function.
     */
    override fun accept(t: Any) {
        // Kinds other than 21 ignore the consumed value.
        when (this.kind) {
            21 ->
                (this.target as Function0<*>).invoke()
        }
    }

    /**
     * Only a timeout reaches the completer as an exception. Any other failure completes it with an
     * immutable empty list, so the waiting side sees an empty result instead of an error.
     */
    override fun onFailure(e: Throwable) {
        val isTimeout = e is java.util.concurrent.TimeoutException
        val cast = this.target as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
        if (isTimeout) {
            cast.setException(e)
        } else {
            cast.set(java.util.Collections.emptyList<Any>())
        }
    }

    override fun onClickOutside() {
        val fixShadowPopupView = this.target as com.renvovia.business.widget.FixShadowPopupView
        // Outside clicks dismiss the popup only when popupInfo.b holds; otherwise they are
        // ignored.
        if (fixShadowPopupView.popupInfo.b) {
            fixShadowPopupView.dismiss()
        }
    }

    /**
     * Kind 17 has a null target, so any method here that casts target to a non-null type throws.
     */
    constructor() {
        this.kind = 17
        this.target = null
    }


    /**
     * Expects target to be a CropView2. The crop rectangle spans from the horizontal margin to
     * b_2.l() minus that margin, and from the top margin to the view's rectBottom. The listener
     * receives the bitmap through a non-null assertion, so a null bitmap with a listener set
     * throws.
     */
    fun onBitmapLoaded(bitmap: Bitmap?) {
        val view = this.target as com.renvovia.dynamic.image.search.widget.CropView2
        view.bitmap = bitmap
        view.imageView.setImageBitmap(view.bitmap)
        val horizontalMargin = com.renvovia.dynamic.image.search.widget.CropFrameView.horizontalMargin
        view.cropFrameView.setCropRect(android.graphics.RectF(horizontalMargin, com.renvovia.dynamic.image.search.widget.CropFrameView.topMargin, com.google.firebase.b_2.l() - horizontalMargin, view.rectBottom))
        val onImageLoadedListener = view.onImageLoadedListener
        if (onImageLoadedListener != null) {
            val bitmap2 = view.bitmap
            onImageLoadedListener.invoke(bitmap2!!)
        }
    }

    /**
     * byteIndex is absolute, but it is checked against remaining(), which equals the limit while
     * the position stays at 0. With length 6, index 4 reads bytes 4–5, and index 5 returns -1. A
     * stored 0xFFFF also reads as -1.
     */
    fun getShortAt(byteIndex: Int): Short {
        val byteBuffer = this.target as java.nio.ByteBuffer
        return if (byteBuffer.remaining() - byteIndex >= 2) {
            byteBuffer.getShort(byteIndex)
        } else {
            (-1).toShort()
        }
    }
    /**
     * Needs four readable bytes: with length 6, index 2 reads bytes 2–5, and index 3 returns -1.
     */
    fun getIntAt(byteIndex: Int): Int {
        val byteBuffer = this.target as java.nio.ByteBuffer
        return if (byteBuffer.remaining() - byteIndex >= 4) {
            byteBuffer.getInt(byteIndex)
        } else {
            -1
        }
    }

    fun remaining2(): Int {
        return (this.target as java.nio.ByteBuffer).remaining()
    }

    /**
     * Kind 20 ignores cancellation. Other kinds stamp the product's DETAIL_PAGE_EXPO state with
     * the current time and mark its tracker finished. A null bean skips both steps.
     */
    override fun onCancel(router: RouterRequest?) {
        when (this.kind) {
            20 -> {}
            else -> {
                val bean = this.target as app.detail.model.ProductSizeItemBean?
                if (bean != null) {
                    val goodsId = bean.goodsId
                    val timeTracker =
                        com.renvovia.business.util.GoodsPageTimeCache.get(goodsId)
                    com.renvovia.business.util.GoodsPageTimeRecorder.record(
                        timeTracker,
                        com.renvovia.business.util.GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO,
                        System.currentTimeMillis(),
                    )
                    com.renvovia.business.util.GoodsPageTimeCache.get(goodsId).isFinished =
                        true
                }
            }
        }
    }

    /**
     * Mirrors onCancel: kind 20 does nothing, and other kinds record the exposure time and finish
     * the tracker.
     */
    override fun onError(result: RouterErrorResult) {
        when (this.kind) {
            20 -> return
            else -> {
                val bean = this.target as app.detail.model.ProductSizeItemBean?
                if (bean != null) {
                    val goodsId = bean.goodsId
                    val timeTracker =
                        com.renvovia.business.util.GoodsPageTimeCache.get(goodsId)
                    com.renvovia.business.util.GoodsPageTimeRecorder.record(
                        timeTracker,
                        com.renvovia.business.util.GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO,
                        System.currentTimeMillis(),
                    )
                    com.renvovia.business.util.GoodsPageTimeCache.get(goodsId).isFinished =
                        true
                }
                return
            }
        }
    }

    /**
     * Kinds 18 and 19 ignore failures. For other kinds, imgLoadedTime "-1" marks a failed
     * load. A null extend stays null, so nothing is recorded.
     */
    override fun onFail(e: GlideException?, obj: Any?, h: ImageTarget<*>?, z: Boolean) {
        when (this.kind) {
            18 -> return
            19 -> {}
            else -> {
                val eventBean = this.target as NbEventBean
                val extend = eventBean.extend
                // Map plus produces a new map, adding imgLoadedTime or replacing an existing value
                // for it.
                val extendMap = if (extend != null) extend + mapOf("imgLoadedTime" to "-1") else null
                eventBean.extend = extendMap
            }
        }
    }


    /**
     * Copies the list so the completed value does not share the caller's list. A non-List argument
     * fails the cast.
     */
    override fun onSuccess(obj: Any?) {
        val outData = ArrayList(obj as List<*>)
        val completer = this.target as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
        completer.set(outData)
    }

    /**
     * Logs the failure, then clears isCapturing on the activity.
     */
    fun onCaptureError(exception: androidx.camera.core.ImageCaptureException) {
        com.renvovia.log.utils.LogUtil.e("ImageCaptureActivity", "Photo capture failed: " + exception.message + "---------exception.cause:" + exception.cause + " ----------:" + exception)
        val capture = this.target as com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
        capture.isCapturing = false
    }

    /**
     * Affects only later getShortAt and getIntAt reads; the position and limit stay as they are.
     */
    fun setByteOrder(byteOrder: java.nio.ByteOrder) {
        (this.target as java.nio.ByteBuffer).order(byteOrder)
    }

    /**
     * Kind 20 runs its function only when the activity returned RESULT_OK. Other kinds record the
     * same exposure and finish as onCancel does, whatever the result code.
     */
    override fun onSuccess(result: RouterResult, obj: Any) {
        when (this.kind) {
            20 -> {
                val activityResult = obj as ActivityResult
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    (this.target as () -> Unit).invoke()
                }
                return
            }
            else -> {
                val activityResult = obj as ActivityResult
                val bean = this.target as app.detail.model.ProductSizeItemBean?
                if (bean != null) {
                    val goodsId = bean.goodsId
                    val timeTracker =
                        com.renvovia.business.util.GoodsPageTimeCache.get(goodsId)
                    com.renvovia.business.util.GoodsPageTimeRecorder.record(
                        timeTracker,
                        com.renvovia.business.util.GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO,
                        System.currentTimeMillis(),
                    )
                    com.renvovia.business.util.GoodsPageTimeCache.get(goodsId).isFinished =
                        true
                }
                return
            }
        }
    }

    /**
     * Target must be a URL, as for kind 15. openConnection may throw IOException.
     */
    @Throws(java.io.IOException::class)
    fun openConnection2(): URLConnection? {
        return (this.target as URL).openConnection()
    }

    /**
     * Kind 18 sets the drawable as the copy-writing text background and starts it if it animates.
     * AnimatedImageDrawable is only checked on API 28 and up. Kind 19 posts a
     * DrawableApplyRunnable to the TextView's queue instead of applying the drawable directly.
     * Other kinds store the load time in milliseconds as imgLoadedTime.
     */
    override fun onSuccess(drawable: Drawable, obj: Any?, h: ImageTarget<*>?, dataSource: DataSource?, z: Boolean) {
        when (this.kind) {
            18 -> {
                val goodsCard = this.target as com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
                goodsCard.binding.goodsCopyWritingText.background = drawable
                if (drawable is AnimatableDrawable) {
                    val animationAdapter = drawable as AnimatableDrawable
                    animationAdapter.start()
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                    val animationAdapter = drawable
                    animationAdapter.start()
                }
                return
            }
            19 -> {
                val textView = this.target as TextView
                textView.post(com.renvovia.android.infrastructure.component.biz.sku.DrawableApplyRunnable(textView, drawable, 0))
                return
            }
            else -> {
                val eventBean = this.target as NbEventBean
                val extend = eventBean.extend
                val extendMap = if (extend != null) extend + mapOf("imgLoadedTime" to System.currentTimeMillis().toString()) else null
                eventBean.extend = extendMap
            }
        }
    }


    /**
     * Kind 15 prints its URL; all other kinds fall back to Object's default string.
     */
    override fun toString(): String {
        when (this.kind) {
            15 -> {
                return (this.target as URL).toString()
            }
            else -> {}
        }
        return super.toString()
    }
}
