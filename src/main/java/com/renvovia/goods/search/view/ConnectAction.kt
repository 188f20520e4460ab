package com.renvovia.goods.search.view

import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Size
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.camera2.internal.t1_2
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy as b1_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.l1
import androidx.camera.core.impl.m1
import androidx.camera.core.impl.utils.g_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.utils.`ImageUtil$CodecFailedException`
import androidx.media3.exoplayer.drm.`DrmSession$DrmSessionException`
import androidx.work.b0_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.renvovia.android.domain.goods.GoodsDomain
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.common.imageloader.glide.progress.ImageLoadListener
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.databinding.CompNoticeBarBinding
import com.renvovia.components.order.details.PushNoticeBar
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.callback.OnBodyLoadMoreListener
import com.renvovia.loki.callback.delegate.RefresherDelegate
import com.renvovia.order.loki.CountryNoMatchData
import com.renvovia.order.loki.LokiOrderDetailActivity
import com.renvovia.order.loki.vm.LokiOrderDetailViewModel
import com.renvovia.order.loki.vm.LokiOrderSearchViewModel
import com.renvovia.order.loki.vm.RecommendLoadAction
import com.renvovia.order.loki.vm.RecommendResponseHandler
import com.renvovia.order.loki.vm.RecommendResultObserver
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.view.LevelIconLoadListener
import com.renvovia.user.login.brand.view.MeLevelInfoView
import com.renvovia.user.whatsapp.viewmodel.ConnectWhatsappViewModel
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import top.defaults.view.DateTimePickerView
import top.defaults.view.PickerView

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs
 * and [target] holds the object it works on.
 */
