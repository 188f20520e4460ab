/*
 * Builds a bottom share sheet from a list of ShareDialogBean items and reports its exposure when
 * created. onCreate does all view setup: it styles the container, binds close, cancel and outside
 * taps to dismissal, and shows a three-column grid of share targets. When imageUrl is non-empty it
 * switches to screenshot mode, with a customer-service entry and a loaded preview image. Tapping a
 * grid item passes its position to shareShortenAndReport, which reads data, shareParams,
 * shareModel and shareListener from this view.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import tracking.EventTracker as ClickTracker
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.model.CommonModel
import com.renvovia.business.widget.share.ShareItemAdapter
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker
import app.image.ImageLoadUtils
import image.ImageUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import android.graphics.drawable.BitmapDrawable
import apiclient.ApiClientFactory as RepositoryManager
import share.DetailCallback as ShareListener
import app.device.EnvManager
import java.io.File

class SharePopupView(
    context: Context,
    val data: MutableList<ShareDialogBean>,
    val scene: String = "details",
    shareParams: LinkedHashMap<String, String>? = null,
    val imageUrl: String? = null
) : BottomPopupView(context) {
    /**
     * Read-only view of the constructor map; shareShortenAndReport copies it into each request's
     * params.
     */
    val shareParams: Map<String, String>? = shareParams
    var shareModel: CommonModel? = null
    /**
     * Must be set before an item is tapped; when null, a tap only dismisses the popup.
     */
    var shareListener: ShareListener? = null

    init {
        addInnerContent()
    }

    override fun getImplLayoutId() = R.layout.biz_component_share_pop_view
    override fun onCreate() {
        // With no items the method returns before any binding or tracking, since the code below
        // reads data[0].
        if (data.isEmpty()) {
            return
        }
        // A non-empty imageUrl selects screenshot mode, which drives visibility, tracking flags
        // and the adapter below.
        val isScreenshotShare = !imageUrl.isNullOrEmpty()
        EnvManager.ensureInit()
        // shareModel stays null until this runs, and shareShortenAndReport then gets no short
        // link.
        shareModel = CommonModel(RepositoryManager())
        // Exposure and the legacy show event use the first item's goodsId only.
        val goodsId = data[0].goodsId
        val bean = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>() + mapOf(
                "screenshotShare" to isScreenshotShare.toString()
            ) + mapOf<String, Any?>("modulePos" to "pop:share", "pagePath" to "popShare", "skc" to goodsId.toString()),
            code = "app-ae67b30c"
        )
        //新埋点
        ExposeHelper.bindExpose(this, PageManager.pager, bean, ExposeConfig.defaultConfig())
        //老埋点
        EventTracker.trackShow("POPSHARE:$goodsId", "popShare")

        val shareGroup = findViewById<View>(R.id.share_container)
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        val radius = com.google.firebase.b_2.h(context, 10).toFloat()
        // Radii come in x/y pairs from the top-left corner clockwise, so only the top two corners
        // are rounded.
        drawable.cornerRadii = arrayOf(
            radius,
            radius,
            radius,
            radius,
            0f,
            0f,
            0f,
            0f
        ).toFloatArray()
        shareGroup.background = drawable
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val textCancel = findViewById<TextView>(R.id.text_cancel)
        val shareRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        //关闭按钮ubc上报
        ClickTracker.bindClick(
            ivClose,
            PageManager.pager,
            ClickTracker.buildClickEvent(
                "btn:close:popup",
                "goods:shareBtn:popup",
                "app-88334c9e"
            ).apply {
                // Assigning extend replaces whatever map buildClickEvent set with just the
                // screenshotShare flag.
                extend = mapOf(
                    "screenshotShare" to isScreenshotShare.toString()
                )
            },
            DismissPopupClickListener(this, 0)
        )
        textCancel.setOnClickListener(DismissPopupClickListener(this, 1))
        //客服容器
        val customerServiceContainer = findViewById<View>(R.id.share_customer_service_container)
        //客服
        val customerService = findViewById<TextView>(R.id.text_customer_service)
        // OR keeps the existing paint flags and adds underlining.
        customerService.paintFlags = customerService.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val topContainer = findViewById<ViewGroup>(R.id.share_top_container)
        val imageContainer = findViewById<ViewGroup>(R.id.share_image_container)
        topContainer.setOnClickListener(DismissPopupClickListener(this, 2))
        imageContainer.setOnClickListener(ClickRouter(0))
        // Screenshot mode hides cancel and shows the customer-service and image containers;
        // otherwise the reverse.
        textCancel.isVisible = !isScreenshotShare
        customerServiceContainer.isVisible = isScreenshotShare
        imageContainer.isVisible = isScreenshotShare
        if (isScreenshotShare) {
            val customerServiceDrawable = GradientDrawable().apply {
                setColor(Color.parseColor("#FFF3D2"))
                val radiusCs = com.google.firebase.b_2.h(context, 4).toFloat()
                cornerRadii = arrayOf(
                    radiusCs, radiusCs, radiusCs, radiusCs, 0f, 0f, 0f, 0f
                ).toFloatArray()
            }
            customerServiceContainer.background = customerServiceDrawable
            // The customer-service entry is wired only in screenshot mode, with a click event
            // built for the "screenshot" entrance.
            ClickTracker.bindClick(
                customerServiceContainer,
                PageManager.pager,
                EntranceHelper.buildClickEvent("screenshot", null),
                ClickHandler(22, CsParam("screenshot"), this)
            )
            val shareImage = findViewById<ImageView>(R.id.share_image)
            val shareImageBottomIcon = findViewById<View>(R.id.share_download_icon)
            var imageFile: File? = null
            //截图分享加载图片回显
            val shareImageListener =
                object : GlideLoadListener {
                    override fun onSuccess(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<*>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ) {
                        // A resource that is not a BitmapDrawable yields a null bitmap, which
                        // clears the preview yet still shows the download icon.
                        val bitmap = (resource as? BitmapDrawable)?.bitmap
                        shareImage.setImageBitmap(bitmap)
                        shareImageBottomIcon.isVisible = true
                        imageFile = ImageUtils.saveImage(bitmap)
                    }

                    // A failed load leaves the preview and icon as the layout set them.
                    override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {}
                }
            // imageUrl is non-null here because isScreenshotShare requires it to be non-empty.
            ImageLoadUtils.loadImage(imageUrl!!, shareImageListener, false)
        }
        val shareAdapter = ShareItemAdapter(data, isScreenshotShare)
        shareRecyclerView.run {
            // Three columns per row, so for example five targets fill two rows.
            layoutManager = GridLayoutManager(context, 3)
            adapter = shareAdapter
            setHasFixedSize(true)
        }
        // The position indexes data directly, since the adapter is built over the same list.
        shareAdapter.setOnItemClickListener { _, _, position ->
            shareShortenAndReport(position, isScreenshotShare)
        }
    }

}
