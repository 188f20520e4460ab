package com.renvovia.android.infrastructure.component.biz.rate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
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
import com.lzf.easyfloat.enums.ShowPattern
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.basemodule.base.CountryPhoneCodeSelectPopupView
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.business.net.NetworkDiagnosisMgr.DiagnosisTriggerType
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.imageloader.glide.progress.ProgressTarget
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.bean.list.OrderListItemImageData
import com.renvovia.components.common.CommonGoodsItem
import com.renvovia.components.databinding.CompCommonGoodsItemBinding
import com.renvovia.components.order.list.OrderListItemImage
import com.renvovia.components.order.preview.OrderPreviewMarker
import com.renvovia.details.upgrade.adapter.DetailsImageAdapter
import com.renvovia.details.upgrade.adapter.ProductMediaAdapter
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.home.databinding.ItemHomeModuleUniversalBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.me.databinding.MeUserInfoLayoutBinding
import com.renvovia.me.BrandMeFragment
import com.renvovia.user.TokenCheckerImpl
import com.renvovia.user.databinding.FixInformationBrandMultiPhoneFragmentBinding
import com.renvovia.user.databinding.LoginBrandMultiPhoneFragmentBinding
import com.renvovia.user.login.brand.fragment.LoginBrandMultiPhoneFragment
import com.renvovia.user.login.brand.fragment.FixBrandMultiPhoneFragment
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
class TaggedDispatcher : GlideLoadListener, SkuEventListener, DiagnosisProgressCallback, ProgressTarget,
    OrderPreviewMarker, SmoothZoomImageView.OnPhotoTapListener, yr.g_2<Any?>, ok.b_2, io.reactivex.rxjava3.functions.Function<Any?, Any?>, Converter<Any?, Any?> {

    /**
     * Fixed at construction. Every method switches on it and casts primary and secondary to what
     * that tag expects, so a mismatch throws ClassCastException.
     */
    @JvmField
    val tag: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor() {
        tag = 26
    }

    private fun onFailIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onLoadFailedIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onRequestFailedIgnored(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, isFirstResource: Boolean) {}

    private fun onClearIgnored() {}

    private fun onReleaseIgnored() {}

    override fun onPlaceholderShown(placeholder: Drawable?) {}

    override fun accept(o: Any?) {
        (secondary as TokenCheckerImpl).showLoadingStatus(primary as Context, 6)
    }

    override fun apply(o: Any?): Any? {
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
        // Any MIME type other than the three above, including a null from getType, maps to "", and
        // no upload URL is requested.
        return if (extension.length == 0) {
            io.reactivex.rxjava3.internal.operators.observable.l_2.a
        } else {
            viewModel.api.preSignedSceneUpload(secondary as String, "file", extension)
        }
    }

    override fun b(code: String?, region: String?) {
        when (tag) {
            // Tag 18 targets the fix-information fragment. Every other tag assumes the login
            // fragment. The popup is dismissed before the phone field is updated.
            18 -> {
                (primary as CountryPhoneCodeSelectPopupView).dismiss()
                val fragment = secondary as FixBrandMultiPhoneFragment
                (FixBrandMultiPhoneFragment.bindingOf(fragment) as FixInformationBrandMultiPhoneFragmentBinding)
                    .edPhoneAccount.setCountryCode(code, region)
                (FixBrandMultiPhoneFragment.bindingOf(fragment) as FixInformationBrandMultiPhoneFragmentBinding)
                    .brandOtpView.setOtpData(fragment.phoneCountryList)
            }
            else -> {
                (primary as CountryPhoneCodeSelectPopupView).dismiss()
                val fragment = secondary as LoginBrandMultiPhoneFragment
                (LoginBrandMultiPhoneFragment.bindingOf(fragment) as LoginBrandMultiPhoneFragmentBinding)
                    .edAccount.setCountryCode(code, region)
                (LoginBrandMultiPhoneFragment.bindingOf(fragment) as LoginBrandMultiPhoneFragmentBinding)
                    .brandOtpView.setOtpData(fragment.phoneCountries)
            }
        }
    }

    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        when (tag) {
            9 -> {
                (primary as DetailsImageAdapter).onImageClick?.invoke(secondary as ImageCommonBody)
            }
            10 -> {
                val zoomView = primary as SmoothZoomImageView
                // While zoomed, a tap only animates back to scale 1. The click or exit happens on
                // a tap at scale 1.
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
        val jsonReader = (primary as Gson).newJsonReader(body.charStream())
        try {
            val result = (secondary as TypeAdapter<*>).read(jsonReader)
            // Reading stops after one JSON value, so any trailing tokens fail the whole conversion
            // instead of being silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The response body is closed on every path, including when read or the
            // trailing-content check throws.
            body.close()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun notifyCreateFailed(message: String) {
        val config = secondary as FloatConfig
        config.callbacks
        (config.floatCallbacks?.a()?.a as Function3<Any?, Any?, Any?, Any?>?)?.invoke(false, message, null)
        // The callback is always notified first. Only these three messages are then rethrown; any
        // other message is reported only.
        when (message) {
            "Context exception. Activity float need to pass in a activity context.",
            "No layout exception. You need to set up the layout file.",
            "Uninitialized exception. You need to initialize in the application." -> throw Exception(message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun show() {
        val context = primary as Context
        val config = secondary as FloatConfig
        val floatTag = config.floatTag
        // Untagged floats all share "default", so a second untagged float hits the duplicate-tag
        // branch below.
        config.floatTag = floatTag ?: "default"
        val windowMap = kh.b_2.a
        // Tags are unique keys in windowMap. A repeated tag is reported as a failure and no new
        // helper is created.
        if (!windowMap.containsKey(config.floatTag!!)) {
            val helper = kh.a_2(context, config)
            val callback = io.grpc.o1_2(16, config, helper)
            val helperConfig = helper.b
            if (helperConfig.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                val isActivity = context is Activity
                val activity = if (isActivity) context as Activity else hf.q_2.d?.get() as Activity?
                val windowToken = activity?.window?.decorView?.windowToken
                // A null window token means the decor view is not attached yet. The show is
                // retried by posting to the content view, and this call returns without
                // registering anything.
                if (windowToken == null) {
                    // Wait until the activity's content view is attached before showing the float
                    val currentActivity = if (isActivity) context as Activity else hf.q_2.d?.get() as Activity?
                    if (currentActivity != null) {
                        val contentView = currentActivity.findViewById<View>(android.R.id.content)
                        if (contentView != null) {
                            contentView.post(jq.d_2(2, callback, helper))
                            return
                        }
                    }
                    // With neither an activity nor a content view, the failure is reported through
                    // the callback and nothing is shown.
                    helperConfig.callbacks
                    (helperConfig.floatCallbacks?.a()?.a as Function3<Any?, Any?, Any?, Any?>?)
                        ?.invoke(false, "Activity is null.", null)
                    return
                }
            }
            if (helper.b()) {
                windowMap[config.floatTag!!] = helper
            }
        } else {
            config.callbacks
            config.floatCallbacks?.a()?.a()
                ?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
        }
    }

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
        when (tag) {
            // Tag 1 ignores group selection. Only item selection is handled for the popup.
            1 -> Unit
            else -> {
                val fragment = primary as GoodsDetailFragment
                fragment.skuStateManager.selectedSkuGroup = skuGroupBean
                fragment.bindSkuGroup(skuGroupBean)
                fragment.refreshSkuGroup(skuGroupBean)
            }
        }
    }

    override fun onLoadStart() {}

    override fun onDiagnosisComplete(result: DiagnosisResult) {
        // The trigger is set before serializing, so the tracked JSON and the forwarded result both
        // carry it.
        result.trigger = (secondary as DiagnosisTriggerType).type
        NBClient.reportPerf(
            NbPerfBean(
                "network_diagnosis", 0L, null, null, null, null, null, null, null, null, null, null,
                null, null, mapOf("result" to GsonUtils.toJson2(result))
            )
        )
        (primary as DiagnosisProgressCallback).onDiagnosisComplete(result)
    }

    /**
     * Unlike onDiagnosisComplete, a null primary drops this event without error.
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
            // Tags 0, 6 and 12 ignore failures. Any tag without a branch here only logs the
            // message.
            0, 6, 12 -> Unit
            13 -> {
                // A result counts only while this dispatcher is still the view's tag, so a load
                // finishing after the view was given another listener writes nothing.
                if (this == (primary as View).tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                }
            }
            14 -> {
                // For tag 14 a failed load records "-1" as imgLoadedTime. Tag 13 above records a
                // timestamp even on failure.
                if (this == (primary as ItemHomeModuleUniversalBinding).moduleBackground.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = "-1"
                }
            }
            else -> LogUtil.d("BrandMeFragment", e?.message)
        }
    }

    override fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg args: Any?) {
        (primary as DiagnosisProgressCallback?)?.onProgressUpdate(stage, progress, *args)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(drawable: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<*>?, source: DataSource?, isFirstResource: Boolean) {
        when (tag) {
            0 -> {
                jp.RouterHelper.navigate(primary as Context, "/rateApp", secondary as Bundle?)
            }
            6 -> {
                val item = primary as CommonGoodsItem
                val pager = obtainPager(item.lokiContext, item.context)
                pager.reportImageEnd(2, secondary as String, model?.toString())
                (item.binding as CompCommonGoodsItemBinding).cartGoodsItemImage.setImageDrawable(drawable)
            }
            12 -> {
                (primary as ImageView).setImageDrawable(drawable)
                // The background colour is sampled only from bitmap drawables. Other drawables
                // leave the background as it was.
                if (drawable is BitmapDrawable && drawable.bitmap != null) {
                    val color = DetailsUtil.averageEdgeColor(drawable.bitmap)
                    (secondary as View).setBackgroundColor(color)
                }
            }
            13 -> {
                val view = primary as View
                if (this == view.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                    view.background = drawable
                    if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
                        drawable.start()
                    } else if (Build.VERSION.SDK_INT >= 28 && drawable is AnimatedImageDrawable) {
                        drawable.start()
                    }
                }
            }
            14 -> {
                val binding = primary as ItemHomeModuleUniversalBinding
                if (this == binding.moduleBackground.tag) {
                    (secondary as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
                    binding.moduleBackground.setImageDrawable(drawable)
                    if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
                        drawable.start()
                    } else if (Build.VERSION.SDK_INT >= 28 && drawable is AnimatedImageDrawable) {
                        drawable.start()
                    }
                }
            }
            else -> {
                val binding = primary as MeUserInfoLayoutBinding
                val layoutParams = binding.igCommonBanner.layoutParams
                // Keep the banner's aspect ratio across the screen width minus the side margins
                layoutParams.height = (drawable!!.intrinsicHeight * 1.0f / drawable.intrinsicWidth
                        * (com.google.firebase.b_2.l()
                        - com.google.firebase.b_2.g((secondary as BrandMeFragment).activity, 11 * 2.0f))).roundToInt()
                binding.igCommonBanner.layoutParams = layoutParams
            }
        }
    }

    override fun onSkuItemSelected(bean: SkuItemAttributeBean) {
        when (tag) {
            1 -> {
                val popup = primary as BottomSkuPopupView
                popup.onSkuAttributeSelected(bean)
                // extend is replaced only once a sku group is selected. Otherwise the event bean
                // keeps whatever extend it already had.
                if (popup.skuDialogBean.selectedSkuGroupBean != null) {
                    val map = mapOf(
                        "promotionId" to popup.skuDialogBean.skuViewData.promotionId,
                        "skuId" to popup.skuDialogBean.selectedSkuGroupBean?.skuGroupId?.toString(),
                        "skuValue" to popup.skuDialogBean.selectedSkuGroupBean?.skuGroupName,
                        "itemTrack" to popup.skuDialogBean.selectedSkuGroupBean?.itemTrack
                    )
                    (secondary as NbEventBean).extend = map
                }
            }
            else -> {
                val fragment = primary as GoodsDetailFragment
                // skuKeyId 1 is handled as the colour row. It selects the first banner image with
                // a matching colorId and returns, so the size view is left untouched.
                if (bean.skuKeyId == 1) {
                    fragment.colorSkuView?.select(bean.skuValueId)
                    for (image in fragment.topBannerAdapter.images) {
                        if (bean.skuValueId != image.colorId) {
                            continue
                        }
                        fragment.selectBannerImage(fragment.topBannerAdapter.images.indexOf(image), image, true)
                        break
                    }
                    // The add-bag button follows the colour item only until a sku group is
                    // selected, and only when secondary is non-null.
                    if (fragment.skuStateManager.selectedSkuGroup == null && (secondary as ao.a_2?) != null) {
                        fragment.updateAddBagButton(AddBagButton(bean.buttonType, bean.buttonName, bean.buttonIcon))
                    }
                    fragment.updateBottomBar(fragment.goodsDetail)
                    return
                }
                fragment.sizeSkuView?.select(bean.skuValueId)
            }
        }
    }

    override fun onResourceReady(bitmap: Bitmap, transition: w6.b_2?) {
        val image = primary as OrderListItemImage
        val pager = obtainPager(image.lokiContext, image.context)
        // A null image URL data throws here before anything is reported.
        val data = (secondary as OrderListItemImageData).imageUrl.data!!
        pager.reportImageEnd(2, data, null)
    }

    /**
     * The general form: the caller must pair the tag with the primary and secondary types that
     * tag's branches cast to.
     */
    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    constructor(checker: TokenCheckerImpl?, context: Context?) {
        tag = 16
        secondary = checker
        primary = context
    }

    constructor(listener: TaggedDispatcher) {
        tag = 5
        primary = listener
    }

    constructor(activity: Context) {
        tag = 29
        primary = activity
        // Each instance built this way starts with its own fresh FloatConfig.
        secondary = FloatConfig()
    }
}
