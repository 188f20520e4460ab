/*
 * Copies server goods responses onto a caller-supplied GoodsItemBean and returns that same bean.
 * The recommend and goods paths both copy scalar fields, then rebuild the colour list from the
 * image list and choose a selected colour and a size id. The column-size overload adds column
 * widths and the thumbnail flag on top of the plain goods conversion. Fields not written here keep
 * whatever the passed bean already held, so a reused bean carries over old values such as the
 * discount ratio or the SKU list.
 */
package com.renvovia.business.bean;

import com.google.firebase.b_2;
import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.business.body.goods.GoodsItemResponseBody;
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody;

import app.context.AppUtils;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

import util.CollectionUtils;

public class BodyDataConvertBean {

    public static final int PAGE_SIZE_RECOMMEND = 20;

    /**
     * Fills goodsItemBean from a recommend response; columnSize is stored on the bean and on every
     * colour entry, and it gates the thumbnail flag below.
     */
    public static GoodsItemBean convertRecommendGoodsItemBean(RecommendGoodsItemResponseBody bodyData,GoodsItemBean goodsItemBean,int columnSize) {
        goodsItemBean.setGoodsId(bodyData.getGoodsId());
        goodsItemBean.setGoodsType(bodyData.getActiveType());
        goodsItemBean.setSalePrice(bodyData.getPromotePrice());
        goodsItemBean.setSalePriceText(bodyData.getPromotePriceText());
        goodsItemBean.setPriceIcon(bodyData.getPriceIcon());
        goodsItemBean.setSkcMainImg(bodyData.getSkcMainImg());
        // The response's promote price feeds the bean's sale price, while the response's sale
        // price feeds the bean's original price.
        goodsItemBean.setOriginalPrice(bodyData.getSalePrice());
        goodsItemBean.setOriginalPriceText(bodyData.getSalePriceText());
        goodsItemBean.setFastDelivery(bodyData.getFastDelivery());
        goodsItemBean.setGoodsName(bodyData.getGoodsName());
        goodsItemBean.setHitBigSaleEvent(bodyData.getHitBigSaleEvent());
        goodsItemBean.setDiscountValueText(bodyData.getDiscountValueText());
        goodsItemBean.setBigSalesPrice(bodyData.getBigSalesPrice());
        // A positive discount becomes text, so 30 gives "30%"; zero or below leaves the ratio as
        // it already was on the bean.
        if(bodyData.getDiscountValue() > 0) {
            goodsItemBean.setDiscountRatio(bodyData.getDiscountValue() + "%");
        }
        goodsItemBean.setCurrentStorage(bodyData.getCurrentStorage());
        goodsItemBean.setAddWishList(bodyData.isWish());
        goodsItemBean.setItemTrack(bodyData.getItemTrack());
        goodsItemBean.setSkcPGs(bodyData.getSkcPGs());
        goodsItemBean.setInformationAlpha(bodyData.getInformationAlpha());
        // A null Boolean counts as false, which also avoids an unboxing NullPointerException.
        goodsItemBean.setHideBuyBtn(bodyData.getHideBuyBtn() != null && bodyData.getHideBuyBtn());
        goodsItemBean.setCopywritting(bodyData.getCopywritting());
        goodsItemBean.setTagList(bodyData.getTagList());
        goodsItemBean.setColumnSize(columnSize);

        // The list is attached first and then filled in place, so an empty or missing image list
        // leaves it empty.
        List<GoodsItemBean.ColorBean> colorBeanList = new ArrayList<>();
        goodsItemBean.setColorBeanList(colorBeanList);
        int sizeId = -1;
        if (!CollectionUtils.isEmpty(bodyData.getImageList())) {
            for (int i = 0; i < bodyData.getImageList().size(); i++) {
                RecommendGoodsItemResponseBody.ImageListBean imageListBean = bodyData.getImageList().get(i);

                GoodsItemBean.ColorBean colorBean = new GoodsItemBean.ColorBean();
                colorBeanList.add(colorBean);
                colorBean.setPosition(i);
                colorBean.setColorId(imageListBean.getColorId());
                colorBean.setColorName(imageListBean.getColor());
                colorBean.setColorGoodsImageUrl(imageListBean.getGoodsThumb());
                colorBean.setColorGoodsImageId(imageListBean.getPicId());
                colorBean.setColorImageUrl(imageListBean.getColorPic());
                colorBean.setMainColorId(imageListBean.getMainColorId());
                colorBean.setItemTrack(imageListBean.getItemTrack());
                colorBean.setColumnSize(goodsItemBean.getColumnSize());
                // Only an image type of exactly "video" is marked 1; anything else, including
                // null, is 0.
                colorBean.setType("video".equals(imageListBean.getType()) ? 1 : 0);
                colorBean.setVideoThumbUrl(imageListBean.getVideoThumb());

                // Every flagged entry is checked, but each one overwrites the selection, so with
                // two flagged images the later one is the selected colour while both stay checked.
                if (imageListBean.getSelect()) {
                    colorBean.setChecked(true);
                    goodsItemBean.setColorSelectBean(colorBean);
                }
                // sizeId ends as the last positive size id in the list, or -1 when none is
                // positive; for example, ids 0, 5 and 8 give 8.
                if(imageListBean.getSizeId() > 0) {
                    sizeId = imageListBean.getSizeId();
                }

            }
        }
        if (!CollectionUtils.isEmpty(colorBeanList)) {
            // The first colour is the fallback only when no selection is set, which includes a
            // selection left on a reused bean; an empty list gets a blank ColorBean, so the
            // selection is not null afterwards.
            if (goodsItemBean.getColorSelectBean() == null) {
                colorBeanList.get(0).setChecked(true);
                goodsItemBean.setColorSelectBean(colorBeanList.get(0));
            }
        } else {
            goodsItemBean.setColorSelectBean(new GoodsItemBean.ColorBean());
        }

        GoodsItemBean.ColorBean colorBean = goodsItemBean.getColorSelectBean();
        // The thumbnail flag needs a non-blank goods image, columnSize 1, and either module index
        // 0 or the feed_image_switch_thumb_all_enabled switch read through DensityUtils.isEnabled,
        // so a columnSize of 2 never sets it.
        if (colorBean != null && !AppUtils.isBlankOrNull(colorBean.getColorGoodsImageUrl()) && columnSize == 1 && (goodsItemBean.getModuleIndex() == 0 ||DensityUtils.isEnabled("feed_image_switch_thumb_all_enabled"))) {
            colorBean.setNeedThumbSize(true);
        }

        //尺码展示
        goodsItemBean.setSizeSelectId(sizeId);
        return goodsItemBean;
    }

