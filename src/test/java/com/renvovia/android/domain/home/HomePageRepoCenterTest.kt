/*
 * Feeds preloadHomeMedia a GOODS module whose only goods item has nothing but an id set. With no
 * assertion, the test passes when the call throws nothing.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody
import org.junit.Test

class HomePageRepoCenterTest {

    @Test
    fun prefetchPassesOverGoodsWithoutColours() {
        val goods = RecommendGoodsItemResponseBody().apply { goodsId = 1001 }
        HomePageRepoCenter.preloadHomeMedia(HomeDto(listOf(HomeModule(code = "GOODS", dataList = listOf(goods))), null))
    }
}
