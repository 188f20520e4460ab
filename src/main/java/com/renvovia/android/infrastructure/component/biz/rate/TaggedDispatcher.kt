/*
 * Lets one object serve as a Glide load listener, SKU listener, network-diagnosis callback,
 * photo-tap listener, RxJava function and Retrofit converter, with a constructor picking an
 * integer tag and two untyped slots. Every callback casts `primary` and `secondary` to the types
 * it needs, so the slots must hold those types before it fires or it throws ClassCastException.
 * The Glide, photo-tap and SKU-item callbacks branch on `tag`, while `accept`, `apply`, `convert`
 * and the diagnosis callbacks ignore it. The diagnosis callbacks mainly forward to the callback
 * held in `primary`.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView


import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.lzf.easyfloat.data.FloatConfig
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.net.NetworkDiagnosisMgr.DiagnosisTriggerType
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.common.CommonGoodsItem
import com.renvovia.components.databinding.CompCommonGoodsItemBinding
import com.renvovia.components.order.preview.OrderPreviewMarker
import com.renvovia.details.upgrade.adapter.ProductMediaAdapter
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.home.databinding.ItemHomeModuleUniversalBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.me.databinding.MeUserInfoLayoutBinding
import com.renvovia.me.BrandMeFragment
import com.renvovia.user.TokenCheckerImpl
import com.renvovia.zoomimage.SmoothZoomImageView

import app.upload.VideoUploadViewModel

import java.io.IOException

import kotlin.math.roundToInt

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Multi-purpose callback whose behaviour is selected by [tag]; [primary] and [secondary]
 * hold the objects the selected behaviour works on.
 */
