/*
 * ConnectAction is one object that implements four callback interfaces: list load-more, RxJava
 * predicate, Glide image load and zoom-scale change. Each method casts `target` to the type it
 * needs, so the caller must pass a target that matches the callback it registers this object for,
 * or the cast throws. `onLoadMore` starts the recommendation request for an order detail screen.
 * `test` is the filter step of a response stream and picks its checks by `kind`. `onSuccess` sizes
 * or animates a loaded icon. `onScaleChange` reports one zoom event. The only mutable state is
 * `zoomTracked`.
 */
package com.renvovia.goods.search.view

import albedor.EventTracker
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import app.context.AppContext
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.databinding.CompNoticeBarBinding
import com.renvovia.components.order.details.PushNoticeBar
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.callback.OnBodyLoadMoreListener
import com.renvovia.loki.callback.delegate.RefresherDelegate
import com.renvovia.me.R as MeR
import com.renvovia.order.loki.CountryNoMatchData
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.renvovia.order.loki.vm.LokiOrderDetailRecommendHandler
import com.renvovia.order.loki.vm.LokiOrderDetailViewModel
import com.renvovia.order.loki.vm.LokiOrderObserver
import com.renvovia.order.loki.vm.RecommendBodyMapper
import com.renvovia.user.login.brand.view.MeLevelInfoView
import com.renvovia.zoomimage.SmoothZoomImageView

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs
 * and [target] holds the object it works on.
 */
