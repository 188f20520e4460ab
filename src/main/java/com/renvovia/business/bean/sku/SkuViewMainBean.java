/*
 * Holds the data of the sku pop-up as plain mutable fields, each with a getter and setter that
 * only read or write it; nothing here computes, validates or keeps one field in step with another,
 * so whoever fills it must keep prices, flags and lists consistent. Fields never set keep Java
 * defaults: 0 for goodsId, false for the three flags, and null for every string, object and list.
 */
package com.renvovia.business.bean.sku;

import com.renvovia.business.bean.details.SizeChartTableBean;
import com.renvovia.business.body.common.ColorConfig;
import com.renvovia.business.body.common.FlashBanner;
import com.renvovia.business.body.common.PriceConfig;
import com.renvovia.business.body.common.PriceIcon;
import com.renvovia.business.body.common.PriceIconTip;
import com.renvovia.business.body.common.TagCommonBody;
import com.renvovia.business.body.details.DetailsSkuColorImageBean;

import java.util.List;

/**
 * What the sku pop-up of one goods shows: picture, prices, promotion, tags, the specs with their
 * values (skuItemBeanList), the sellable skus (skuGroupBeanList) and the size chart.
 */
public class SkuViewMainBean {
    private int goodsId;
    private String skcPGs;
    private String itemTrack;
    private String imageUrl;
    private List<DetailsSkuColorImageBean> colorImages;

    /**
     * Each price appears both as a raw value and as display text (originalPrice and
     * originalPriceText, salePrice and salePriceText); the setters are independent, so updating
     * one leaves its partner as it was.
     */
    private String originalPriceText;
    /**
     * Both raw prices are Strings here, whereas SkuGroupBean keeps salePrice and originalPrice as
     * Int, so copying a price between the two beans needs a conversion in one direction or the
     * other.
     */
    private String originalPrice;
    private String salePriceText;
    private String salePrice;
    private String vipPriceText;
    private String priceMrpText;
    private String priceTaxText;
    private String discountValue;
    private String currencySymbol;
    private String formattedPromotePrice;
    private PriceIcon priceIcon;
    private PriceIconTip priceIconTip;
    /**
     * These three flags are public and also have isX and setX accessors; writing the field
     * directly or calling the setter changes the same value, and both default to false.
     */
    public boolean vipGuide;
    public boolean vipPrice;
    public boolean promotion;
    private String promotionId;
    private String limitTips;
    private FlashBanner flashBanner;
    private ColorConfig colorConfig;
    private PriceConfig priceConfig;
    private List<TagCommonBody> tagList;

    /**
     * Like colorImages and tagList, these lists are stored and returned as the very same objects
     * rather than copies, so changing a list after passing it in, or after getting it back,
     * changes what this bean holds; each getter returns null until its setter runs.
     */
    private List<SkuItemBean> skuItemBeanList;
    private List<SkuGroupBean> skuGroupBeanList;
    /**
     * Its elements are SizeChartTableBean.TableTypeBean, the same type as the sizeChartBOS and
     * bodyChartBOS lists of DetailsMainDataResponseNew.
     */
    private List<SizeChartTableBean.TableTypeBean> tableTypeBeanList;

    public int getGoodsId() { return goodsId; }
    public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
    public String getSkcPGs() { return skcPGs; }
    public void setSkcPGs(String skcPGs) { this.skcPGs = skcPGs; }
    public String getItemTrack() { return itemTrack; }
    public void setItemTrack(String itemTrack) { this.itemTrack = itemTrack; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public List<DetailsSkuColorImageBean> getColorImages() { return colorImages; }
    public void setColorImages(List<DetailsSkuColorImageBean> colorImages) { this.colorImages = colorImages; }

    public String getOriginalPriceText() { return originalPriceText; }
    public void setOriginalPriceText(String originalPriceText) { this.originalPriceText = originalPriceText; }
    public String getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public String getSalePriceText() { return salePriceText; }
    public void setSalePriceText(String salePriceText) { this.salePriceText = salePriceText; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getVipPriceText() { return vipPriceText; }
    public void setVipPriceText(String vipPriceText) { this.vipPriceText = vipPriceText; }
    public String getPriceMrpText() { return priceMrpText; }
    public void setPriceMrpText(String priceMrpText) { this.priceMrpText = priceMrpText; }
    public String getPriceTaxText() { return priceTaxText; }
    public void setPriceTaxText(String priceTaxText) { this.priceTaxText = priceTaxText; }
    public String getDiscountValue() { return discountValue; }
    public void setDiscountValue(String discountValue) { this.discountValue = discountValue; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public String getFormattedPromotePrice() { return formattedPromotePrice; }
    public void setFormattedPromotePrice(String formattedPromotePrice) { this.formattedPromotePrice = formattedPromotePrice; }
    public PriceIcon getPriceIcon() { return priceIcon; }
    public void setPriceIcon(PriceIcon priceIcon) { this.priceIcon = priceIcon; }
    public PriceIconTip getPriceIconTip() { return priceIconTip; }
    public void setPriceIconTip(PriceIconTip priceIconTip) { this.priceIconTip = priceIconTip; }
    public boolean isVipGuide() { return vipGuide; }
    public void setVipGuide(boolean vipGuide) { this.vipGuide = vipGuide; }
    /**
     * isVipPrice and isPromotion only return the stored flags and consult no price field, so
     * setting vipPriceText does not make isVipPrice true.
     */
    public boolean isVipPrice() { return vipPrice; }
    public void setVipPrice(boolean vipPrice) { this.vipPrice = vipPrice; }
    public boolean isPromotion() { return promotion; }
    public void setPromotion(boolean promotion) { this.promotion = promotion; }
    public String getPromotionId() { return promotionId; }
    public void setPromotionId(String promotionId) { this.promotionId = promotionId; }
    public String getLimitTips() { return limitTips; }
    public void setLimitTips(String limitTips) { this.limitTips = limitTips; }
    public FlashBanner getFlashBanner() { return flashBanner; }
    public void setFlashBanner(FlashBanner flashBanner) { this.flashBanner = flashBanner; }
    public ColorConfig getColorConfig() { return colorConfig; }
    public void setColorConfig(ColorConfig colorConfig) { this.colorConfig = colorConfig; }
    public PriceConfig getPriceConfig() { return priceConfig; }
    public void setPriceConfig(PriceConfig priceConfig) { this.priceConfig = priceConfig; }
    public List<TagCommonBody> getTagList() { return tagList; }
    public void setTagList(List<TagCommonBody> tagList) { this.tagList = tagList; }

    /**
     * skuItemBeanList holds one SkuItemBean per spec, each keeping its own selected value, while
     * skuGroupBeanList holds the sellable skus; nothing in this class links a selection to its
     * SkuGroupBean.
     */
    public List<SkuItemBean> getSkuItemBeanList() { return skuItemBeanList; }
    public void setSkuItemBeanList(List<SkuItemBean> skuItemBeanList) { this.skuItemBeanList = skuItemBeanList; }
    public List<SkuGroupBean> getSkuGroupBeanList() { return skuGroupBeanList; }
    public void setSkuGroupBeanList(List<SkuGroupBean> skuGroupBeanList) { this.skuGroupBeanList = skuGroupBeanList; }
    public List<SizeChartTableBean.TableTypeBean> getTableTypeBeanList() { return tableTypeBeanList; }
    public void setTableTypeBeanList(List<SizeChartTableBean.TableTypeBean> tableTypeBeanList) { this.tableTypeBeanList = tableTypeBeanList; }
}
