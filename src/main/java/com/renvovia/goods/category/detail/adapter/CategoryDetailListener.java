/*
 * Accepts size and color selection callbacks from goods cards on behalf of a
 * CategoryDetailAdapter; both handlers have empty bodies and never touch the stored adapter.
 */
package com.renvovia.goods.category.detail.adapter;

import com.renvovia.business.bean.goods.GoodsItemBean;

import listener.ColorSelectListener;
import listener.DetailSizeListener;

public final class CategoryDetailListener implements DetailSizeListener, ColorSelectListener {

  public final CategoryDetailAdapter adapter;

  public CategoryDetailListener(CategoryDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onColorSelected(String spuId, GoodsItemBean.ColorBean color, int position) {

  }

  @Override
  public void onSizeSelected(String goodsId, int index, int position, boolean isSelect) {

  }
}
