/*
 * Renders a scrollable strip of order-status tabs from the JSON of a dom block, and mirrors each
 * tab's selection into a fixed state path. applyDomBlock parses the JSON and rebuilds every tab
 * with its title, status tag, unread badge and show tracking. Tab callbacks write the selected
 * flag for the tab's position. A user selection or reselect also sends click tracking and runs the
 * block's events.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.device.EnvManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.impl.PartShadowPopupView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.components.R
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.adapter.parseNewShowAndCallbackTracking
import com.renvovia.components.adapter.parseTrackingBean
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.list.OrderListStateBean
import com.renvovia.components.bean.list.OrderListStateInfo
import com.renvovia.components.databinding.CompOrderListStateTagBinding
import com.renvovia.components.databinding.CompTabOrderListBinding
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomTracking
import androidx.recyclerview.widget.RecyclerView
import albedor.EventTracker
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as OnTabChangeListener

class OrderListStateTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompOrderListStateTagBinding>(context, attrs, defStyleAttr), OnTabChangeListener {

    var ignoreNextTabSelect = false
    /**
     * Last parsed bean; set to null when the JSON fails to parse.
     */
    var stateBean: OrderListStateBean? = null
    /**
     * Popup listing the states as chips; CreatePopCallback dismisses it after a pick.
     */
    var tagPop: TagPop? = null

    init {
        binding.tlOptions.addOnTabSelectedListener(this)
        binding.tvMore.setOnClickListener(OrderListClickListener(this, 0))
        // The first selection after construction, the tab bound as selected, only clears this
        // flag. Tracking and events fire from the next selection or reselect on.
        ignoreNextTabSelect = true
    }

    /**
     * Partial-shadow popup that lays the state options out as wrapping rows of chips, with a
     * separate click handler on the blank area and listener passed through to the option adapter.
     */
    class TagPop(
        context: Context,
        val dataList: List<OrderListStateInfo>,
        val listener: (OrderListStateInfo, Int) -> Unit
    ) : PartShadowPopupView(context) {

        /**
         * Assigned in onCreate; reading it before the popup is created throws.
         */
        lateinit var rv: RecyclerView

        override fun getImplLayoutId(): Int {
            return R.layout.pop_order_list_state_tag
        }

        override fun onCreate() {
            findViewById<View>(R.id.rv_options_blank).setOnClickListener(OrderListClickListener(this, 2))
            rv = findViewById(R.id.rv_options_recycler_view)
            rv.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
            val adapter = TagOptionAdapter(context, dataList).apply {
                this.listener = this@TagPop.listener
            }
            rv.adapter = adapter
        }
    }

    /**
     * Marks the new tab selected in state, then reuses the reselect path so tracking and events
     * run the same way for both.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        lokiContext?.setState("\$['order_list_status_tag_1']['orderStatusTagDataList'][${tab.position}]['selected']", true)
        onTabReselected(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        if (ignoreNextTabSelect) {
            ignoreNextTabSelect = false
        } else {
            EventTracker.trackClick("ORDERLIST:order_list_status_tag", "button:selectTag:${tab.tag}")
            // Reads back the title tracking list stored on the custom view by applyDomBlock; any
            // other tag type gives null and skips tracking.
            var tracking = tab.customView?.tag as? List<*>
            for (type in tracking?.filterNotNull().orEmpty()) {
                if (type is DomTracking) {
                    val data = type.tracking
                    val parseData = data?.map {
                        parseTrackingBean(it)
                    }?.mapNotNull {
                        it?.second
                    }
                    if (parseData != null && tab.customView != null) {
                        val pager = obtainPager(lokiContext, lokiContext?.context)
                        // Only click entries are dispatched here; show tracking is registered in
                        // applyDomBlock.
                        for (one in parseData.filter { it -> it.eventType == "click" }) {
                            NBManager.getInstance().dispatchEvent(pager, one)
                        }
                    }
                }
            }
            // Written again so that a plain reselect, which skips onTabSelected, also marks the
            // tab selected.
            lokiContext?.setState("\$['order_list_status_tag_1']['orderStatusTagDataList'][${tab.position}]['selected']", true)
            val event = domComponent?.selfDomBlock?.eventList
            // Runs the block's own events on every counted tap, including a tap on the current
            // tab.
            performEvent(event, lokiContext, context, null)
        }
    }

    /**
     * Together with onTabSelected, switching tabs clears one flag and sets the other.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        lokiContext?.setState("\$['order_list_status_tag_1']['orderStatusTagDataList'][${tab.position}]['selected']", false)
    }

    override fun applyDomBlock(listBlock: DomBlock?, it: String?, position: Int) {
        super.applyDomBlock(listBlock, it, position)
        binding.root.setOnClickListener(null)
        // Malformed JSON yields null, which hides the component below instead of throwing.
        val stateBean = try {
            getGson.fromJson(it, OrderListStateBean::class.java)
        } catch (e: java.lang.Exception) {
            null
        }
        this.stateBean = stateBean
        // The strip is shown only when the list is present and non-empty.
        if (stateBean?.orderStatusTagDataList != null && this.stateBean?.orderStatusTagDataList?.isEmpty() != true) {
            binding.root.isVisible = true
            binding.tlOptions.tabMode = TabLayout.MODE_SCROLLABLE
            // Old tabs are removed first so that reapplying the block does not add duplicates.
            binding.tlOptions.removeAllTabs()
            for (stateInfo in this.stateBean!!.orderStatusTagDataList) {
                val tabBinding = binding.tlOptions.newTab()
                val customBinding = CompTabOrderListBinding.inflate(
                    LayoutInflater.from(context),
                    binding.tlOptions,
                    false
                )
                tabBinding.setCustomView(customBinding.root)
                customBinding.tvText.text = stateInfo.title?.data
                // The status value becomes the tab tag, which appears in the click tracking label.
                tabBinding.setTag(stateInfo.status.data)

                // Missing or non-numeric counts become 0; for example, "3" shows the badge, while
                // "abc" or "-1" hides it.
                val parseUnReadNum = runCatching { stateInfo.unReadNum.data?.toInt() }.getOrNull()
                val unReadNum = parseUnReadNum ?: 0
                if (unReadNum <= 0) {
                    customBinding.ivBadge.isVisible = false
                } else {
                    customBinding.ivBadge.isVisible = true
                }
                // A tab is added as selected only when its flag is the string "true"; that
                // addition goes through onTabSelected.
                binding.tlOptions.addTab(tabBinding, stateInfo.selected.data == "true")
                // Stored on the custom view so that onTabReselected can read it back for click
                // tracking.
                tabBinding.customView?.tag = stateInfo.title?.tracking
                stateInfo.title?.tracking?.forEach { tracking ->
                    val data = tracking.tracking
                    val parseData = data?.map {
                        parseTrackingBean(it)
                    }?.mapNotNull {
                        it?.second
                    }
                    // Show tracking is registered on the tab's view for each title tracking entry,
                    // but only once a context exists.
                    if (lokiContext != null && parseData != null) {
                        lokiContext?.let { lokiContext ->
                            parseNewShowAndCallbackTracking(customBinding.root, lokiContext,
                                parseData
                            )
                        }
                    }
                }

            }
            // 延迟设置滚动位置，并隐藏滚动条
            EnvManager.mainHandler.post(Runnable {
                binding.tlOptions.scrollTo(0, 0)
                binding.tlOptions.isHorizontalScrollBarEnabled = false
            })
            // Only the first action is used, to label the more button.
            if (this.stateBean!!.actions.isNotEmpty()) {
                val action = this.stateBean!!.actions[0] as ActionBean
                binding.tvMore.text = action.title?.data
            }
        } else {
            binding.root.isVisible = false
        }
    }
}
