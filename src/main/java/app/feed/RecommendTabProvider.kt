/*
 * Binds a two-tab header for recommend and similar and also serves as the TabLayout's selection
 * listener. convert tags tabs 0 and 1 with fixed ids and the row item, then binds an exposure
 * event to each tab view. It then restores the item's saved selectedTabId while the listener is
 * detached. onTabSelected sends the matching click event, calls the matching callback and writes
 * the chosen id back into the item's config, so the choice is restored on the next bind.
 */
package app.feed

import app.goods.CopyableItemBean
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as OnTabChangeListener
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.material.tabs.TabLayout
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import com.renvovia.library.bean.NbEventBean

class RecommendTabProvider(
    val pager: Pager,
    goodsId: String,
    val onRecommendSelected: ((TabLayout.Tab) -> Unit)?,
    val onSimilarSelected: ((TabLayout.Tab) -> Unit)?,
) : BaseItemProvider<CopyableItemBean, BaseViewHolder>(), OnTabChangeListener {
    /**
     * The two events are built once per provider and are shared by every row for both exposure and
     * click dispatch.
     */
    val recommendEvent: NbEventBean = NbEventBean(
        "click",
        extend = mapOf<String, Any?>("pos" to "btn:recommend", "page" to "details:recommend"),
        code = "app-a3c5f786"
    ).apply { this.goodsId = goodsId }
    val similarEvent: NbEventBean = NbEventBean(
        "click",
        extend = mapOf<String, Any?>("pos" to "btn:similar", "page" to "details:recommend"),
        code = "app-31365dd0"
    ).apply { this.goodsId = goodsId }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // tab.id holds the id set in convert. Tabs with any other id send no event and call no
        // callback.
        if (tab.id == R.id.tab_recommend) {
            NBManager.getInstance().dispatchEvent(pager, recommendEvent)
            onRecommendSelected?.invoke(tab)
        } else if (tab.id == R.id.tab_similar) {
            NBManager.getInstance().dispatchEvent(pager, similarEvent)
            onSimilarSelected?.invoke(tab)
        }
        // The row item comes from the tag set in convert; if the tab has no tag or config, the
        // selection is not saved.
        val itemData = tab.view.tag as CopyableItemBean?
        itemData?.config?.run {
            selectedTabId = tab.id
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun viewType(): Int = -14
    override fun layout(): Int = R.layout.base_module_recommend_and_similar

    override fun convert(
        holder: BaseViewHolder,
        item: CopyableItemBean?,
        position: Int
    ) {
        val tabLayout: TabLayout = holder.getView(R.id.tab_layout)
        // getTabAt returns null when the layout has fewer tabs, and a missing tab is skipped.
        val recommendTab = tabLayout.getTabAt(0)
        recommendTab?.let { tab1 ->
            tab1.id = R.id.tab_recommend
            tab1.view?.id = R.id.tab_recommend
            // The tag links each tab view back to its row item so onTabSelected can save the
            // selection.
            tab1.view.tag = item
            ExposeHelper.bindExpose(
                tab1.view,
                pager,
                recommendEvent,
                ExposeConfig.defaultConverter()
            )
        }
        val similarTab = tabLayout.getTabAt(1)
        similarTab?.let { tab2 ->
            tab2.id = R.id.tab_similar
            tab2.view?.id = R.id.tab_similar
            tab2.view.tag = item
            ExposeHelper.bindExpose(
                tab2.view,
                pager,
                similarEvent,
                ExposeConfig.defaultConverter()
            )
        }
        // Detaching before selectTab keeps the restore from sending click events or calling
        // callbacks. Removing before re-adding also keeps this listener from being registered
        // twice across rebinds.
        tabLayout.removeOnTabSelectedListener(this)
        item?.config?.run {
            // Any other value, including one never set, selects nothing and leaves the TabLayout's
            // current selection as it was.
            when (selectedTabId) {
                R.id.tab_recommend -> {
                    tabLayout.selectTab(tabLayout.getTabAt(0), true)
                }
                R.id.tab_similar -> {
                    tabLayout.selectTab(tabLayout.getTabAt(1), true)
                }
            }
        }
        tabLayout.addOnTabSelectedListener(this)
    }
}
