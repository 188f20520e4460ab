package com.renvovia.android.infrastructure.component.biz.sku.data;

import com.renvovia.business.bean.sku.AddBagButton;
import com.renvovia.business.bean.sku.SkuGroupBean;
import com.renvovia.business.bean.sku.SkuViewMainBean;
import java.util.List;

/**
 * What the bottom SKU pop-up shows: the page it opens on, the goods' SKU data and images, the
 * chosen SKU group, and the add-to-bag button shown before any choice.
 */
public class SkuDialogBean {
    private int pageType;
    private AddBagButton addBagButton;
    private List<?> imageListData;
    private SkuViewMainBean skuViewData;
    private SkuGroupBean selectedSkuGroupBean;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** The default add-to-bag button, of this type and without a name or icon. */
    public void setButtonType(int buttonType) {
        this.addBagButton = new AddBagButton(buttonType, null, null);
    }

    public AddBagButton getAddBagButton() {
        return addBagButton;
    }

    public void setImageListData(List<?> imageListData) {
        this.imageListData = imageListData;
    }

    public SkuViewMainBean getSkuViewData() {
        return skuViewData;
    }

    public void setSkuViewData(SkuViewMainBean skuViewData) {
        this.skuViewData = skuViewData;
    }

    public SkuGroupBean getSelectedSkuGroupBean() {
        return selectedSkuGroupBean;
    }

    public void setSelectedSkuGroupBean(SkuGroupBean selectedSkuGroupBean) {
        this.selectedSkuGroupBean = selectedSkuGroupBean;
    }
}
