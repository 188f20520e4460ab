/*
 * Binds an exposure event for the hot word that the search entrance's carousel shows whenever a
 * new page is selected. The scroll callbacks are empty because only selection matters here. Every
 * event carries the eventKey and pageSign pairs plus the word's itemTrack, and it adds the word
 * itself only when the word's type is set.
 */
package com.renvovia.category

import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.library.bean.NbEventBean
import com.youth.banner.listener.OnPageChangeListener
import app.home.recommend.WordTextSupplier

class HotWordExposureListener(
    private val searchEntrance: UucSearchEntranceView<*>,
    private val fragment: BrandCategoryFragment,
) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // The word comes from the entrance rather than from position; when it is null, no exposure
        // is bound.
        val word = searchEntrance.currentHotWord as WordTextSupplier?
        word?.let {
            ExposeHelper.bindExpose(
                searchEntrance,
                fragment.pager,
                NbEventBean(
                    "show",
                    bizId = "app-e3d74bd5",
                    extend = mapOf<String, Any?>("eventKey" to "navBar", "pageSign" to "input:search")
                ).apply {
                    // This replaces the extend map passed to the constructor, so the word is added
                    // only when its type is non-null.
                    if (it.wordBean.type == null) {
                        extend = mapOf<String, Any?>("eventKey" to "navBar", "pageSign" to "input:search", "itemTrack" to it.wordBean.itemTrack)
                    } else {
                        extend = mapOf<String, Any?>("eventKey" to "navBar", "pageSign" to "input:search", "itemTrack" to it.wordBean.itemTrack, "word" to it.wordBean.word)
                    }
                },
                ExposeConfig.defaultConfig(),
            )
        }
    }
}