class ConnectAction : OnBodyLoadMoreListener, io.reactivex.rxjava3.functions.Predicate<Any>, yr.g_2<Any>, LevelIconLoadListener,
    ImageLoadListener, dc.e_2, h2.b_2, rq.h_2, io.sentry.q_2, t_2<Any?, Any?>, jb.g_2, lt.n_2, m1 {

    constructor(l: l1, kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> target = retrofit2.h_2(l)
            else -> target = l.g(CaptureSessionOnClosedNotCalledQuirk::class.java)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> target = k.a_2.a_4.g(SmallDisplaySizeQuirk::class.java)
            20 -> target = k.a_2.a_4.g(ExtraCroppingQuirk::class.java)
            // The executor created for kind 15 is the one that m() shuts down.
            15 -> target = Executors.newSingleThreadScheduledExecutor()
            else -> {
                val sharedPreferences: SharedPreferences = e7.p_2.a().getSharedPreferences(
                    "com.facebook.AuthenticationTokenManager.SharedPreferences",
                    Context.MODE_PRIVATE
                )
                target = sharedPreferences
            }
        }
    }

    constructor(apiClient: ja.a_2, options: PublicKeyCredentialCreationOptions) {
        kind = 16
        target = options
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 11
        // Build.VERSION_CODES.N_MR1 (API 25) and above take the first branch; older releases use
        // zd.g_2.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) f1.f_2(contentUri, description, linkUri) else zd.g_2(contentUri, 16, description, linkUri)
    }

    constructor(uuid: UUID, kind: Int, bs: ByteArray, uuids: Array<UUID>) {
        // kind is fixed at 27 whatever is passed in, and target keeps only uuid.
        this.kind = 27
        target = uuid
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    override fun A(mimeType: String): Boolean {
        return false
    }

    override fun B(): `DrmSession$DrmSessionException`? {
        return target as `DrmSession$DrmSessionException`?
    }

    override fun C(): e2.a_2? {
        return null
    }

    /**
     * The node is linked after the current tail f and then becomes the new tail, so list.f must
     * not be null.
     */
    fun appendNode(node: ng.k_2) {
        val list = target as ng.o_2
        val tail = list.f
        tail.b = node
        node.a = tail
        list.f = node
    }

    @Throws(Exception::class)
    fun process(input: Any?): Any {
        val packet = input as o.b_2
        val request = packet.a
        // Reading the format is inside its own try so that a failure there still closes the image
        // before the error propagates.
        val format = try {
            request.c
        } catch (e: Throwable) {
            (request.a as b1_2).close()
            throw e
        }
        val image = request.a
        val result: u.b_2
        try {
            // 35 is ImageFormat.YUV_420_888, which is encoded to JPEG here; 256 (JPEG) and 4101
            // (JPEG_R) are already compressed, and any other format is rejected.
            result = if (format != 35) {
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                processJpegImage(packet, format)
            } else {
                processYuvImage(packet)
            }
        } catch (e: Throwable) {
            (request.a as b1_2).close()
            throw e
        }
        (image as b1_2).close()
        return result
    }

    fun trackCameraDialogClick(mode: Int) {
        ll.c_2.a_4.f("SEARCH:camera-dialog", "dialog:$mode")
        // Mode 1 is reported as "retake"; every other mode is reported as "upload".
        val button = if (mode == 1) "retake" else "upload"
        val code = if (mode == 1) "app-c58e3e21" else "app-01e0c00d"
        NBManager.client().track(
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

    private fun ignoreLoadFailure(exception: GlideException?, model: Any?, imageTarget: v6.h_2<Drawable>?, isFirstResource: Boolean) {

    }

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = target as i8.i_2
        // Scaling is applied while d() is below e, and a factor below 1 is always applied, so
        // zooming out is never blocked.
        if (attacher.d() < attacher.e || scaleFactor < 1) {
            attacher.m.postScale(scaleFactor, scaleFactor, focusX, focusY)
            attacher.a()
        }
    }

    fun trackImageZoom() {
        val activity = target as GoodsImageZoomActivity
        // The flag is cleared after tracking, so the zoom event is sent only once until
        // needTrackZoom is set again.
        if (activity.needTrackZoom) {
            // This throws if imageList is null while tracking is pending.
            val images = activity.imageList!!
            val image: DetailsGoodsImage = images[activity.currentIndex]
            val sourceImages = activity.sourceImages
            // indexOf is -1 when the image is not in sourceImages, and 0 when sourceImages is
            // null.
            val indexOf = sourceImages?.indexOf(image) ?: 0
            ll.c_2.a_4.f("GOODS:imageDetail", "imageZoom:" + activity.goodsId + ":" + image.getPicId() + ":" + image.getPicType() + ":" + image.getColorId() + ":" + indexOf)
            val bean = NbEventBean("callback", targetType = null, scene = null)
            bean.targetType = "image:zoom"
            bean.scene = "goods:imageDetail"
            bean.goodsId = activity.goodsId.toString()
            bean.bizId = image.getPicId().toString()
            bean.index = indexOf
            bean.code = "app-e9e0ee74"
            bean.extend = mapOf("picType" to image.getPicType().toString(), "colorId" to image.getColorId().toString())
            NBManager.client().track(activity.pager, bean)
            activity.needTrackZoom = false
        }
    }

    fun processJpegImage(packet: o.b_2, format: Int): u.b_2 {
        val request = packet.a
        val image = request.a as b1_2
        val quirk = (target as retrofit2.h_2).b as IncorrectJpegMetadataQuirk?
        var bytes: ByteArray
        if (quirk != null) {
            val buffer: ByteBuffer = image.planes[0].buffer
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Walks the JPEG segments; if they do not lead to a start-of-scan marker (0xFFDA),
            // the data is cut at the first start-of-image marker (0xFFD8) found after offset 2.
            var startIndex = 0
            var searchIndex = 2
            var markerIndex = 2
            while (true) {
                if (markerIndex + 4 <= capacity && bytes[markerIndex] == (-1).toByte()) {
                    // Reaching the start-of-scan marker skips the search, so startIndex stays 0
                    // and the copy below keeps the data from its first byte.
                    if (bytes[markerIndex + 1] != (-38).toByte()) {
                        // The two bytes after a marker give the segment length big-endian,
                        // counting those two bytes but not the marker, hence the +2. For example,
                        // a marker at 2 with length bytes 0x00 0x10 moves the walk to 2 + 16 + 2 =
                        // 20.
                        markerIndex += (((bytes[markerIndex + 2].toInt() and 0xff) shl 8) or (bytes[markerIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val next = searchIndex + 1
                        if (next > capacity) {
                            startIndex = -1
                            break
                        }
                        if (bytes[searchIndex] == (-1).toByte() && bytes[next] == (-40).toByte()) {
                            startIndex = searchIndex
                            break
                        }
                        searchIndex = next
                    }
                    // With no start-of-image marker found the loop ends without copying, so bytes
                    // keeps the whole buffer up to its capacity.
                    if (startIndex == -1) {
                        break
                    }
                }
                // The copy ends at the buffer's limit rather than its capacity, which drops any
                // bytes past the limit.
                bytes = bytes.copyOfRange(startIndex, buffer.limit())
                break
            }
        } else {
            val buffer: ByteBuffer = image.planes[0].buffer
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        // A request without Exif data fails here with a NullPointerException rather than producing
        // an image.
        val exif: g_2 = Objects.requireNonNull(request.b)
        val size = request.d
        val matrix = request.g
        val captureResult = request.h
        val cropRect = request.e
        val rotation = request.f
        return u.b_2(bytes, exif, format, size, cropRect, rotation, matrix, captureResult)
    }

    @Throws(ImageCaptureException::class)
    fun processYuvImage(packet: o.b_2): u.b_2 {
        val request = packet.a
        val image = request.a as b1_2
        val cropRect = request.e
        // The crop rectangle and rotation are applied during encoding, so the result below
        // describes the cropped JPEG, not the sensor frame.
        val jpegBytes: ByteArray = try {
            androidx.camera.core.internal.utils.a_2.c(image, cropRect, packet.b, request.f)
        } catch (e: `ImageUtil$CodecFailedException`) {
            throw ImageCaptureException(1, "Failed to encode the image to JPEG.", e)
        }
        val exif: g_2 = try {
            val stream = ByteArrayInputStream(jpegBytes)
            g_2(q1.g_2(stream))
        } catch (e: IOException) {
            throw ImageCaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e)
        }
        // Because the bytes already hold only the crop, the new crop rectangle covers the whole
        // output. For example, a crop of (100, 50, 740, 530) gives size 640x480 and rect (0, 0,
        // 640, 480).
        val size = Size(cropRect.width(), cropRect.height())
        val rect = Rect(0, 0, cropRect.width(), cropRect.height())
        val sensorMatrix = request.g
        val matrix = Matrix(sensorMatrix)
        // The matrix is shifted by the crop origin so its coordinates refer to the cropped image;
        // for the crop above that is a translation of (-100, -50).
        matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
        // The output format is always 256 because the bytes are now JPEG-encoded.
        return u.b_2(jpegBytes, exif, 256, size, rect, request.f, matrix, request.h)
    }

    override fun accept(client: Any?, result: Any?) {
        val fidoClient = client as zzp
        @Suppress("UNCHECKED_CAST")
        val source = result as TaskCompletionSource<Any?>
        val callback = ja.b_2(source)
        (fidoClient.getService() as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    override fun accept(value: Any) {
        val owner = target
        when (kind) {
            3 -> {
                val model = owner as LokiOrderSearchViewModel
                // Page state 4 is set when b0_2.o reports false for the application, and 3
                // otherwise.
                if (!b0_2.o(model.getApplication())) {
                    model.setPageState(4)
                } else {
                    model.setPageState(3)
                }
            }

            4 -> {
                (owner as LoginBrandActivity).showPageState(6)
            }

            else -> {
                (owner as ConnectWhatsappViewModel).setPageState(6)
            }
        }
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).h
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).g
    }

    override fun getState(): Int {
        return 1
    }

    override fun h(): Int {
        val button = target as ExtendedFloatingActionButton
        // For example, a measured width of 200 with collapsedPadding 16, g 12 and h 20 gives 200 -
        // 32 + 12 + 20 = 200.
        return button.measuredWidth - button.collapsedPadding * 2 + button.g + button.h
    }

    override fun k(): i0_2 {
        return target as i0_2
    }

    override fun l(view: PickerView, previousPosition: Int, selectedPosition: Int) {
        when (kind) {
            21 -> {
                val item = view.adapter.a(selectedPosition) as lt.g_2
                val holder = target as lt.b_2
                holder.b.j.set(1, item.b)
                val picker = holder.b
                DateTimePickerView.e(picker, 0)
                picker.l.g()
            }

            22 -> {
                val picker = target as DateTimePickerView
                // The shift is the difference between positions, so moving from position 3 to
                // position 5 adds 2.
                picker.j.add(6, selectedPosition - previousPosition)
                DateTimePickerView.e(picker, 5)

                val nextPicker = picker.q
                if (nextPicker != null) {
                    nextPicker.g()
                } else {
                    DateTimePickerView.k(
                        lt.b_2(picker, 5),
                        lt.b_2(picker, 0),
                        picker.o,
                        picker.p
                    )
                }
            }

            else -> {
                val holder = target as lt.b_2
                val adjust = DateTimePickerView.f(holder.b, 4)
                val picker = holder.b
                val position = if (adjust) {
                    DateTimePickerView.g(picker, view, picker.j.get(12))
                } else {
                    selectedPosition
                }
                // When the position is adjusted, the selection is moved instead of storing the
                // value, and field 12 is left unchanged on this call.
                if (selectedPosition != position) {
                    picker.p.setSelectedItemPosition(position)
                } else {
                    val item = view.adapter.a(selectedPosition) as lt.g_2
                    picker.j.set(12, item.b)
                    picker.s = 0
                }
            }
        }
    }

    override fun m(l: Long) {
        val service = target as ScheduledExecutorService
        // Shutdown is synchronized on the executor so concurrent callers shut it down only once;
        // later calls see isShutdown and return.
        synchronized(service) {
            if (!service.isShutdown) {
                service.shutdown()
                try {
                    val timeUnit = TimeUnit.MILLISECONDS
                    // Running tasks get up to l milliseconds to finish before being cancelled with
                    // shutdownNow.
                    if (!service.awaitTermination(l, timeUnit)) {
                        service.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    service.shutdownNow()
                    // The interrupt flag is restored so the caller's thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun o(): UUID {
        return androidx.media3.common.g_2.a
    }

    override fun onFail(exception: GlideException?, model: Any?, imageTarget: v6.h_2<Drawable>?, isFirstResource: Boolean) {

    }

    override fun onLoadMore(delegate: RefresherDelegate) {
        val activity = target as LokiOrderDetailActivity
        // The delegate is stored on the activity before loading so later callbacks can reach it.
        activity.refresherDelegate = delegate

        val viewModel = activity.viewModel as LokiOrderDetailViewModel
        if (!viewModel.noMoreData) {
            val goodsIds = activity.recommendGoodsIds
            val page = viewModel.page
            // isFirstPage is true only when page is 1, and in that case the paging parameters and
            // offset are reset before the request.
            var isFirstPage = true
            if (page != 1) {
                isFirstPage = false
            }
            if (isFirstPage) {
                viewModel.page = 1
                val params = li.c_2(null, 63)
                viewModel.recommendParams = params
                viewModel.recommendOffset = 0
            } else if (page == 1) {
                viewModel.setLoadMoreState(1)
            }
            val observable = (viewModel.goodsDomain.value as GoodsDomain).getRecommendGoods(goodsIds, viewModel.page, viewModel.recommendParams)
            if (observable != null) {
                val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                observable.n(scheduler)
                    .k(scheduler)
                    .e(RecommendLoadAction(viewModel, isFirstPage))
                    .i(RecommendResponseHandler.INSTANCE)
                    .subscribe(
                        RecommendResultObserver(
                            viewModel,
                            f7.k_2.g(),
                            0
                        )
                    )
            }
        } else {
            // When there is no more data the load-more is finished at once and no request is made.
            delegate.finishLoadMore()
        }
    }

    override fun onSuccess(drawable: Drawable, model: Any?, imageTarget: v6.h_2<Drawable>?, source: DataSource?, isFirstResource: Boolean) {
        val owner = target
        when (kind) {
            6 -> {
                val view = owner as MeLevelInfoView
                val layoutParams = MeLevelInfoView.bindingOf(view).igMemberLevel.layoutParams
                layoutParams.height = com.google.firebase.b_2.h(view.context, 20)
                // The width keeps the drawable's aspect ratio at the fixed height. For example, a
                // 60x30 drawable with a 40 px height gets a width of 80.
                layoutParams.width = (drawable.intrinsicWidth / (drawable.intrinsicHeight * 1.0f) * layoutParams.height).toInt()
                MeLevelInfoView.bindingOf(view).igMemberLevel.layoutParams = layoutParams
            }

            else -> {
                ((owner as PushNoticeBar).binding as CompNoticeBarBinding).ivIcon.setImageDrawable(drawable)
                if (drawable is r6.b_2) {
                    drawable.a(1)
                    drawable.start()
                } else if (Build.VERSION.SDK_INT >= 28 && drawable is AnimatedImageDrawable) {
                    androidx.window.layout.a_2.r(drawable)
                    drawable.start()
                }
            }
        }
    }

    override fun p(request: dc.f_2, file: File, z: Boolean) {
        val holder = target as t1_2
        @Suppress("UNCHECKED_CAST")
        (holder.c as HashSet<File>).add(file)
        // The flag is only ever cleared here, so a single call with z false keeps it false for the
        // remaining files.
        if (!z) {
            (holder.d as AtomicBoolean).set(false)
        }
    }

    override fun q(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun test(value: Any): Boolean {
        val owner = target
        when (kind) {
            2 -> {
                val response = value as LokiResponse
                val model = owner as LokiOrderDetailViewModel
                // The code and response are stored before the success check, so they are also set
                // when the filter passes.
                model.responseCode = response.code.toInt()
                model.lokiResponse = response
                if (response.isSuccess()) {
                    return true
                }
                // For code 340 the data is parsed as CountryNoMatchData; if parsing throws, the
                // field is set to null and the page state still becomes 3.
                if (model.responseCode == 340) {
                    model.countryNoMatchData = runCatching {
                        Gson().fromJson(response.data, CountryNoMatchData::class.java)
                    }.getOrNull()
                }
                model.setPageState(3)
                return false
            }

            9 -> {
                val response = value as HttpResponse<*>
                if (!response.isSuccess()) {
                    // The failure callback is invoked only when a callback was supplied, and it is
                    // given a null first argument.
                    @Suppress("UNCHECKED_CAST")
                    val function = owner as Function2<Any?, Any?, Any?>?
                    function?.invoke(null, ImageUploadFailBean(1, "preSignedUpload fail"))
                }
                return response.isSuccess()
            }

            else -> {
                val response = value as HttpResponse<*>
                // This filter passes only for a successful response that also carries data; a
                // success with null data is treated as a failure.
                if (response.isSuccess() && response.data != null) {
                    return true
                }
                val model = owner as SearchFilterViewModel
                model.setPageState(3)
                model.pageStatus.postValue(3)
                return false
            }
        }
    }

    override fun w(): Boolean {
        return false
    }

    override fun z(eventDispatcher: h2.d_2?) {

    }

    override fun d(eventDispatcher: h2.d_2?) {

    }
}
