/*
 * Shows a gift semi-dialog for one goods item, identified by the goods_id and type_name extras.
 * initData requests the dialog content in the lifecycle scope. On success it fills in the title,
 * image, prices and link, sends tracking events and wires up the close actions. On any failure it
 * shows a toast and finishes one second later through FinishRunnable. The close icon, the confirm
 * button and a tap on the background all go through SemiDialogClickListener, which finishes the
 * activity.
 */
package com.renvovia.details.upgrade.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.BindClickListener as TrackClickListener
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.common.ActionParam
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.details.databinding.SemiDialogForGiftBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import com.xiaojinzi.component.anno.RouterAnno
import app.device.EnvManager
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import app.context.ToastUtils
import app.context.AppUtils
import viewmodel.CategoryListViewModel

@RouterAnno(host = "feature_details", path = "goods_semi_dialog")
class SemiDialogActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, SemiDialogForGiftBinding>() {

    companion object {
        const val GIFT_DIALOG_CLOSE = 0
        const val GIFT_DIALOG_GOT_ACTION = 1
        const val GIFT_DIALOG_BACKGROUND = 2
    }

    /**
     * Filled from the goods_id extra in onCreate; 0 is the missing-value default and makes the
     * activity finish.
     */
    var goodsId = 0

    var typeName = ""

    // Applies the configured theme style on top of the default theme, if one is set
    override fun getTheme(): Resources.Theme =
        EnvManager.themeResId?.let { getDefaultTheme().apply { applyStyle(it, true) } } ?: getDefaultTheme()

    override fun isMediaFetcher() = true

    override fun shouldTrackPage() = false

    override fun onCreate(bundle: Bundle?) {
        // Extras are read before super.onCreate so both fields are already set for anything the
        // base class runs during creation.
        goodsId = intent.getIntExtra("goods_id", 0)
        typeName = intent.getStringExtra("type_name") ?: ""
        super.onCreate(bundle)
        if (goodsId == 0) {
            finish()
            return
        }
    }

    override fun initData(bundle: Bundle?) {
        // Runs on the main dispatcher, so the response handling below can update views directly.
        lifecycleScope.launch(Dispatchers.Main) {
            // Any exception from the request other than cancellation ends in a toast and a delayed
            // close, not a crash.
            runCatching {
                GoodsDomainImpl.getSemiDialog(ActionParam.InnerParams(typeName, goodsId))
            }.onSuccess { resp ->
                if (resp != null && resp.isSuccess() && resp.getData() != null) {
                    resp.getData().info?.run {
                        // Swaps the loading container for the content once info is known to be
                        // present.
                        binding.semiDialogContentContainer.visibility = View.VISIBLE
                        binding.semiDialogLoadingContainer.visibility = View.GONE
                        val nbEventBean =
                            NbEventBean(eventType = "show", extend = mapOf<String, Any?>("eventHitId" to goodsId.toString()), code = "app-97019fbc")
                        NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
                        binding.semiDialogClose.setOnClickListener(SemiDialogClickListener(this@SemiDialogActivity, GIFT_DIALOG_CLOSE))
                        binding.semiDialogTitle.text = title
                        binding.semiDialogContentText.text = text
                        val glideLoadParams = GlideLoadParams()
                        glideLoadParams.imageView = binding.semiDialogGiftImage
                        glideLoadParams.url = goodsImage
                        glideLoadParams.transformation = ThemeHolder.brandTheme.colors.createService()
                        glideLoadParams.transition = GravityConfig(3, 2, 0)
                        MultiDelegate.getInstance().loadImageIntoView(binding.semiDialogGiftImage, ImageRequest(glideLoadParams))
                        binding.semiDialogGiftTitle.text = goodsTitle
                        binding.semiDialogGiftPromotePrice.text = promotionPriceText
                        // The sale price is shown struck through next to the promotion price.
                        binding.semiDialogGiftSalePrice.text = AppUtils.strikethrough(salePriceText)
                        binding.semiDialogGiftNum.text = num
                        binding.semiDialogMoreText.text = linkText
                        val moreEventBean = NbEventBean(
                            "show",
                            extend = mapOf<String, Any?>("eventHitId" to goodsId.toString()) + mapOf("linkUrl" to linkUrl),
                            code = "app-95e31d2d"
                        )
                        // Tracks clicks and exposure of the "more" link
                        val pager = PageManager.pager
                        val converter: ExposeConverter = a_2.g(pager, "pager", moreEventBean, "data")
                        // Clicks on the more link go through a tracking listener that receives the
                        // same event bean, converter and pager as the exposure registration below.
                        binding.semiDialogMoreText.setOnClickListener(
                            TrackClickListener(
                                0,
                                SwitchClickListener(1, this@SemiDialogActivity, this),
                                converter,
                                moreEventBean,
                                pager
                            )
                        )
                        b0_2.b(binding.semiDialogMoreText, pager, moreEventBean, converter, null)

                        // Enlarges the touch area of the "more" link within its parent
                        val moreText: View = binding.semiDialogMoreText
                        if (moreText.parent is ViewGroup) {
                            val group = moreText.parent as ViewGroup
                            // An existing touch delegate on the parent is kept, not replaced.
                            if (group.touchDelegate == null) {
                                group.touchDelegate = ExpandedTouchDelegate(moreText)
                            }
                            // Posted to the view's queue, so the area change runs after this
                            // binding code returns rather than during it.
                            moreText.post(ExpandAreaRunnable(group, moreText, 20, 15))
                        }
                        binding.semiDialogGotButton.text = okButtonText
                        binding.semiDialogGotButton.setOnClickListener(
                            SemiDialogClickListener(
                                this@SemiDialogActivity, GIFT_DIALOG_GOT_ACTION
                            )
                        )
                        // Giving the content its own listener makes it clickable. Taps inside the
                        // dialog body are then consumed there and do not fall through to the
                        // root's background-close listener.
                        binding.semiDialogContentContainer.setOnClickListener(ClickRouter(6))
                        binding.root.setOnClickListener(SemiDialogClickListener(this@SemiDialogActivity, GIFT_DIALOG_BACKGROUND))
                    }
                    // A successful response without info skips the binding block above, so this
                    // closes the screen instead of leaving the loading state visible.
                    if (resp.getData().info == null) {
                        showMessageAndClose(getString(R.string.common_text_network_unavailable))
                    }
                } else {
                    showMessageAndClose(resp?.getMessage() ?: getString(R.string.common_text_network_unavailable))
                }
            }.onFailure {
                // runCatching also catches CancellationException. Rethrowing it lets the coroutine
                // cancel normally when the lifecycle ends, instead of showing a toast.
                if (it is CancellationException) throw it
                // A failure without a message shows an empty toast but still closes the screen.
                showMessageAndClose(it.message ?: "")
            }
        }
    }

    /**
     * The toast is long, and the finish is posted on the root view with a 1000 ms delay, so the
     * screen stays open while the toast appears.
     */
    fun showMessageAndClose(msg: String) {
        ToastUtils.show(Toast.LENGTH_LONG, msg)
        binding.root.postDelayed(FinishRunnable(this), 1000)
    }
}
