/*
 * Shows a list of copyable goods items for a pager by registering two item providers on the base
 * goods adapter's delegate.
 */
package com.renvovia.dynamic.image.search.adapter

import app.feed.GoodsCardProvider
import app.feed.WishListProvider
import app.goods.CopyableItemBean
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter

class SearchImageListAdapter<E : CopyableItemBean>(mPager: Pager, dataList: List<E>) :
    BaseGoodsAdapter<E>(mPager, dataList) {

    override fun registerItemProvider() {
        // The goods card provider gets fresh default card and tracking props, so it has no custom
        // card settings.
        mProviderDelegate.registerProvider(
            GoodsCardProvider(
                pager,
                GoodsCardProp(),
                GoodsCardTrackProp()
            )
        )
        // The wish list provider gets the fixed key "list_action_new" as given.
        mProviderDelegate.registerProvider(WishListProvider(pager, "list_action_new"))
    }
}
