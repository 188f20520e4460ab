/*
 * Gives typed access to the promotion view and the original-price and sale-price text views of the
 * base_module_goods_card_price layout. inflate adds the layout's views directly into a required
 * parent and binds that parent, so the binding's root is the caller's ViewGroup. bind searches for
 * the three children in a fixed order and throws, naming the first id it cannot find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardPromotionView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleGoodsCardPriceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GoodsCardPromotionView promotionView;

  @NonNull
  public final TextView tvGoodsPriceOriginal;

  @NonNull
  public final TextView tvGoodsPriceSale;

  private BaseModuleGoodsCardPriceBinding(@NonNull View rootView,
      @NonNull GoodsCardPromotionView promotionView, @NonNull TextView tvGoodsPriceOriginal,
      @NonNull TextView tvGoodsPriceSale) {
    this.rootView = rootView;
    this.promotionView = promotionView;
    this.tvGoodsPriceOriginal = tvGoodsPriceOriginal;
    this.tvGoodsPriceSale = tvGoodsPriceSale;
  }

  /**
   * Returns the view given to bind; after inflate, this is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument inflate attaches the new views to it, and a null
   * parent is rejected with a NullPointerException naming the argument before any inflation.
   */
  @NonNull
  public static BaseModuleGoodsCardPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_module_goods_card_price, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleGoodsCardPriceBinding bind(@NonNull View rootView) {
    // Holds the id of the search in progress so that the throw can report it.
    int id;
    // Each null search result breaks out to the throw; the constructor call runs only when all
    // three views are found.
    missingId: {
      id = R.id.promotion_view;
      // The cast assumes the view with this id is a GoodsCardPromotionView; another type throws
      // ClassCastException rather than the missing-view error.
      GoodsCardPromotionView promotionView = (GoodsCardPromotionView) ViewUtils.findChildViewById(id, rootView);
      if (promotionView == null) {
        break missingId;
      }

      id = R.id.tv_goods_price_original;
      TextView tvGoodsPriceOriginal = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvGoodsPriceOriginal == null) {
        break missingId;
      }

      id = R.id.tv_goods_price_sale;
      TextView tvGoodsPriceSale = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvGoodsPriceSale == null) {
        break missingId;
      }

      return new BaseModuleGoodsCardPriceBinding(rootView, promotionView, tvGoodsPriceOriginal,
          tvGoodsPriceSale);
    }
    // For example, if only tv_goods_price_sale is missing, the first two searches pass, id equals
    // R.id.tv_goods_price_sale, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
