/*
 * Converts recommended goods items shown inside a home module, marking each item's scene bean with
 * that module before the base converter binds it.
 */
package com.renvovia.home.binder

import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.basemodule.multiLayout.RecommendGoodsItemConverter
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody
import app.goods.CopyableItemBean
import app.goods.GoodsSceneBean

/**
 * 同商品场景。在 [GoodsSceneBean.useSceneListTag] 的基础上进行处理。
 */
class HomeModuleBinder(
    val homeModule: HomeModule
) : RecommendGoodsItemConverter(false) {

    override fun bindGoodsItem(copyableItem: CopyableItemBean?, body: RecommendGoodsItemResponseBody?, recommendBean: GoodsSceneBean, position: Int) {
        // These fields are set before useSceneListTag and super run, so both see a bean that
        // already carries the module's type and id.
        recommendBean.sceneName = homeModule.type
        recommendBean.trackingId = homeModule.id
        recommendBean.useSceneListTag()
        super.bindGoodsItem(copyableItem, body, recommendBean, position)
    }
}
