/*
 * Routes clicks from many unrelated views through one View.OnClickListener. Each instance is built
 * with an integer kind plus two captured objects, and onClick casts target and arg back to the
 * types that kind expects before acting. The actions include moving the single checked row in a
 * translate-language list, resetting filter selections, navigating by route, sending tracking
 * events, saving a shared bitmap to media storage and copying text to the clipboard. The kind
 * chosen at construction fixes the casts, so a mismatched target or arg throws ClassCastException
 * at click time, and kinds without a branch do nothing.
 */
package app.clicks

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.infrastructure.component.biz.filter.FilterBottomSheetMenuAdapter
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBottomSheetDialog
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterTopSheetDialog
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.infrastructure.component.biz.push.UbcPushPermissionMgr
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup
import com.renvovia.android.infrastructure.component.biz.widget.SharePopupView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.base.test.RuntimeInfoActivity
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.body.common.TagCommonBody
import com.renvovia.business.body.details.TranslateListResponseBody
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.util.ImageSaver
import com.renvovia.business.widget.EditTextSuperV1
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.cart.CartBatchClean
import com.renvovia.details.xulong.dialog.BottomTranslateDialogAdapter
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.library.bean.NbEventBean
import util.DensityUtils
import callback.OwnerCallback
import com.renvovia.details.xulong.dialog.BottomTranslateDialog
import kotlin.jvm.internal.Ref
import jp.RouterHelper
import settings.SystemSettings
import app.context.ToastUtils
import tracking.EventTracker as ClickTracker
import java.io.File

