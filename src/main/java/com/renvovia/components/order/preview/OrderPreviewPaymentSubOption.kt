/*
 * Shows the payment sub-options of an order preview as a horizontal list. applyDomBlock parses the
 * block JSON, then restores or clears the remembered choice in the Loki context's extend map. It
 * keeps only options whose packageName appears in the app list from c_2.c, and shows all options
 * when none match. It splits lists longer than five into four shown items plus a "more" item,
 * putting the rest in moreOptions. The lists are shared by reference with
 * PaymentSubOptionAdapter2, so they are changed in place and then refreshed, and onBind must
 * supply the lokiContext that the adapter reads.
 */
package com.renvovia.components.order.preview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.c_2
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.preview.OrderPreviewCheckedPaymentSubOptionBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean
import com.renvovia.components.databinding.CompOrderPreviewPaymentSubOptionBinding
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import org.json.JSONArray
import org.json.JSONObject

class OrderPreviewPaymentSubOption(mContext: Context) :
    Component<CompOrderPreviewPaymentSubOptionBinding>(mContext) {
    // ✅ 显示在页面上展示的选项
    val displayOptions = ArrayList<OrderPreviewPaymentSubOptionItemBean>()
    /**
     * Holds the options from index 4 onward when more than five would be shown.
     */
    private val moreOptions = ArrayList<OrderPreviewPaymentSubOptionItemBean>()
    /**
     * Holds the actions of the last block that parsed successfully.
     */
    private val actions = ArrayList<ActionBean>()
    private val adapter: PaymentSubOptionAdapter2

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        // The adapter receives these list objects themselves, so later clear and addAll calls here
        // change its data without creating a new adapter.
        adapter = PaymentSubOptionAdapter2(mContext, displayOptions, moreOptions, actions)
        
        binding.root.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = this@OrderPreviewPaymentSubOption.adapter
        }
    }

    override fun applyDomBlock(block: DomBlock?, json: String?, dableIndex: Int) {
        super.applyDomBlock(block, json, dableIndex)

        // Malformed JSON gives null instead of throwing, so the old actions are kept and the
        // method returns before the option lists are touched.
        val bean = try {
            getGson.fromJson(json, OrderPreviewPaymentSubOptionBean::class.java)
        } catch (e: Exception) {
            null
        }

        if (bean != null) {
            actions.clear()
        }
        actions.addAll(bean?.actions.orEmpty())

        // 是否需要在页面上记住用户上次用过的选中的支付方式
        // forceToUseProtocolData
        // 查询是否有记住上次用户选中的支付方式数据，
        if (bean?.forceToUseProtocolData?.data == "true") {
            // 需要每次都打开需要用户手动选择
            lokiContext?.extend?.remove("KEY_CHECKED_PAYMENT_SUB_OPTION")
        } else {
            // 如果记住上次选中的支付方式， 在每次打开的时候初始化默认值
            bean?.subOptions?.forEach { option ->
                val checkedPaymentOption =
                    lokiContext?.extend?.get("KEY_CHECKED_PAYMENT_SUB_OPTION") ?: return@forEach
                // The cast assumes the stored value is an OrderPreviewCheckedPaymentSubOptionBean;
                // an option is checked only if its packageName matches, and with nothing stored
                // the parsed checked flags stay as they are.
                option.checked =
                    option.packageName?.data == (checkedPaymentOption as OrderPreviewCheckedPaymentSubOptionBean).packageName
            }
        }

        // 从服务端获取的原始选项列表
        val subOptions = bean?.subOptions ?: return

        // Reached only with a non-null subOptions list, so a bad block leaves the previous display
        // in place.
        displayOptions.clear()
        val availableUpiApps = c_2.c
        
        // 过滤出可用的UPI应用
        val filteredOptions = subOptions.filter { option ->
            val packageName = option.packageName?.data
            if (!availableUpiApps.isNullOrEmpty()) {
                // Each array element must be a string holding a JSON object; the array is parsed
                // again for every option, and a parse error propagates out of applyDomBlock.
                val jsonArray = JSONArray(availableUpiApps)
                val appList = (0 until jsonArray.length()).map { index ->
                    jsonArray.getString(index)
                }
                appList.any { jsonString ->
                    val json = JSONObject(jsonString)
                    json.optString("packageName") == packageName
                }
            } else {
                // With a null or empty app list every option is rejected, so the fallback below
                // shows all options.
                false
            }
        }
        
        LogUtil.i("pay", "filter available UPI apps, $filteredOptions")
        
        // 如果没有可用的UPI应用，则显示所有选项
        val availableOptions = if (filteredOptions.isEmpty()) {
            // upi all app
            NBManager.getInstance().dispatchEvent(
              PageManager.pager,
              NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("targetValue" to "filterAvailableApps:none", "targetId" to "PAY:JusPay:" + lokiContext?.extend?.get(
                  "KEY_JUSPAY_UUID"
                )),
                code = "app-4407d714"
              )
            )

            LogUtil.i("pay", "no available app, show all apps")
            // The default selection runs on the full list before splitting, so the checked item at
            // index 0 always stays visible.
            applyDefaultSelection(bean, bean.subOptions)
            // For example, 7 options give display items 0 to 3 plus a type 1 "more" item, with
            // moreOptions holding items 4 to 6; exactly 5 options are shown as they are.
            if(bean.subOptions.size > 5) {
                moreOptions.clear()
                moreOptions.addAll(bean.subOptions.subList(4, bean.subOptions.size))

                val options = bean.subOptions.subList(0, 4).toMutableList()

                val more = OrderPreviewPaymentSubOptionItemBean(type = 1)

                options.add(more)
                options
            } else {
                bean.subOptions
            }

        } else {
            // Uses the same five-item threshold and four-item split as the fallback path.
            if (filteredOptions.size <= 5) {
                LogUtil.i("pay", "available apps: $filteredOptions")
                applyDefaultSelection(bean, filteredOptions)

                filteredOptions
            } else {
                LogUtil.i("pay", "available apps: $filteredOptions")
                applyDefaultSelection(bean, filteredOptions)
                moreOptions.clear()
                moreOptions.addAll(filteredOptions.subList(4, filteredOptions.size))

                val options = filteredOptions.subList(0, 4).toMutableList()

                val more = OrderPreviewPaymentSubOptionItemBean(type = 1)

                options.add(more)
                options
            }
        }

        // 设置弹窗数据
        moreOptions.forEach {
            // Marks the first click event of each popup option's first tracking group with scene
            // "pop"; options without one are left unchanged.
            val tracking = it.tracking?.firstOrNull()?.tracking?.firstOrNull {
                it?.eventType == "click"
            }

            tracking?.scene = "pop"
        }

        displayOptions.addAll(availableOptions)
        
        // 设置点击监听器
        adapter.onItemClickListener = OrderPreviewPaymentSubOptionHolder(this)

        // Both listeners are replaced on each call, and the more-click handler receives this
        // call's bean.
        adapter.onMoreClickListener = TaggedDispatcher(8, this, bean)

        // A full refresh is used because both the contents and the length of the lists may have
        // changed.
        adapter.notifyDataSetChanged()
    }

    fun clearChecked() {
        // x is the row index, so only the rows that were checked get redrawn.
        var x = 0
        for (item in displayOptions) {
            if (item.checked) {
                item.checked = false
                binding.root.adapter?.notifyItemChanged(x)
            }
            x++
        }
    }

    fun applyDefaultSelection(
        bean: OrderPreviewPaymentSubOptionBean,
        subOptions: List<OrderPreviewPaymentSubOptionItemBean>,
    ) {
        val selectFirstAvailableApp = bean.selectFirstAvailableApp

        // 自动选中可用app逻辑，目前是默认选中第一个app
        if (selectFirstAvailableApp?.data == "true" && subOptions.isNotEmpty()) {
            // Clears every flag first so exactly one option, the first, ends up checked.
            subOptions.forEach { it.checked = false }
            subOptions[DEFAULT_POSITION].checked = true

            // Stores the choice under the key that applyDomBlock reads on its next call, unless
            // forceToUseProtocolData is "true".
            lokiContext?.extend?.put(
                "KEY_CHECKED_PAYMENT_SUB_OPTION", OrderPreviewCheckedPaymentSubOptionBean(
                    name = subOptions[DEFAULT_POSITION].name?.data,
                    code = subOptions[DEFAULT_POSITION].code?.data,
                    icon = subOptions[DEFAULT_POSITION].icon?.data,
                    scheme = subOptions[DEFAULT_POSITION].scheme?.data,
                    packageName = subOptions[DEFAULT_POSITION].packageName?.data,
                )
            )


            // Also records the payment parameters: upiMode "intent" and the first option's code,
            // which may be null.
            lokiContext?.extend?.put(
                "KEY_PAYMENT_OPTION_PARAMS",
                mapOf("upiMode" to "intent", "subOptionCode" to subOptions[DEFAULT_POSITION].code?.data)
            )

        }
        
        if (bean.selectFirstAvailableApp?.data == "false") {
        }
    }

    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, dableIndex: Int) {
        super.onBind(lokiContext, outerData, dableIndex)
        // Set on every bind, because the adapter's popup close action reads lokiContext to find
        // the container.
        adapter.lokiContext = lokiContext
    }

}
