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
     * opens on pageType. No default add-to-bag button is set; the checked colour's button is used.
     */
    public static SkuDialogBean toSkuDialogBean(SkuInfoResponseBody body, int pageType) {
        SkuDialogBean bean = new SkuDialogBean();
        bean.setPageType(pageType);
        SkuViewMainBean skuViewData = body.getSkuViewData();
        if (skuViewData != null && body.getGoodsId() != null) {
            skuViewData.setGoodsId(body.getGoodsId());
        }
        bean.setSkuViewData(skuViewData);
        return bean;
    }
}
