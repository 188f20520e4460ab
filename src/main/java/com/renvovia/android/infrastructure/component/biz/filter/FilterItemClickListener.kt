/*
 * Handles clicks for several unrelated lists. It picks the behavior by an integer kind and casts
 * the untyped data and extra fields back to the types that kind expects. The cases cover toggling
 * a filter group, calling a goods card's delete listener, picking a chooser entry, selecting a
 * payment sub-option, following a home pop link, and choosing a language. Several branches change
 * model flags and then call notifyItemChanged, so only the affected rows rebind. A kind paired
 * with the wrong data fails at the cast.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.os.Bundle
import android.view.View
import app.context.AppContext
import app.country.CountryAdapter
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.site.bean.LangItem
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.country.SiteBean
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.widget.dialog.MediaPickerChooserAdapter
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.adapter.trickingAction
import com.renvovia.components.bean.preview.OrderPreviewCheckedPaymentSubOptionBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean
import com.renvovia.components.order.preview.OrderPreviewPaymentSubOptionHolder
import com.renvovia.components.order.preview.PaymentSubOptionAdapter2
import com.renvovia.home.util.HomePopHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.RouterHelper

class FilterItemClickListener : View.OnClickListener {
    /**
     * data and extra hold objects whose types depend on kind, and each branch of onClick casts
     * them back.
     */
    private var data: Any
    private var extra: Any
    private var position: Int
    private var kind: Int
    // 0 筛选项展开/收起 1 商品卡片点击 2 选择弹窗条目点击 3 支付子选项点击 4 首页弹窗跳转 其他 语言选项点击




    constructor(data: Any, extra: Any,position: Int,kind:Int){
        this.data = data
        this.extra = extra
        this.position = position
        this.kind = kind

    }

    /**
     * Chooser adapters use this constructor, which fixes kind to 2 and keeps the label as extra.
     */
    constructor(adapter : MediaPickerChooserAdapter,position:Int,label:CharSequence){
        this.data = adapter
        this.extra = label
        this.position = position
        this.kind = 2
    }



    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                val filterListBody = data as FilterListBody
                val filterMenuAdapter = extra as FilterBottomSheetMenuAdapter
                // Flips the group's expansion flag and sends the new value in a payload bundle, so
                // the adapter can apply a partial update to that row instead of a full rebind.
                val expansion = !filterListBody.isExpansion
                filterListBody.isExpansion = expansion
                val payloads = Bundle()
                payloads.putBoolean("filter_expand", filterListBody.isExpansion)
                filterMenuAdapter.notifyItemChanged(position, payloads)
            }
            1 -> {
                val card = data as UbcGoodsCard
                val bean = extra as GoodsItemBean
                // Passes the goodsId, the position and isRecommend to the card's deleteListener;
                // nothing happens when it is null.
                card.deleteListener?.onPageRangeChanged(bean.goodsId, position, bean.isRecommend)
            }
            2 -> {
                val adapter = data as MediaPickerChooserAdapter
                val label = extra as CharSequence
                // Hands the clicked position and label to the adapter's item click lambda; nothing
                // happens when it is null.
                adapter.itemClickListener?.invoke(position, label)
            }
            3 -> {
                val itemBean = data  as OrderPreviewPaymentSubOptionItemBean
                val adapter = extra as PaymentSubOptionAdapter2
                // The item's events run first, even when the item is already checked and the
                // selection stays as it is.
                itemBean.eventList.performEvent(adapter.lokiContext, adapter.context, null)

                adapter.onItemClickListener?.run {
                    // onItemClickListener must be an OrderPreviewPaymentSubOptionHolder, whose
                    // option owns the displayed list; the cast throws otherwise.
                    val subOption = (this as OrderPreviewPaymentSubOptionHolder).option
                    val subOptionList = subOption.displayOptions
                    // Clicking a sub-option that is already checked returns early, so clicking it
                    // again can't clear the selection.
                    if (subOptionList[position].checked) {
                        return@run
                    }
                    // Single-choice pass: the clicked index becomes checked and is stored in the
                    // context, and every other checked row is cleared. For example, with row 0
                    // checked and a click on row 2, rows 0 and 2 are rebound and row 1 is left
                    // alone.
                    subOptionList.forEachIndexed { index, bean ->
                        val tracking = (bean as OrderPreviewPaymentSubOptionItemBean).tracking
                        if (index == position) {
                            val click = "onClick"
                            // Sends the first tracking entry of the item's onClick tracking type,
                            // if there is one.
                            trickingAction(tracking?.find {
                                it.type == click
                            }?.tracking?.getOrNull(0),
                                LinkedHashMap(), subOption.lokiContext)
                            subOptionList[index].checked = !subOptionList[index].checked
                            // Stores the payment params and the chosen sub-option under fixed keys
                            // in the context's extend map; nothing is stored when lokiContext or
                            // extend is null.
                            subOption.lokiContext?.extend?.put(
                                "KEY_PAYMENT_OPTION_PARAMS", mapOf(
                                    "upiMode" to "intent", "subOptionCode" to bean.code?.data

                                )
                            )

                            subOption.lokiContext?.extend?.put(
                                "KEY_CHECKED_PAYMENT_SUB_OPTION",
                                if (subOptionList[index].checked) OrderPreviewCheckedPaymentSubOptionBean(
                                    subOptionList[index].name?.data,
                                    subOptionList[index].code?.data,
                                    subOptionList[index].icon?.data,
                                    subOptionList[index].scheme?.data,
                                    subOptionList[index].packageName?.data
                                )
                                else OrderPreviewCheckedPaymentSubOptionBean()
                            )

                            subOption.binding.root.adapter?.notifyItemChanged(index)
                        } else {
                            // Only rows that were checked before are rebound, so rows that didn't
                            // change keep their views.
                            val oldChecked = subOptionList[index].checked
                            subOptionList[index].checked = false
                            if (oldChecked) {
                                subOption.binding.root.adapter?.notifyItemChanged(index)
                            }
                        }

                    }
                }
            }


            4 -> {
                val homePopHelper = data as HomePopHelper
                val info = extra as MediaCommonBody
                val context = homePopHelper.container.context
                val url = info.jumpUrl
                val params = android.support.v4.media.session.a_2.g(4101, "go_login_source_page")
                // Navigates to the pop's jumpUrl first and then counts this showing.
                RouterHelper.navigate(context, url, params)
                // The stored value is today's date as yyyyMMdd, a dash and the new count; if 2
                // showings were counted so far, the key ends in -3.
                val shownCount = HomePopHelper.getShownCountToday() + 1
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                val key = "${sdf.format(Date())}-${shownCount}"
                AppCacheHelper.putStringPref(AppContext.getContext(), "home_pop_threshold", key)

                // position acts as the daily limit here: once today's count reaches it, the pop
                // container is emptied and hidden.
                if (HomePopHelper.getShownCountToday() >= position) {
                    homePopHelper.container.removeAllViews()
                    homePopHelper.container.visibility = View.GONE
                }

            }
            else ->{

                val langItem = data as LangItem
                val adapter = extra as CountryAdapter
                // Clicking the language that is already checked does nothing.
                if (!langItem.isChecked) {
                    // Walks every row. It unchecks any checked language row, gives the checked
                    // site the new languageTag and clears the language of other sites that still
                    // have one, rebinding each changed row.
                    for (i in 0 until adapter.itemCount) {
                        val datas = adapter.innerList[i]
                        val siteValue = datas.obj
                        if (siteValue is LangItem) {
                            if (siteValue.isChecked) {
                                siteValue.isChecked = false
                                adapter.notifyItemChanged(i)
                            }
                        }

                        if (siteValue is SiteBean) {
                            if (siteValue.checked) {
                                siteValue.language = langItem.languageTag
                                adapter.notifyItemChanged(i)
                            } else if (!siteValue.checked) {
                                if (siteValue.language != null && siteValue.language!!.isNotEmpty()) {
                                    siteValue.language = ""
                                    adapter.notifyItemChanged(i)
                                }
                            }
                        }

                    }
                    // Also clears checked languages nested under sites; these children change
                    // without any notify call.
                    for (siteBean in adapter.items.filterIsInstance<SiteBean>()) {
                        for (languageItem in siteBean.getChildren().filterIsInstance<LangItem>()) {
                            if (languageItem.isChecked) {
                                languageItem.isChecked = false
                            }
                        }
                    }
                    // The clicked language is checked last, so the clearing passes above can't
                    // undo it.
                    langItem.isChecked = true
                    adapter.notifyItemChanged(position)
                }

            }
        }
    }

}
