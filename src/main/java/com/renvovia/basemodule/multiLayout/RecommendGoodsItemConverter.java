/*
 * Turns recommended-goods responses into goods-card rows laid out in columns. toHomeItem builds
 * the row and the scene, then convert casts the data, and bindGoodsItem sets the column count,
 * marks each item selected or not by its place in its row, and copies the fields through
 * BodyDataConvertBean. lastPosition is state shared across calls on one instance, so items must be
 * bound in position order, starting from 0.
 */
package com.renvovia.basemodule.multiLayout;

import android.text.TextUtils;

import app.goods.CopyableItemBean;
import app.goods.GoodsSceneBean;

import com.renvovia.business.bean.BodyDataConvertBean;
import com.renvovia.business.body.recommend.RecommendGoodsItemResponseBody;

import grid.FileUtils;

import java.io.Serializable;

public class RecommendGoodsItemConverter implements GoodsItemConverter {
    public int lastPosition = -1;
    public final boolean showSizeType;
    public RecommendGoodsItemConverter(boolean showSizeType) {
        this.showSizeType = showSizeType;
    }

    /**
     * One recommended goods as a goods-card row (item type -2345, the type GoodsCardProvider
     * draws): converter fills a fresh scene from body at position, then the flags mark the goods
     * as a recommendation or as a similar goods. A given origin row lends its span and callbacks.
     */
    public static CopyableItemBean toHomeItem(CopyableItemBean origin, RecommendGoodsItemResponseBody body, int position,
                                              boolean recommend, boolean similar, GoodsItemConverter converter) {
        CopyableItemBean item = origin != null ? new CopyableItemBean(origin) : new CopyableItemBean(-2345);
        GoodsSceneBean scene = new GoodsSceneBean();
        // The scene is attached before convert so that bindGoodsItem can reach it through
        // item.goodsItem.
        item.goodsItem = scene;
        converter.convert(item, body, scene, position);
        scene.setRecommend(recommend);
        scene.setSimilar(similar);
        return item;
    }

    @Override
    public void convert(CopyableItemBean copyableItemBean, Serializable data, GoodsSceneBean scene, int position) {
        bindGoodsItem(copyableItemBean, (RecommendGoodsItemResponseBody) data, scene, position);
    }

    public void bindGoodsItem(CopyableItemBean copyableItemBean, RecommendGoodsItemResponseBody dataBean, GoodsSceneBean scene, int position) {

        if (showSizeType && !TextUtils.isEmpty(dataBean.getSizeType())) {
            final int goodsColumnSize = FileUtils.parseColumns(dataBean.getSizeType());
            scene.setColumns(goodsColumnSize);
            scene.setTitle(dataBean.getSizeType());
        }
        // Restart row tracking when binding from the first item
        if (position == 0) {
            lastPosition = -1;
        }

        boolean bindBitmap = false;
        // Requires getColumnCount to be between 1 and 12: a count of 0 throws here, and a count
        // above 12 yields 0, so the modulo below throws. For example, 6 columns give 12 / 6 = 2.
        final int columnSize = 12 / scene.getColumnCount();
        if (columnSize == 1) {
            scene.setSelected(false);
            lastPosition = position;
        } else {
            // With columnSize 2 and lastPosition -1, position 0 gives 1 and is selected; position
            // 1 gives 0, so it binds and becomes lastPosition; position 2 gives 1 and is selected;
            // position 3 gives 0 and binds again.
            final int mod = (position - lastPosition) % columnSize;

            if (mod == 0) {
                bindBitmap = true;
                scene.setSelected(false);
                lastPosition = position;
            } else {
                scene.setSelected(true);
            }
        }
        BodyDataConvertBean.convertRecommendGoodsItemBean(
            dataBean, scene, columnSize);

        if (bindBitmap && copyableItemBean != null) {
            FileUtils.bindGoodsItem(copyableItemBean.goodsItem, scene);
        }
    }
}
