package com.renvovia.android.infrastructure.component.biz.sku.data;

import com.renvovia.business.bean.sku.SkuViewMainBean;
import com.renvovia.business.body.list.SkuInfoResponseBody;

/**
 * Turns a SKU info response into what the bottom SKU pop-up shows.
 */
public final class SkuDialogMapper {
    private SkuDialogMapper() {
    }

    /**
     * The response's SKU data, under the response's goods id when it has one, for a pop-up that
     * opens on pageType. Its add-to-bag button is a plain add (type 1) until the checked colour's
     * or the chosen SKU's button replaces it.
     */
    public static SkuDialogBean toSkuDialogBean(SkuInfoResponseBody body, int pageType) {
        SkuDialogBean bean = new SkuDialogBean();
        bean.setPageType(pageType);
        bean.setButtonType(1);
        SkuViewMainBean skuViewData = body.getSkuViewData();
        if (skuViewData != null && body.getGoodsId() != null) {
            skuViewData.setGoodsId(body.getGoodsId());
        }
        bean.setSkuViewData(skuViewData);
        return bean;
    }
}
