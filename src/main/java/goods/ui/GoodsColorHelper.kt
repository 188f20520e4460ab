/*
 * Shared helpers for goods cards and their dialogs. They decide how many grid columns a colour
 * image spans and its GravityConfig, load and preload colour images through MultiDelegate, and
 * build the cart-count and error dialogs with DialogBuilder. getColumnLayout is the one source of
 * span and GravityConfig for both getColorImageSize and addSelectedColorImage, so changing it
 * affects display and preloading alike. The object holds no state, and each call stands alone.
 */
package goods.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bgfull.BgFullItemAdapter
import app.bgfull.GoodsImageLoadListener
import app.context.AppContext
import app.context.AppUtils
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader
import com.google.android.material.datepicker.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.guide.GuideLayoutListener
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.goods.CartCountResult
import com.renvovia.common.imageloader.ImagePreloadData
import com.renvovia.common.net.model.ErrorData
import com.renvovia.theme.ThemeHolder

object GoodsColorHelper {
    /**
     * Returns true as soon as any colour has a non-blank image URL or a non-blank name. A null
     * list, an empty list, or one where every entry lacks both gives false.
     */
    fun hasIncompleteColor(list: MutableList<GoodsItemBean.ColorBean>?): Boolean {
        return list?.find {
            !AppUtils.isBlankOrNull(it.colorImageUrl) || !AppUtils.isBlankOrNull(it.colorName)
        }.run { this != null }
    }

    fun getColorImageSize(colorBean: GoodsItemBean.ColorBean): GravityConfig {
        return getColumnLayout(colorBean).second
    }

    /**
     * first：占多少列，
     * second：图片显示方式
     **/
    fun getColumnLayout(colorBean: GoodsItemBean.ColorBean): Pair<Int, GravityConfig> {
        // Example: columnSize 1 gives (2, GravityConfig(0, 2)); any other value, such as 0 or 3,
        // gives (1, GravityConfig(1, 0)).
        return when (colorBean.columnSize) {
            1 -> {
                2 to GravityConfig(0, 2)
            }
            else -> {
                1 to GravityConfig(1, 0)
            }
        }
    }

    fun loadColorImage(
        url: String,
        gravity: GravityConfig,
        imageView: ImageView? = null,
        listener: GoodsImageLoadListener? = null
    ) {
        // The application context is used for every request, so callers pass none; imageView and
        // listener may both stay null.
        MultiDelegate.getInstance().loadImage(
            AppContext.getApplication(),
            ImageRequest(GlideLoadParams().apply {
                this.url = url
                transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
                format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
                transition = gravity
                progressListener = listener
                this.imageView = imageView
            })
        )
    }

    /**
     * Sends the same request as the four-argument form, with no target view and no listener.
     */
    fun loadColorImage(url: String, gravity: GravityConfig) {

        loadColorImage(url, gravity, null, null)
    }

    fun addSelectedColorImage(list: ArrayList<ImagePreloadData>, bean: GoodsItemBean) {
        // Falls back to the first colour when nothing is selected. Example: with 3 colours,
        // position 2 adds that colour's goods image, while position 3 or a null colorBeanList adds
        // nothing.
        val index = bean.colorSelectBean?.position ?: 0
        if ((bean.colorBeanList?.size ?: 0) > index) {
            bean.colorBeanList?.get(index)?.run {
                // A missing colorGoodsImageUrl is preloaded as an empty string, paired with the
                // GravityConfig that getColumnLayout gives for display.
                list.add(
                    ImagePreloadData(
                        this.colorGoodsImageUrl ?: "",
                        getColumnLayout(this).second
                    )
                )
            }
        }
    }

    fun showCartCountDialog(
        cartCountResult: CartCountResult,
        context: Context,
        confirmCallback: (() -> Unit),
        cancelCallback: (() -> Unit)
    ) {
        // apply returns the builder itself, so dialog below is this DialogBuilder after show2 has
        // run.
        val dialog = DialogBuilder(context).apply {
            title = cartCountResult.title
            content = cartCountResult.content
            cancelable = true
            if (cartCountResult.itemList.isNotEmpty()) {
                val rv = object : RecyclerView(context) {
                    // Replaces the parent's height spec with an AT_MOST cap of b_2.h(context,
                    // 110), so the list may be shorter but never taller; width is measured as
                    // requested.
                    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
                        super.onMeasure(
                            widthSpec,
                            View.MeasureSpec.makeMeasureSpec(
                                b_2.h(context, 110),
                                View.MeasureSpec.AT_MOST
                            )
                        )
                    }
                }.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val adapter = BgFullItemAdapter(context, cartCountResult.itemList)
                    this.adapter = adapter
                    layoutParams = FrameLayout.LayoutParams(
                        if (cartCountResult.itemList.size > 2) {
                            FrameLayout.LayoutParams.MATCH_PARENT
                        } else {
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        },
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                }
                setClickView(rv)
            }
            confirmAction = d_2(
                cartCountResult.confirmButton.text,
                12f,
                34,
                confirmCallback
            )
            cancelAction = d_2(
                cartCountResult.cancelButton.text,
                12f,
                34,
                cancelCallback
            )
            show2()
        }
        // Attached after show2(); if customView is still null, no layout listener is added.
        dialog.customView?.addOnLayoutChangeListener(GuideLayoutListener(3, dialog, context))
    }

    fun showErrorDialog(
        context: Context,
        data: ErrorData?,
        action: (() -> Unit)
    ) {
        // Without error data no dialog is shown and action is never called.
        data ?: return
        DialogBuilder(context).apply {
            title = data.title
            content = data.msg
            cancelable = true
            // The icon view is a centred square of b_2.h(context, 90) on each side; it is set as
            // the click view and then loaded through the GlideImageLoader.
            if (data.icon != null) {
                val iv = ImageView(context).apply {
                    val dp90Px = b_2.h(context, 90)
                    layoutParams = FrameLayout.LayoutParams(
                        dp90Px, dp90Px
                    ).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                }
                setClickView(iv)
                (MultiDelegate.getInstance().imageLoader as GlideImageLoader).load(
                    iv.context, ImageRequest(GlideLoadParams().apply {
                        imageView = iv
                        url = data.icon
                        transition = GravityConfig(1, 2, 0)
                    })
                )
            }
            // Only a confirm button is configured, unlike the cart-count dialog; its extra fields
            // come from disableButtonText and countDown.
            confirmAction = d_2(
                data.buttonText,
                12f,
                34,
                action
            ).apply {
                g = data.disableButtonText
                h = data.countDown
            }
            show2()
        }
    }
}
