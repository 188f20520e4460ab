/*
 * Picks which product image a detail-page banner should open on, or which thumbnail stands for a
 * chosen color. Color ids are compared as strings, and a DetailsSkuColorImageBean links a color id
 * to a pic id that is then looked up in the image list to get an index or a thumbnail. All methods
 * are static and share no state. getDefaultBannerPosition prefers an image with pic type 4 and
 * only falls back to the color-based position when there is none.
 */
package com.renvovia.business.bean.details;

import android.text.TextUtils;

import com.renvovia.business.body.details.DetailsGoodsImage;
import com.renvovia.business.body.details.DetailsSkuColorImageBean;

import app.context.AppUtils;

import java.util.Iterator;
import java.util.List;

import tracking.EventTracker;

public class GoodsDetailUtil {


    /**
     * The images list is read with size() straight away, so it must not be null here, unlike in
     * the other methods. The first image with pic type 4 wins over any color match. Example: pic
     * types [1, 4, 4] return 1.
     */
    public static int getDefaultBannerPosition(String colorId, List<DetailsSkuColorImageBean> colorImageBeans, List<DetailsGoodsImage> images) {
        for (int j = 0; j < images.size(); j++) {
            if (images.get(j).getPicType() == 4) {
                return j;
            }
        }
        // Reached only when no image has pic type 4, so the colour mapping decides and 0 is the
        // default.
        return getPicBannerPosition(colorId, colorImageBeans, images);
    }

    /**
     * Matches colorId against each image's own color id rather than going through color beans.
     * Example: colorId "12" and image color ids [3, 12] give the second image's thumb, while "7"
     * gives the first image's thumb.
     */
    public static String getPicBannerImageNew(String colorId, List<DetailsGoodsImage> images) {
        String thumb = null;
        if (EventTracker.isEmpty(images)) {
            return null;
        }
        thumb = images.get(0).getPicThumb();
        // A null or "-1" colorId means no colour filter, so the first image is used.
        if (colorId == null || "-1".equals(colorId)) {
            return thumb;
        }
        for (int i = 0; i < images.size(); i++) {
            if (colorId.equals(String.valueOf(images.get(i).getColorId()))) {
                thumb = images.get(i).getPicThumb();
                break;
            }
        }
        return thumb;
    }

    /**
     * Every bean with a matching color is visited, because the break only leaves the inner image
     * loop, so a later matching bean overwrites an earlier one's thumb.
     */
    public static String getPicBannerImage(String colorId, List<DetailsSkuColorImageBean> colorImageBeans, List<DetailsGoodsImage> images) {
        String thumb = null;
        if (!AppUtils.isBlankOrNull(colorId) && !EventTracker.isEmpty(colorImageBeans) && !EventTracker.isEmpty(images)) {
            for (DetailsSkuColorImageBean colorBean : colorImageBeans) {
                if (colorBean.getColorId().equals(colorId)) {
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).getPicId() == colorBean.getPicId()) {
                            thumb = images.get(i).getPicThumb();
                            break;
                        }
                    }
                }
            }
        }
        // TextUtils.isEmpty also catches a matched image whose thumb is empty, so the first
        // image's thumb replaces it.
        if (TextUtils.isEmpty(thumb) && !EventTracker.isEmpty(images)) {
            thumb = images.get(0).getPicThumb();
        }
        return thumb;
    }

    /**
     * Returns 0 for a blank colorId, empty lists or no match, so 0 also means the first image.
     * Example: beans [{color "5", pic 9}] and image pic ids [7, 9] return 1.
     */
    public static int getPicBannerPosition(String colorId, List<DetailsSkuColorImageBean> colorImageBeans, List<DetailsGoodsImage> images) {
        if (AppUtils.isBlankOrNull(colorId)) return 0;
        if (!EventTracker.isEmpty(colorImageBeans) && !EventTracker.isEmpty(images)) {
            for (DetailsSkuColorImageBean colorBean : colorImageBeans) {
                if (colorBean.getColorId().equals(colorId)) {
                    for (int i = 0; i < images.size(); i++) {
                        // Pic ids are compared with ==, not equals.
                        if (images.get(i).getPicId() == colorBean.getPicId()) {
                            return i;
                        }
                    }
                    // Only the first bean with this color is considered
                    break;
                }
            }
        }
        return 0;
    }
}
