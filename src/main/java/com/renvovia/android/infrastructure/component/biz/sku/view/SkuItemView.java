/*
 * Contract for a view that shows one SKU attribute. It holds the attribute bean, switches its own
 * visibility and selected state, redraws on refresh, and takes an id and layout params from the
 * container that hosts it.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view;

import android.view.ViewGroup;

import com.renvovia.business.bean.sku.SkuItemAttributeBean;

public interface SkuItemView {
    void show();

    void hide();

    void refresh();

    void setSelectedState(boolean selected);

    void clearSelection();

    SkuItemAttributeBean getData();

    void setData(SkuItemAttributeBean data);

    void setViewId(int id);

    void setViewLayoutParams(ViewGroup.LayoutParams layoutParams);
}