class ConnectAction(@JvmField val target: Any?, @JvmField val kind: Int) : OnBodyLoadMoreListener,
    io.reactivex.rxjava3.functions.Predicate<Any>, GlideLoadListener, SmoothZoomImageView.OnScaleChangeListener {

    /**
     * Belongs to this instance, so a new ConnectAction set on a view reports the zoom again.
     */
    private var zoomTracked = false

    /**
     * Mode 1 selects the "retake" button and its event code, and any other mode selects "upload".
     * For example, mode 2 sends "button:upload" with extend mode "2". `target` must be a Pager.
     */
    fun onSourceSelected(mode: Int) {
        EventTracker.trackClick("SEARCH:camera-dialog", "dialog:$mode")
        val button = if (mode == 1) "retake" else "upload"
        val code = if (mode == 1) "app-c58e3e21" else "app-01e0c00d"
        NBManager.getInstance().dispatchEvent(
            target as Pager,
            NbEventBean(
                "click",
                System.currentTimeMillis(),
                null,
                "button:$button",
                "dialog:center",
                extend = mapOf("mode" to mode.toString()),
                code = code
            )
        )
    }

    /**
     * Every scale change lands here, and the guard in trackImageZoom limits a pinch gesture to one
     * report.
     */
    override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
        trackImageZoom()
    }

    fun trackImageZoom() {
        val activity = target as GoodsImageZoomActivity
        // The zoom event is sent only once for the view this listener is set on.
        if (!zoomTracked) {
            // This throws if images is null while tracking is pending.
            val images = activity.images!!
            val image: DetailsGoodsImage = images[activity.position]
            val sourceImages = activity.colorImages
            // This is the index of the shown image within colorImages. It is -1 if the image is
            // not in that list and 0 only when colorImages is null; for example, the third colour
            // image gives 2.
            val indexOf = sourceImages?.indexOf(image) ?: 0
            // The fields are joined with colons in the order goodsId, picId, picType, colorId,
            // index.
            EventTracker.trackCallback("GOODS:imageDetail", "imageZoom:" + activity.goodsId + ":" + image.picId + ":" + image.picType + ":" + image.colorId + ":" + indexOf)
            val bean = NbEventBean("callback", targetType = null, scene = null)
            bean.targetType = "image:zoom"
            bean.scene = "goods:imageDetail"
            bean.goodsId = activity.goodsId.toString()
            bean.bizId = image.picId.toString()
            bean.index = indexOf
            bean.code = "app-e9e0ee74"
            bean.extend = mapOf("picType" to image.picType.toString(), "colorId" to image.colorId.toString())
            NBManager.getInstance().dispatchEvent(activity.pager, bean)
            // The flag is set only after dispatch, so an exception above leaves it false and the
            // next scale change tries again.
            zoomTracked = true
        }
    }

    /**
     * A failed load leaves the image view unchanged.
     */
    override fun onFail(exception: GlideException?, model: Any?, imageTarget: Target<*>?, isFirstResource: Boolean) {

    }

    /**
     * The delegate is stored on the activity so the stream's observer can later end the load-more
     * state. `target` must be a LokiOrderDetailActivity.
     */
    override fun onLoadMore(delegate: RefresherDelegate) {
        val activity = target as LokiOrderDetailActivity
        activity.refresherDelegate = delegate

        val viewModel = activity.viewModel as LokiOrderDetailViewModel
        if (!viewModel.isNoMoreData()) {
            // On the first page the position offset is reset before the request.
            val isFirstPage = viewModel.recommendPage == 1
            if (isFirstPage) {
                viewModel.recommendPosition = 0
            }
            // Subscribing and observing both use the io scheduler, so the whole chain, including
            // the handlers below, runs off the main thread.
            val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            viewModel.goodsDomain.getGoodsListStream(viewModel.recommendPage, viewModel.recommendParams)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .doOnSubscribe(LokiOrderDetailRecommendHandler(viewModel, isFirstPage))
                .filter(LokiOrderDetailRecommendHandler(viewModel, isFirstPage))
                .map(RecommendBodyMapper as io.reactivex.rxjava3.functions.Function<Any, Any>)
                .subscribe(LokiOrderObserver(viewModel, AppContext.getErrorHandler(), 0))
        } else {
            // With no more data, the refresher is finished at once and no request is sent.
            delegate.finishLoadMore()
        }
    }

    override fun onSuccess(drawable: Drawable, model: Any?, imageTarget: Target<*>?, source: DataSource?, isFirstResource: Boolean) {
        val owner = target
        // Kind 6 handles the member-level icon, and every other kind handles the notice-bar icon.
        when (kind) {
            6 -> {
                val view = owner as MeLevelInfoView
                val icon = view.findViewById<ImageView>(MeR.id.ig_member_level)
                val layoutParams = icon.layoutParams
                layoutParams.height = com.google.firebase.b_2.h(view.context, 20)
                // The icon keeps its aspect ratio at the fixed height; for example, if the height
                // comes to 40, a 60x30 drawable gets width 60/30*40 = 80.
                layoutParams.width = (drawable.intrinsicWidth / (drawable.intrinsicHeight * 1.0f) * layoutParams.height).toInt()
                icon.layoutParams = layoutParams
            }

            else -> {
                ((owner as PushNoticeBar).binding as CompNoticeBarBinding).ivIcon.setImageDrawable(drawable)
                // Animated icons play a single time: a GifDrawable gets a loop count of 1, and an
                // AnimatedImageDrawable (API 28 and up) gets repeatCount 0, meaning no repeats.
                if (drawable is GifDrawable) {
                    drawable.setLoopCount(1)
                    drawable.start()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                    drawable.repeatCount = 0
                    drawable.start()
                }
            }
        }
    }

    /**
     * Returning true lets the value continue down the stream; returning false drops it after the
     * failure side effects below.
     */
    override fun test(value: Any): Boolean {
        val owner = target
        when (kind) {
            2 -> {
                val response = value as LokiResponse<*>
                val model = owner as LokiOrderDetailViewModel
                // The code and the response are stored before the success check, so they are
                // available on both outcomes.
                model.responseCode = response.code.toInt()
                model.lokiResponse = response
                if (response.isSuccess()) {
                    return true
                }
                // For code 340, the response data goes through a Gson tree round-trip into
                // CountryNoMatchData, and a parse failure leaves the field null instead of
                // throwing.
                if (model.responseCode == 340) {
                    model.countryNoMatchData = runCatching {
                        Gson().fromJson(Gson().toJsonTree(response.data), CountryNoMatchData::class.java)
                    }.getOrNull()
                }
                // A failed Loki response sets page state 3 and is dropped.
                model.setPageState(3)
                return false
            }

            9 -> {
                val response = value as HttpResponse<*>
                if (!response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    val function = owner as Function2<Any?, Any?, Any?>?
                    function?.invoke(null, ImageUploadFailBean(1, "preSignedUpload fail"))
                }
                return response.isSuccess()
            }

            else -> {
                val response = value as HttpResponse<*>
                // A success with null data still counts as a failure, so state 3 is set on both
                // the page state and loadState; postValue lets that update happen from the io
                // thread.
                if (response.isSuccess() && response.data != null) {
                    return true
                }
                val model = owner as SearchFilterViewModel
                model.setPageState(3)
                model.loadState.postValue(3)
                return false
            }
        }
    }
}
