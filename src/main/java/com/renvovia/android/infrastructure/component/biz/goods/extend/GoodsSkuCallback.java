/*
 * Callback that reports a finished SKU choice for one goods item: the item, its SKU group, the
 * chosen SKU id and the quantity.
 */
package com.renvovia.android.infrastructure.component.biz.goods.extend;

import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.business.bean.sku.SkuGroupBean;

public interface GoodsSkuCallback {
    void onSkuSelected(GoodsItemBean goods, SkuGroupBean selectedSkuGroup, String selectedSkuId, int quantity);
}
