/*
 * Listener with two callbacks: one when a SKU group is selected and one when a single item
 * attribute is selected.
 */
package com.renvovia.android.infrastructure.component.biz.sku;

import com.renvovia.business.bean.sku.SkuGroupBean;
import com.renvovia.business.bean.sku.SkuItemAttributeBean;

public interface SkuEventListener {
    void onSkuGroupSelected(SkuGroupBean newGroup);
    void onSkuItemSelected(SkuItemAttributeBean attribute);
}
