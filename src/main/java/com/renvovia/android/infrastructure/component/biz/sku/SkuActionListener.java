/*
 * Receives an action on one SKU: its group, the item id and a quantity.
 */
package com.renvovia.android.infrastructure.component.biz.sku;

import com.renvovia.business.bean.sku.SkuGroupBean;

public interface SkuActionListener {
    void onSkuAction(SkuGroupBean skuGroup, String skuItemId, int quantity);
}
