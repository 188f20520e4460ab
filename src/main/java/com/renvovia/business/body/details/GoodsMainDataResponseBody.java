package com.renvovia.business.body.details;

import com.renvovia.business.bean.details.SizeChartTableBean;
import com.renvovia.business.bean.sku.SkuItemBean;
import com.renvovia.business.body.common.BigSalesPrice;
import com.renvovia.business.body.common.MediaCommonBody;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of a collocation ("wear with") list: its card data plus the specs and skus that the
 * SKU pop-up is built from. Gson fills the fields by name.
 */
public class GoodsMainDataResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private int goodsId;
    private String goodsName;
    private int colorId;
    private String skcPGs;
    private String itemTrack;
    private String collocationGoodsThumb;
    private List<DetailsGoodsImage> images;
    private List<DetailsSkuColorImageBean> colorImages;
    private String salesPrice;
    private String salesPriceText;
    private String promotePrice;
    private String promotePriceText;
    private String priceMrpText;
    private String priceTaxText;
    private int discountValue;
    private String discountValueText;
    private boolean isWish;
    private boolean isVipGuide;
    private boolean isVipPrice;
    private boolean hitBigSaleEvent;
    private BigSalesPrice bigSalesPrice;
    private MediaCommonBody priceIcon;
    private String flashLimitTitle;
    private boolean isSizeChart;
    private String sizeGuideUrl;
    private SkuItemBean.SizeRecommend sizeRecommendV2;
    private List<SizeChartTableBean.TableTypeBean> sizeChartBOS;
    private List<Spec> specs;
    private List<Sku> skus;

    public int getGoodsId() { return goodsId; }

    public String getGoodsName() { return goodsName; }

    public int getColorId() { return colorId; }

    public String getSkcPGs() { return skcPGs; }

    public String getItemTrack() { return itemTrack; }

    public String getCollocationGoodsThumb() { return collocationGoodsThumb; }

    public List<DetailsGoodsImage> getImages() { return images; }

    public List<DetailsSkuColorImageBean> getColorImages() { return colorImages; }

    public String getSalesPrice() { return salesPrice; }

    public String getSalesPriceText() { return salesPriceText; }

    public String getPromotePrice() { return promotePrice; }

    public String getPromotePriceText() { return promotePriceText; }

    public String getPriceMrpText() { return priceMrpText; }

    public String getPriceTaxText() { return priceTaxText; }

    public int getDiscountValue() { return discountValue; }

    public String getDiscountValueText() { return discountValueText; }

    public boolean isWish() { return isWish; }

    public boolean isVipGuide() { return isVipGuide; }

    public boolean isVipPrice() { return isVipPrice; }

    public boolean isHitBigSaleEvent() { return hitBigSaleEvent; }

    public BigSalesPrice getBigSalesPrice() { return bigSalesPrice; }

    public MediaCommonBody getPriceIcon() { return priceIcon; }

    public String getFlashLimitTitle() { return flashLimitTitle; }

    public boolean isSizeChart() { return isSizeChart; }

    public String getSizeGuideUrl() { return sizeGuideUrl; }

    public SkuItemBean.SizeRecommend getSizeRecommendV2() { return sizeRecommendV2; }

    public List<SizeChartTableBean.TableTypeBean> getSizeChartBOS() { return sizeChartBOS; }

    public List<Spec> getSpecs() { return specs; }

    public List<Sku> getSkus() { return skus; }

    /** One spec (key 1 is the colour, key 2 the size) with its values. */
    public static class Spec implements Serializable {
        private static final long serialVersionUID = 1L;

        private int specificationKeyId;
        private String specificationKeyName;
        private List<SpecValue> specificationValues;

        public int getSpecificationKeyId() { return specificationKeyId; }

        public String getSpecificationKeyName() { return specificationKeyName; }

        public List<SpecValue> getSpecificationValues() { return specificationValues; }
    }

    /** One value of a spec; for the colour spec specificationValueId is the colorId. */
    public static class SpecValue implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean isAvailable;
        private int specificationKeyId;
        private int specificationValueId;
        private String specificationValue;
        private String valueEn;
        private String colorPic;

        public boolean isAvailable() { return isAvailable; }

        public int getSpecificationKeyId() { return specificationKeyId; }

        public int getSpecificationValueId() { return specificationValueId; }

        public String getSpecificationValue() { return specificationValue; }

        public String getValueEn() { return valueEn; }

        public String getColorPic() { return colorPic; }
    }

    /** One sellable sku; isInStock and isOnSale are 1 when true. */
    public static class Sku implements Serializable {
        private static final long serialVersionUID = 1L;

        private int saleSkuId;
        private String skuValueId;
        private String skuValue;
        private String skuThumb;
        private String salePrice;
        private String salesPriceText;
        private String promotePrice;
        private String promotePriceText;
        private String vipPriceText;
        private int discountValue;
        private int isInStock;
        private int isOnSale;
        private int buttonType;
        private String buttonName;

        public int getSaleSkuId() { return saleSkuId; }

        public String getSkuValueId() { return skuValueId; }

        public String getSkuValue() { return skuValue; }

        public String getSkuThumb() { return skuThumb; }

        public String getSalePrice() { return salePrice; }

        public String getSalesPriceText() { return salesPriceText; }

        public String getPromotePrice() { return promotePrice; }

        public String getPromotePriceText() { return promotePriceText; }

        public String getVipPriceText() { return vipPriceText; }

        public int getDiscountValue() { return discountValue; }

        public int getIsInStock() { return isInStock; }

        public int getIsOnSale() { return isOnSale; }

        public int getButtonType() { return buttonType; }

        public String getButtonName() { return buttonName; }
    }
}
