/*
 * Binds a price block that is inflated straight into a caller-supplied parent, so the parent
 * itself serves as the binding's root and no particular root view type is assumed. inflate adds
 * the layout's views under parent and then calls bind on parent, which looks up eight required
 * children, among them a UucDiscountView, icons, top and bottom price texts and a VIP text, and
 * throws naming the first one it cannot find. There is no overload that inflates without a parent.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.widget.UucDiscountView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentSkuPriceBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent or view was given to bind, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final UucDiscountView newPriceDiscountValue;

  @NonNull
  public final LinearLayout newPriceGuideLayout;

  @NonNull
  public final ImageView newPriceIconBottom;

  @NonNull
  public final ImageView newPriceIconTop;

  @NonNull
  public final TextView newPriceTaxLabelBottom;

  @NonNull
  public final TextView newPriceTextBottom;

  @NonNull
  public final TextView newPriceTextTop;

  @NonNull
  public final TextView newPriceTextVip;

  private BizComponentSkuPriceBinding(@NonNull View rootView,
      @NonNull UucDiscountView newPriceDiscountValue,
      @NonNull LinearLayout newPriceGuideLayout, @NonNull ImageView newPriceIconBottom,
      @NonNull ImageView newPriceIconTop, @NonNull TextView newPriceTaxLabelBottom,
      @NonNull TextView newPriceTextBottom, @NonNull TextView newPriceTextTop,
      @NonNull TextView newPriceTextVip) {
    this.rootView = rootView;
    this.newPriceDiscountValue = newPriceDiscountValue;
    this.newPriceGuideLayout = newPriceGuideLayout;
    this.newPriceIconBottom = newPriceIconBottom;
    this.newPriceIconTop = newPriceIconTop;
    this.newPriceTaxLabelBottom = newPriceTaxLabelBottom;
    this.newPriceTextBottom = newPriceTextBottom;
    this.newPriceTextTop = newPriceTextTop;
    this.newPriceTextVip = newPriceTextVip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentSkuPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are added into it and it is what bind receives; the
    // explicit check gives a named exception since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the views become parent's children.
    inflater.inflate(R.layout.biz_component_sku_price, parent);
    // Binding parent rather than a returned child means getRoot later yields the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static BizComponentSkuPriceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.new_price_discount_value;
      UucDiscountView newPriceDiscountValue = ViewUtils.findChildViewById(id, rootView);
      if (newPriceDiscountValue == null) {
        break missingId;
      }

      id = R.id.new_price_guide_layout;
      LinearLayout newPriceGuideLayout = ViewUtils.findChildViewById(id, rootView);
      if (newPriceGuideLayout == null) {
        break missingId;
      }

      id = R.id.new_price_icon_bottom;
      ImageView newPriceIconBottom = ViewUtils.findChildViewById(id, rootView);
      if (newPriceIconBottom == null) {
        break missingId;
      }

      id = R.id.new_price_icon_top;
      ImageView newPriceIconTop = ViewUtils.findChildViewById(id, rootView);
      if (newPriceIconTop == null) {
        break missingId;
      }

      id = R.id.new_price_tax_label_bottom;
      TextView newPriceTaxLabelBottom = ViewUtils.findChildViewById(id, rootView);
      if (newPriceTaxLabelBottom == null) {
        break missingId;
      }

      id = R.id.new_price_text_bottom;
      TextView newPriceTextBottom = ViewUtils.findChildViewById(id, rootView);
      if (newPriceTextBottom == null) {
        break missingId;
      }

      id = R.id.new_price_text_top;
      TextView newPriceTextTop = ViewUtils.findChildViewById(id, rootView);
      if (newPriceTextTop == null) {
        break missingId;
      }

      id = R.id.new_price_text_vip;
      TextView newPriceTextVip = ViewUtils.findChildViewById(id, rootView);
      if (newPriceTextVip == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as the root.
      return new BizComponentSkuPriceBinding(rootView, newPriceDiscountValue, newPriceGuideLayout,
          newPriceIconBottom, newPriceIconTop, newPriceTaxLabelBottom, newPriceTextBottom,
          newPriceTextTop, newPriceTextVip);
    }
    // If the discount view and guide layout are found but new_price_icon_bottom is not, id still
    // holds that id, the message names it, and the five lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
