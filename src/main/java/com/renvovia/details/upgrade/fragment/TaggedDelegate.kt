/*
 * Adapts one untyped target object and an integer kind to several callback contracts: Glide image
 * loading, router results, OkHttp calls, RxJava filtering and single results, and web page
 * loading. Each callback casts target to the type it needs and writes its result into that object,
 * such as a view model flow, a binding view or an event bean. The kind picks the branch in accept,
 * the image-load callbacks and the single-result callback. The only shared state is the two
 * constructor fields, so the caller must pair each target with the callback it registers the
 * instance for, or the cast throws ClassCastException.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.webkit.WebView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.business.bean.jsbridge.FileUploadFailBean
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.VibrateUtils
import com.renvovia.components.databinding.CompNoticeBarBinding
import com.renvovia.components.order.details.NoticeBar
import com.renvovia.details.databinding.DetailsMainZoomImageNewBinding
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import com.renvovia.goods.search.viewmodel.SearchViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.order.loki.vm.LokiOrderDetailViewModel
import com.renvovia.order.loki.vm.LokiOrderSearchViewModel
import com.renvovia.vessel.BrandVesselFragment
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

import util.DensityUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import app.callback3.LoadCallback
import app.vessel.web.PageCallback
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import app.vessel.web2.VesselWebUtils

@Suppress("EmptyMethod")
class TaggedDelegate(@JvmField val target: Any?, @JvmField val kind: Int) : GlideLoadListener,
    BiCallback<Any>, Callback, yr.g_2<Any?>, io.reactivex.rxjava3.functions.Predicate<Any?>, SingleObserver<Any>, PageCallback, LoadCallback {

    /**
     * The incoming value is ignored. Kind 5 sets the detail view model's page state from the check
     * on its application: state 4 when the check is false, 3 otherwise. Every other kind posts
     * loading status 6 to the search view model.
     */
    override fun accept(value: Any?) {
        when (kind) {
            5 -> {
                val vm = target as LokiOrderDetailViewModel
                if (!androidx.work.b0_2.o(vm.getApplication())) {
                    vm.setPageState(4)
                } else {
                    vm.setPageState(3)
                }
            }

            else -> {
                (target as LokiOrderSearchViewModel).postLoadingStatus(6)
            }
        }
    }

    override fun onStart() {
    }

    override fun onComplete() {
    }

    /**
     * The position is i offset from the start of the current color group, jumped to without
     * animation. For example, a range starting at 3 with i = 2 lands on item 5, and a missing
     * range lands on item 2.
     */
    override fun onProgress(i: Int) {
        VibrateUtils.vibrateTap()
        val activity = target as GoodsImageZoomActivity
        val groupIndex = activity.colorId
        val range = activity.colorRanges.get(groupIndex) as Pair<*, *>?
        // the first component of a range is the banner position where the group starts
        val start = if (range != null) (range.first as Number).toInt() else 0
        (activity.binding as DetailsMainZoomImageNewBinding).zoomImageBanner.setCurrentItem(start + i, false)
    }

    /**
     * Router cancel and error are ignored, so the bottom sheet keeps its current state.
     */
    override fun onCancel(request: RouterRequest?) {
    }

    override fun onError(errorResult: RouterErrorResult) {
    }

    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: Target<*>?,
        isFirstResource: Boolean
    ) {
        // Kind 1 records "-1" as the load time. plus builds a new map that replaces any earlier
        // imgLoadedTime, and a null extend stays null because the safe call skips it.
        when (kind) {
            1 -> {
                val it = this.target as NbEventBean
                it.extend = it.extend?.plus(mapOf("imgLoadedTime" to "-1"))
            }

            else -> {
            }
        }
    }

    /**
     * A network failure clears the location to an empty string, the same value a non-redirect
     * response writes.
     */
    override fun onFailure(call: Call, e: IOException) {
        val flow = (target as CategoryDetailViewModel).redirectLocation
        // compare-and-set loop updating the state flow
        do {
            val current = flow.value
        } while (!flow.compareAndSet(current, ""))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        (target as BrandVesselFragment).run {
            // Loading is hidden when the flag is on or the page host is not a Renvovia host. A
            // null url with the flag off leaves it shown, while the load time is recorded on every
            // finish.
            if (DensityUtils.isFeatureEnabled("event_vessel_auto_hide_loading") ||
                (url != null && !VesselWebUtils.isRenvoviaHost(Uri.parse(url).host))
            ) {
                this.hideLoading()
            }
            recordLoadDataTime()
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        (target as SearchViewModel).addDisposable(disposable)
    }

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: Target<*>?,
        datasource: DataSource?,
        isFirstResource: Boolean
    ) {
        // Kind 1 stamps the current epoch milliseconds as a string. Any other kind expects a
        // NoticeBar and shows the drawable in its icon.
        when (kind) {
            1 -> {
                val it = this.target as NbEventBean
                it.extend = it.extend?.plus(mapOf("imgLoadedTime" to System.currentTimeMillis().toString()))
            }

            else -> {
                val binding = (this.target as NoticeBar).binding as CompNoticeBarBinding
                binding.ivIcon.setImageDrawable(resource)
                // animated icons are played once
                if (resource is GifDrawable) {
                    resource.setLoopCount(1)
                    resource.start()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resource is AnimatedImageDrawable) {
                    resource.repeatCount = 0
                    resource.start()
                }
            }
        }
    }

    /**
     * When used as a filter, a failed response reports the failure to the target callback with a
     * null url and returns false, so the item is dropped. A null target skips the callback but
     * still returns false.
     */
    override fun test(value: Any?): Boolean {
        return (value as HttpResponse<*>).let {
            if (!it.isSuccess) {
                (target as ((String?, FileUploadFailBean?) -> Unit)?)?.invoke(
                    null,
                    FileUploadFailBean(1, "preSignedUpload fail")
                )
            }
            it.isSuccess
        }
    }

    /**
     * A single's error is only logged, and the search view model is left unchanged.
     */
    override fun onError(e: Throwable) {
        e.message
        (target as SearchViewModel).javaClass
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        response.priorResponse
        // A redirect stores its Location header and any other response stores an empty string.
        // Closing the response afterwards releases its OkHttp resources.
        val isRedirect = response.isRedirect
        val flow = (target as CategoryDetailViewModel).redirectLocation
        // compare-and-set loops updating the state flow
        if (isRedirect) {
            do {
                val current = flow.value
            } while (!flow.compareAndSet(current, response.header("Location")))
        } else {
            do {
                val current = flow.value
            } while (!flow.compareAndSet(current, ""))
        }
        response.close()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(onSuccess: Any) {
        // Only kind 4 acts. postValue lets this run off the main thread, and other kinds ignore
        // the result.
        when (kind) {
            4 -> {
                (target as SearchViewModel).searchBeans.postValue(onSuccess as List<Nothing>)
            }
        }
    }

    override fun onSuccess(result: RouterResult, onSuccess: Any) {
        val activityResult = onSuccess as ActivityResult
        // A missing extra defaults to 2, so a refine result or a plain finish expands the sheet.
        // Any other mode, or a null data intent (resultMode null), collapses it.
        val resultMode: Int? = activityResult.data?.getIntExtra("search_image_mode", 2)
        val isRefine = resultMode == 2
        (target as ImageCaptureActivity).apply {
            bottomSheetBehavior.setState(if (isRefine) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