    /**
     * Plain goods variant: it uses the minimum prices, also copies the jump URL, sold-out mask and
     * SKU list, and leaves colour entries without a column size, media type or video thumbnail.
     */
    public static GoodsItemBean convertGoodsItemBean(GoodsItemResponseBody bodyData, GoodsItemBean goodsItemBean) {
        goodsItemBean.setGoodsId(bodyData.getGoodsId());
        goodsItemBean.setGoodsType(bodyData.getActiveType());
        goodsItemBean.setSalePrice(bodyData.getMinPromotePrice());
        goodsItemBean.setSalePriceText(bodyData.getMinPromotePriceText());
        goodsItemBean.setOriginalPrice(bodyData.getMinSalesPrice());
        goodsItemBean.setOriginalPriceText(bodyData.getMinSalesPriceText());
        goodsItemBean.setPriceIcon(bodyData.getPriceIcon());
        goodsItemBean.setFastDelivery(bodyData.getFastDelivery());
        goodsItemBean.setGoodsName(bodyData.getGoodsName());
        goodsItemBean.setItemTrack(bodyData.getItemTrack());
        goodsItemBean.setSkcPGs(bodyData.getSkcPGs());
        goodsItemBean.setHitBigSaleEvent(bodyData.getHitBigSaleEvent());
        goodsItemBean.setDiscountValueText(bodyData.getDiscountValueText());
        goodsItemBean.setBigSalesPrice(bodyData.getBigSalesPrice());
        goodsItemBean.setInformationAlpha(bodyData.getInformationAlpha());
        goodsItemBean.setHideBuyBtn(bodyData.getHideBuyBtn() != null && bodyData.getHideBuyBtn());
        goodsItemBean.setCopywritting(bodyData.getCopywritting());
        goodsItemBean.setJumpUrl(bodyData.getJumpUrl());
        goodsItemBean.setSoldOutMaskUrl(bodyData.getSoldOutMask());
        if(bodyData.getDiscountValue() > 0) {
            goodsItemBean.setDiscountRatio(bodyData.getDiscountValue() + "%");
        }
        goodsItemBean.setCurrentStorage(bodyData.getCurrentStorage());
        goodsItemBean.setAddWishList(bodyData.isAddWish());
        // Any non-zero vendibility marks the item sold out, so 0 gives false while 1 or -1 gives
        // true.
        goodsItemBean.setSoldOut(bodyData.isVendibility() != 0);
        goodsItemBean.setTagList(bodyData.getTagList());

        // An empty SKU list leaves the bean's current list untouched rather than clearing it.
        if (!CollectionUtils.isEmpty(bodyData.getSkuList())) {
            goodsItemBean.setSkuList(getSkuBeans(bodyData.getSkuList()));
        }

        List<GoodsItemBean.ColorBean> colorBeanList = new ArrayList<>();
        goodsItemBean.setColorBeanList(colorBeanList);
        int sizeId = -1;
        if (!CollectionUtils.isEmpty(bodyData.getImageList())) {
            for (int i = 0; i < bodyData.getImageList().size(); i++) {
                RecommendGoodsItemResponseBody.ImageListBean imageListBean = bodyData.getImageList().get(i);

                GoodsItemBean.ColorBean colorBean = new GoodsItemBean.ColorBean();
                colorBeanList.add(colorBean);
                colorBean.setPosition(i);
                colorBean.setColorId(imageListBean.getColorId());
                colorBean.setColorName(imageListBean.getColor());
                colorBean.setColorGoodsImageUrl(imageListBean.getGoodsThumb());
                colorBean.setColorGoodsImageId(imageListBean.getPicId());
                colorBean.setColorImageUrl(imageListBean.getColorPic());
                colorBean.setMainColorId(imageListBean.getMainColorId());
                colorBean.setItemTrack(imageListBean.getItemTrack());
                // The same selection rules apply as in the recommend path: the last flagged image
                // wins, and the last positive size id is kept.
                if (imageListBean.getSelect()) {
                    colorBean.setChecked(true);
                    goodsItemBean.setColorSelectBean(colorBean);
                }
                if(imageListBean.getSizeId() > 0) {
                    sizeId = imageListBean.getSizeId();
                }
            }
        }
        if (!CollectionUtils.isEmpty(colorBeanList)) {
            if (goodsItemBean.getColorSelectBean() == null) {
                colorBeanList.get(0).setChecked(true);
                goodsItemBean.setColorSelectBean(colorBeanList.get(0));
            }
        } else {
            goodsItemBean.setColorSelectBean(new GoodsItemBean.ColorBean());
        }

        //尺码展示
        goodsItemBean.setSizeSelectId(sizeId);
        return goodsItemBean;
    }

