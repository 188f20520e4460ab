/*
 * Fills a given goods scene and row from one response object at a list position.
 */
package com.renvovia.basemodule.multiLayout;

import app.goods.CopyableItemBean;
import app.goods.GoodsSceneBean;

import java.io.Serializable;

public interface GoodsItemConverter {
    void convert(CopyableItemBean copyableItemBean, Serializable data, GoodsSceneBean scene, int position);
}
