/*
 * Updates the goods detail title bar on each flow emission, with the type choosing how a value is
 * read: type 0 takes a word-supplier list for the default search word and the hot words, and any
 * other type takes a count for the right text.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import com.renvovia.business.util.BitmapCacheUtils
import app.home.recommend.WordTextSupplier
import kotlinx.coroutines.flow.FlowCollector

// type 0 collects the hot search words, any other type a count shown in the title's right text
class GoodsTitleCollector<T>(private val fragment: GoodsDetailFragment, private val type: Int) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        when (type) {
            0 -> with(fragment.binding) {
                val list = value as List<WordTextSupplier>
                // Uses the first home word whose isDefault() is true, and gives null when none
                // matches or the list is empty.
                goodsTitleView.defaultSearchWord = list.map {
                    it.homeWord
                }.firstOrNull { it.isDefault() }?.getWord()
                goodsTitleView.binding.detailsSearchEntrance.setHotWords(list)
            }
            else -> with(fragment.binding) {
                val count = value as Int?
                if (count != null && count > 0) {
                    goodsTitleView.detailsRightText.visibility = View.VISIBLE
                    goodsTitleView.detailsRightText.text = BitmapCacheUtils.formatBadgeCount(count, false)
                } else {
                    goodsTitleView.detailsRightText.visibility = View.GONE
                }
            }
        }
    }
}