    /**
     * Delegates to the plain conversion, which returns the same bean, so newBean and goodsItemBean
     * are one object; it then pushes columnSize onto every colour and onto the bean.
     */
    public static GoodsItemBean convertGoodsItemBean(GoodsItemResponseBody bodyData, GoodsItemBean goodsItemBean,int columnSize) {
        GoodsItemBean newBean = convertGoodsItemBean(bodyData,goodsItemBean);

        if(!CollectionUtils.isEmpty(newBean.getColorBeanList())) {
           for(GoodsItemBean.ColorBean colorBean : newBean.getColorBeanList()) {
               colorBean.setColumnSize(columnSize);
           }
        }

        GoodsItemBean.ColorBean colorBean = goodsItemBean.getColorSelectBean();
        // The same thumbnail rule as in the recommend path, applied after the base conversion has
        // chosen the selected colour.
        if (colorBean != null && !AppUtils.isBlankOrNull(colorBean.getColorGoodsImageUrl()) && columnSize == 1 && (goodsItemBean.getModuleIndex() == 0 ||DensityUtils.isEnabled("feed_image_switch_thumb_all_enabled"))) {
            colorBean.setNeedThumbSize(true);
        }
        newBean.setColumnSize(columnSize);
        return newBean;
    }

    /**
     * Maps each SKU response entry one-to-one and in order, with the response's sale SKU id
     * becoming the bean's SKU id; callers pass a non-empty list.
     */
    private static List<GoodsItemBean.SkuBean> getSkuBeans(List<GoodsItemResponseBody.SkuListBean> dataBean) {
        List<GoodsItemBean.SkuBean> skuList = new ArrayList<>();
        for (GoodsItemResponseBody.SkuListBean skuListBean : dataBean) {
            GoodsItemBean.SkuBean skuBean = new GoodsItemBean.SkuBean();
            skuBean.setGoodsId(skuListBean.getGoodsId());
            skuBean.setGoodsPicId(skuListBean.getGoodsPicId());
            skuBean.setSkuId(skuListBean.getSaleSkuId());
            skuBean.setSkuThumb(skuListBean.getSkuThumb());
            skuBean.setSkuValue(skuListBean.getSkuValue());
            skuBean.setSkuValueId(skuBean.getSkuValueId());
            skuBean.setButtonType(skuListBean.getButtonType());
            skuBean.setButtonIcon(skuListBean.getButtonIcon());
            skuBean.setButtonName(skuListBean.getButtonName());
            skuList.add(skuBean);
        }
        return skuList;
    }

    /**
     * Divides by twice the column size: a value of 1080 with columnSize 2 gives 1080 / 4 = 270,
     * and a columnSize of 0 throws ArithmeticException.
     */
    private static int getTagMaxWidth(int columnSize) {
        return b_2.l() / (columnSize * 2);
    }

}