// Shared click listener; [kind] selects the action run for the captured [target] and [arg]
class ClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : View.OnClickListener {
    /**
     * Kind 3 comes from the first secondary constructor and kind 25 from the second; every other
     * kind must be built through the primary constructor with the matching target and arg.
     */
    override fun onClick(v: View?) {
        when (kind) {
            3 -> run {
                val adapter = this.target as BottomTranslateDialogAdapter
                val holder = this.arg as BaseViewHolder
                // Swaps the checked row only when the tapped row differs from it; tapping the
                // checked row again skips the swap but still reaches the dismiss step. For
                // example, with row 2 checked and row 5 tapped, row 2 is unchecked and refreshed,
                // then row 5 is checked and refreshed.
                if (adapter.selectedPosition != holder.absoluteAdapterPosition) {
                    // -1 means no row is checked yet, so there is no old row to clear.
                    if (adapter.selectedPosition != -1) {
                        (adapter.data[adapter.selectedPosition] as TranslateListResponseBody).isChecked = false
                        val bundle = Bundle()
                        bundle.putBoolean("key_payload_select_position", false)
                        // The bundle goes to notifyItemChanged as a payload rather than as a plain
                        // change, so the adapter's payload-aware bind receives the new selection
                        // flag.
                        adapter.notifyItemChanged(adapter.selectedPosition, bundle)
                    }
                    // selectedPosition must be updated before the new row is checked, because the
                    // next steps index data with it.
                    adapter.selectedPosition = holder.absoluteAdapterPosition
                    (adapter.data[adapter.selectedPosition] as TranslateListResponseBody).isChecked = true
                    val bundle = Bundle()
                    bundle.putBoolean("key_payload_select_position", true)
                    adapter.notifyItemChanged(adapter.selectedPosition, bundle)
                }
                // Once a row is selected, the dialog behind the listener is closed; the listener
                // must be an OwnerCallback whose owner is a BottomTranslateDialog, or the casts
                // throw.
                if (adapter.selectedPosition != -1) {
                    val listener = adapter.languageSelectListener
                    if (listener != null) {
                        val dialog = (listener as OwnerCallback).owner as BottomTranslateDialog
                        // Dismisses only while the dialog is showing, so a repeated tap after it
                        // has closed does nothing.
                        if (dialog.isShow) {
                            dialog.dismiss()
                        }
                    }
                }
            }

            // Resets the bottom-sheet filter. Filters of type 0, and filters hidden both inside
            // and outside the sheet, keep their selections, and a null option list counts as
            // empty.
            14 -> run {
                val dialog = this.target as UbcFilterBottomSheetDialog
                dialog.clearListener?.run()
                // clear every option of the visible, non-zero-type filters
                dialog.dataList
                    .filter { it.type != 0 }
                    .filter { it.showFlag || it.outerShowFlag }
                    .flatMap { it.optionList ?: emptyList() }
                    .forEach {
                        // Unchecking alone would leave a custom price range behind, so both range
                        // ends are nulled as well.
                        it.isChecked = false
                        it.selectedPriceBegin = null
                        it.selectedPriceEnd = null
                    }
                (this.arg as RecyclerView?)?.adapter?.notifyDataSetChanged()
            }

            // The title update runs first, then the click is forwarded to the adapter's label
            // listener; if no listener is set, forwarding is skipped.
            15 -> run {
                val setTitle = this.target as () -> Unit
                val adapter = this.arg as FilterBottomSheetMenuAdapter
                setTitle()
                adapter.onLabelClickListener?.onClick(v)
            }

            // Does the same reset as kind 14, but for the top sheet's single filter body, with no
            // type or visibility check; a null RecyclerView skips the refresh.
            16 -> run {
                val dialog = this.target as UbcFilterTopSheetDialog
                dialog.clearListener?.run()
                dialog.filterListBody.optionList?.forEach {
                    it.isChecked = false
                    it.selectedPriceBegin = null
                    it.selectedPriceEnd = null
                }
                (this.arg as RecyclerView?)?.adapter?.notifyDataSetChanged()
            }

            17 -> run {
                val card = this.target as UbcGoodsCard
                val data = this.arg as GoodsItemBean
                // copywritting is asserted non-null, so a card without it throws here.
                RouterHelper.navigate(card.context, data.copywritting!!.jumpUrl)
            }

            // Calls the captured color callback with the bound ColorBean and a fixed second
            // argument of 0.
            18 -> (this.target as (GoodsItemBean.ColorBean, Int) -> Unit)(
                this.arg as GoodsItemBean.ColorBean, 0
            )

            19 -> run {
                val pager = this.target as Pager
                val config = this.arg as UbcPushPermissionMgr.PushRemoteConfig
                // The push-guide click is tracked and acted on only when c_2.p(1000) returns
                // false.
                if (!c_2.p(1000)) {
                    // A missing resource puts a null url into the event extras.
                    val ext = mapOf(
                        "url" to config.resource?.url,
                        "actionType" to config.actionType
                    )
                    NBManager.getInstance().dispatchEvent(
                        pager,
                        NbEventBean(
                            "click", null, null, "pop:pushGuide", "pushGuide", null, null, null,
                            null, null, null, null, ext, "app-60749ffe"
                        )
                    )
                    // v is asserted non-null, because its context is needed to open the settings
                    // screen.
                    val view = v!!
                    // Only this action type opens the system notification settings, passing the
                    // package name and uid; any other action type is tracked only.
                    if (config.actionType == "openSystemPushSetting") {
                        val context = view.context
                        val uid = context.applicationInfo.uid
                        SystemSettings.openNotificationSettings(context, context.packageName, uid)
                    }
                }
            }

            // Sends an add-bag click for the SKU popup with retCode fixed at -1 and the button's
            // type. goodsId stays null when the popup has no skuViewData.
            20 -> run {
                val popup = this.target as BottomSkuPopupView
                val pager = PageManager.pager
                var goodsId: String? = null
                val skuViewData = popup.skuDialogBean.skuViewData
                if (skuViewData != null) {
                    goodsId = skuViewData.goodsId.toString()
                }
                ClickTracker.sendClick(
                    pager, null, popup.scene, goodsId, "app-82374033",
                    mapOf(
                        "retCode" to "-1",
                        "buttonType" to (this.arg as AddBagButton).buttonType.toString()
                    )
                )
            }

            21 -> run {
                val tag = this.target as TagCommonBody
                val group = this.arg as BizTagGroup
                if (!c_2.p(1000)) {
                    // A non-empty jumpUrl wins. Only without one does a semiDialog action build a
                    // route, with typeName defaulting to gift and goodsId to 0; for example, a
                    // null actionParam gives /semiDialog?typeName=gift&goodsId=0.
                    val jumpUrl = tag.jumpUrl
                    if (!jumpUrl.isNullOrEmpty()) {
                        RouterHelper.navigate(group.context, tag.jumpUrl)
                    } else if (tag.actionType == "semiDialog") {
                        val typeName = tag.actionParam?.params?.typeName ?: "gift"
                        val goodsId = tag.actionParam?.params?.goodsId ?: 0
                        RouterHelper.navigate(
                            group.context,
                            "/semiDialog?typeName=$typeName&goodsId=$goodsId"
                        )
                    }
                }
            }

            22 -> run {
                val param = this.target as CsParam
                val popup = this.arg as SharePopupView
                // Takes the first chat entry whose bizName matches the param; when there is no
                // config list or no match, nothing opens.
                val config = DensityUtils.chatConfig
                    ?.aichat_entry_list
                    ?.firstOrNull { it.bizName == param.bizName }
                if (config != null) {
                    EntranceHelper.goUrl(popup.context, param, config.needLogin, config.url)
                }
            }

            23 -> run {
                // The bitmap is read from the Ref holder at click time, so a bitmap stored after
                // the listener was created is still used. A null element skips everything,
                // including both toasts.
                val bitmapRef = this.target as Ref.ObjectRef<*>
                val popup = this.arg as SharePopupView
                val element = bitmapRef.element
                if (element != null) {
                    val bitmap = element as Bitmap
                    val context = popup.context
                    // The millisecond timestamp gives each save its own name, in the form
                    // detail_image_<millis>.jpg.
                    val fileName = "detail_image_" + System.currentTimeMillis() + ".jpg"
                    val directory = ""
                    val contentResolver = context.contentResolver
                    val fileCallback: File? = null
                    // insertImage yields the new entry's uri or null; a null uri falls through to
                    // the failure toast.
                    val uri = ImageSaver.insertImage(contentResolver, fileName, directory, fileCallback)
                    var savedUri: Uri? = null
                    if (uri != null) {
                        // An exception from openOutputStream becomes null, so it follows the same
                        // path as a null stream.
                        val stream = try {
                            contentResolver.openOutputStream(uri)
                        } catch (e: Exception) {
                            e.toString()
                            null
                        }
                        if (stream != null) {
                            // use closes the stream even if compressing at quality 80 or the
                            // notifySaved call throws.
                            stream.use {
                                bitmap.compress(ImageSaver.compressFormatOf(fileName), 80, it)
                                ImageSaver.notifySaved(uri, context, contentResolver, fileCallback)
                            }
                            savedUri = uri
                        } else {
                            // Without a stream, the inserted entry is passed to discardEntry and
                            // the save counts as failed.
                            ImageSaver.discardEntry(contentResolver, uri)
                        }
                    }
                    // savedUri is set only after a stream was opened and written, so it alone
                    // decides which toast is shown.
                    if (savedUri != null) {
                        ToastUtils.show(0, popup.context.getString(R.string.detail_share_save_img_success))
                    } else {
                        ToastUtils.show(0, popup.context.getString(R.string.detail_share_save_img_failed))
                    }
                }
            }

            25 -> run {
                // Passes the field's current text, converted to a String, to the captured
                // callback.
                val editText = this.arg as EditTextSuperV1
                (this.target as (String) -> Unit)(editText.text.toString())
            }

            26 -> run {
                val textView = this.target as TextView
                val activity = this.arg as RuntimeInfoActivity
                // The same text serves as both the clip label and the clip content.
                val text = textView.text.toString()
                (activity.getSystemService("clipboard") as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(text, text))
                ToastUtils.showRes(R.string.ubc_copied)
            }

            28 -> run {
                // Runs the captured DOM events with the cart-clean view's loki context and Android
                // context, and null as the last argument.
                val events = this.target as List<DomEvent?>
                val clean = this.arg as CartBatchClean
                performEvent(events, clean.lokiContext, clean.context, null)
            }

        }
    }

    /**
     * Builds kind 3, with the adapter as target and the holder as arg, which the language-row
     * branch casts back.
     */
    constructor(
        adapter: BottomTranslateDialogAdapter,
        holder: BaseViewHolder,
        data: TranslateListResponseBody
    ) : this(3, adapter, holder)

    /**
     * Builds kind 25, with the text callback as target and the input field as arg.
     */
    constructor(setState: (String) -> Unit, input: EditTextSuperV1) : this(25, setState, input)
}