class TaggedDispatcher : GlideLoadListener, SkuEventListener, DiagnosisProgressCallback,
    OrderPreviewMarker, SmoothZoomImageView.OnPhotoTapListener, yr.g_2<Any?>, io.reactivex.rxjava3.functions.Function<Any?, Any?>, Converter<Any?, Any?> {

    /**
     * Fixed at construction, and it picks the branch in the tag-driven callbacks; a tag with no
     * case of its own takes that callback's `else` branch.
     */
    @JvmField
    val tag: Int

    /**
     * Public and mutable, so callers may refill it after construction; its expected type depends
     * on which callback will run.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Public and mutable like `primary`; it is often a tracking map, event bean or owning
     * component that a callback updates.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets tag 26 with both slots null, so any callback that casts a slot to a non-null type fails
     * until a caller fills it.
     */
    constructor() {
        tag = 26
    }

    private fun onFailIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onLoadFailedIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onRequestFailedIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onClearIgnored() {}

    private fun onReleaseIgnored() {}

    /**
     * Ignores both the argument and `tag`, and needs `secondary` to be a TokenCheckerImpl and
     * `primary` a Context, as the tag-16 constructor sets them.
     */
    override fun accept(o: Any?) {
        (secondary as TokenCheckerImpl).showLoadingStatus(primary as Context, 6)
    }

    override fun apply(o: Any?): Any? {
        // Reads the MIME type of the content URI from the application's content resolver; a null
        // type falls into the `else` case.
        val uri = o as Uri
        val viewModel = primary as VideoUploadViewModel
        val type = app.context.AppContext.getApplication().contentResolver.getType(uri)
        // Only Word and PDF documents are uploaded
        val extension = when (type) {
            "application/msword" -> "doc"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "docx"
            "application/pdf" -> "pdf"
            else -> ""
        }
        // An unsupported type never reaches the upload API; for example, a resolved type of
        // "application/pdf" calls preSignedSceneUpload with the String in `secondary`, "file" and
        // "pdf".
        return if (extension.length == 0) {
            io.reactivex.rxjava3.internal.operators.observable.l_2.a
        } else {
            viewModel.api.preSignedSceneUpload(secondary as String, "file", extension)
        }
    }

    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        // With tag 10 a tap at normal scale goes to the media adapter's click listener, and with
        // any other tag it closes the zoom activity.
        when (tag) {
            10 -> {
                val zoomView = primary as SmoothZoomImageView
                // The comparison is exact, so a zoomed image takes two taps: the first animates
                // back to scale 1.0 and the second performs the action.
                if (zoomView.scale != 1.0f) {
                    zoomView.setScale(1.0f, true)
                } else {
                    (secondary as ProductMediaAdapter).listener?.onClick(zoomView)
                }
            }
            else -> {
                val zoomView = primary as SmoothZoomImageView
                if (zoomView.scale != 1.0f) {
                    zoomView.setScale(1.0f, true)
                } else {
                    (secondary as GoodsImageZoomActivity).dismissZoom(zoomView)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        // The reader comes from the Gson instance in `primary`, so that instance's reader settings
        // apply to the body's character stream.
        val jsonReader = (primary as Gson).newJsonReader(body.charStream())
        try {
            val result = (secondary as TypeAdapter<*>).read(jsonReader)
            // After the adapter in `secondary` reads one value, anything other than end of
            // document, such as a second object after the first, fails the conversion.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // Closes the body whether reading succeeds or throws.
            body.close()
        }
    }

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
        when (tag) {
            1 -> Unit
        }
    }

    override fun onDiagnosisComplete(result: DiagnosisResult) {
        // The trigger type from `secondary` is written onto the result before serialization, so
        // the reported JSON includes it.
        result.trigger = (secondary as DiagnosisTriggerType).type
        // Sends one performance event named "network_diagnosis" whose only extra entry, "result",
        // is the whole result serialized as JSON.
        NBClient.reportPerf(
            NbPerfBean(
                "network_diagnosis", 0L, null, null, null, null, null, null, null, null, null, null,
                null, null, mapOf("result" to GsonUtils.toJson2(result))
            )
        )
        (primary as DiagnosisProgressCallback).onDiagnosisComplete(result)
    }

    /**
     * A null `primary` makes this and the other forwarding callbacks a no-op, unlike
     * `onDiagnosisComplete`, which casts it to a non-null type.
     */
    override fun onDiagnosisError(messageKey: DiagnosisStage, message: String?) {
        (primary as DiagnosisProgressCallback?)?.onDiagnosisError(messageKey, message)
    }

    override fun onDiagnosisStart() {
        (primary as DiagnosisProgressCallback?)?.onDiagnosisStart()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFail(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {
        when (tag) {
            // Failures are dropped for these tags.
            0, 6, 12 -> Unit
            13 -> {
                // Writes only while the view's tag still refers to this dispatcher, so a load for
                // a view now tagged with another object leaves the map alone.
                if (this == (primary as View).tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                }
            }
            // Records "-1" as the load time, while tag 13 records the current time even when
            // loading failed.
            14 -> {
                if (this == (primary as ItemHomeModuleUniversalBinding).moduleBackground.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = "-1"
                }
            }
            else -> LogUtil.d("BrandMeFragment", e?.message)
        }
    }

    /**
     * Passes the varargs through with the spread operator, so the wrapped callback gets the same
     * argument list.
     */
    override fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg args: Any?) {
        (primary as DiagnosisProgressCallback?)?.onProgressUpdate(stage, progress, *args)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(drawable: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, source: DataSource?, isFirstResource: Boolean) {
        when (tag) {
            // Uses the load only as a signal: it opens the "/rateApp" route with the Bundle in
            // `secondary` and does not show the drawable.
            0 -> {
                jp.RouterHelper.navigate(primary as Context, "/rateApp", secondary as Bundle?)
            }
            6 -> {
                val item = primary as CommonGoodsItem
                val pager = obtainPager(item.lokiContext, item.context)
                // Reports the image end to the item's pager with the String in `secondary` and the
                // model's string form before the drawable is set on the item image.
                pager.reportImageEnd(2, secondary as String, model?.toString())
                (item.binding as CompCommonGoodsItemBinding).cartGoodsItemImage.setImageDrawable(drawable)
            }
            12 -> {
                (primary as ImageView).setImageDrawable(drawable)
                // Only bitmap drawables tint the background view with the bitmap's average edge
                // colour; other drawables leave it unchanged.
                if (drawable is BitmapDrawable && drawable.bitmap != null) {
                    val color = DetailsUtil.averageEdgeColor(drawable.bitmap)
                    (secondary as View).setBackgroundColor(color)
                }
            }
            13 -> {
                val view = primary as View
                // Uses the same stale-view guard as `onFail`, so the view's background, the load
                // time and the animation all change only when the tag matches.
                if (this == view.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                    view.background = drawable
                    if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
                        drawable.start()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                        drawable.start()
                    }
                }
            }
            14 -> {
                // Does the same as tag 13 but on the binding's moduleBackground image rather than
                // on a view background.
                val binding = primary as ItemHomeModuleUniversalBinding
                if (this == binding.moduleBackground.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                    binding.moduleBackground.setImageDrawable(drawable)
                    if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
                        drawable.start()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                        drawable.start()
                    }
                }
            }
            else -> {
                // The `drawable!!` below throws on a null drawable, and this branch handles every
                // tag without a case of its own.
                val binding = primary as MeUserInfoLayoutBinding
                val layoutParams = binding.igCommonBanner.layoutParams
                // Keep the banner's aspect ratio across the screen width minus the side margins
                layoutParams.height = (drawable!!.intrinsicHeight * 1.0f / drawable.intrinsicWidth
                        * (com.google.firebase.b_2.l()
                        - com.google.firebase.b_2.g((secondary as BrandMeFragment).activity, 11 * 2.0f))).roundToInt()
                // The height is the drawable's height-to-width ratio times the width term; for a
                // 1080×360 image and a term of 1000 that gives 333.33, rounded to 333. Reassigning
                // the params applies the new height.
                binding.igCommonBanner.layoutParams = layoutParams
            }
        }
    }

    override fun onSkuItemSelected(bean: SkuItemAttributeBean) {
        when (tag) {
            1 -> {
                val popup = primary as BottomSkuPopupView
                // The popup handles the selection first, so the check below sees the group chosen
                // after this attribute.
                popup.onSkuAttributeSelected(bean)
                if (popup.skuDialogBean.selectedSkuGroupBean != null) {
                    // Any value can be null, for example skuId when the selected group has no id;
                    // the map replaces the event bean's `extend` rather than merging into it.
                    val map = mapOf(
                        "promotionId" to popup.skuDialogBean.skuViewData.promotionId,
                        "skuId" to popup.skuDialogBean.selectedSkuGroupBean?.skuGroupId?.toString(),
                        "skuValue" to popup.skuDialogBean.selectedSkuGroupBean?.skuGroupName,
                        "itemTrack" to popup.skuDialogBean.selectedSkuGroupBean?.itemTrack
                    )
                    (secondary as NbEventBean).extend = map
                }
            }
        }
    }

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the slots in the order `accept` casts them: the checker in `secondary` and the
     * context in `primary`.
     */
    constructor(checker: TokenCheckerImpl?, context: Context?) {
        tag = 16
        secondary = checker
        primary = context
    }

    /**
     * Wraps another dispatcher in `primary` and leaves `secondary` null.
     */
    constructor(listener: TaggedDispatcher) {
        tag = 5
        primary = listener
    }

    /**
     * Gives each instance a new FloatConfig in `secondary`, next to the context in `primary`.
     */
    constructor(activity: Context) {
        tag = 29
        primary = activity
        secondary = FloatConfig()
    }
}
