/*
 * Binds the base_module_recommend_item_goods_two_color_item layout, whose only view is a TextView
 * root, so tvGoodsColor and the root are the same object. inflate builds the view without
 * attaching it, adds it to a parent only when asked, and hands it to bind, which casts the view
 * rather than searching by id.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class BaseModuleRecommendItemGoodsTwoColorItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvGoodsColor;

  private BaseModuleRecommendItemGoodsTwoColorItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvGoodsColor) {
    this.rootView = rootView;
    this.tvGoodsColor = tvGoodsColor;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the text view gets no layout params from a container.
   */
  @NonNull
  public static BaseModuleRecommendItemGoodsTwoColorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleRecommendItemGoodsTwoColorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new text view; an attachToParent of true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_module_recommend_item_goods_two_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id searches happen here; rootView must itself be a TextView, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static BaseModuleRecommendItemGoodsTwoColorItemBinding bind(@NonNull View rootView) {
    // Fails fast, naming the argument, when called with null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvGoodsColor = (TextView) rootView;

    return new BaseModuleRecommendItemGoodsTwoColorItemBinding((TextView) rootView, tvGoodsColor);
  }
}
