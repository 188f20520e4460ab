/*
 * Reacts to each page change of the search entrance's hot-word banner. It logs a show event for
 * the current word and rebinds the entrance's exposure tracking to that word's data. Scroll
 * callbacks do nothing, and nothing happens when no hot word is current.
 */
package com.renvovia.home

import app.context.AppContext
import app.home.recommend.WordTextSupplier
import com.youth.banner.listener.OnPageChangeListener
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import albedor.EventTracker

class SearchEntrancePageListener(
    private val searchEntrance: UucSearchEntranceView<WordTextSupplier>,
    private val fragment: NewBrandHomeFragment
) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(index: Int) {
        val currentHotWord = searchEntrance.currentHotWord

        if (currentHotWord != null) {
            val wordBean = currentHotWord.wordBean

            // A word with no type is logged as "button:search". A typed word such as "shoes" is
            // logged as "button:search:shoes".
            AppContext.trackEvent(
                EventTracker, "show",
                "HOME:search:keyword", if (wordBean.type == null) {
                    "button:search"
                } else {
                    "button:search:" + wordBean.word
                },
                wordBean.itemTrack, 16
            )

            val pager: Pager = fragment.pager
            // Binding again on every page selection keeps the entrance's exposure event in step
            // with the word now shown.
            ExposeHelper.bindExpose(
                searchEntrance, pager, NbEventBean(
                    "show",
                    extend = mapOf<String, Any?>("eventName" to "input:search", "pageName" to "navBar"),
                    code = "app-e3d74bd5"
                ).also {
                    // Typed words add their text under "word" next to itemTrack, while untyped
                    // words send itemTrack only.
                    val map = if (wordBean.type == null) {
                        mapOf(
                            "itemTrack" to wordBean.itemTrack,
                        )
                    } else {
                        mapOf(
                            "itemTrack" to wordBean.itemTrack,
                            "word" to wordBean.word
                        )
                    }

                    // Map addition returns a new map, and any of these entries with the same key
                    // as the base eventName or pageName entries replaces it.
                    it.extend = it.extend.orEmpty() + map
                }, ExposeConfig.defaultConfig()
            )

        }
    }


}
