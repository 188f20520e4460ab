/*
 * Binds a compact price layout of five required views, a discount icon and text plus sale,
 * original and tax texts, inflated directly into a caller's parent that then acts as the root.
 * inflate attaches the views to parent and binds parent; bind can also be called on any view whose
 * hierarchy already holds these ids.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentSkuPriceV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final TextView taxText;

  private BizComponentSkuPriceV2Binding(@NonNull View rootView, @NonNull ImageView discountIcon,
      @NonNull TextView discountText, @NonNull TextView originPriceText,
      @NonNull TextView salePriceText, @NonNull TextView taxText) {
    this.rootView = rootView;
    this.discountIcon = discountIcon;
    this.discountText = discountText;
    this.originPriceText = originPriceText;
    this.salePriceText = salePriceText;
    this.taxText = taxText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentSkuPriceV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a named exception because the layout is added into
    // it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent and returns parent rather than a new child, which is why the next line
    // binds parent.
    inflater.inflate(R.layout.biz_component_sku_price_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static BizComponentSkuPriceV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.discount_icon;
      ImageView discountIcon = ViewUtils.findChildViewById(id, rootView);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewUtils.findChildViewById(id, rootView);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.origin_price_text;
      TextView originPriceText = ViewUtils.findChildViewById(id, rootView);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.sale_price_text;
      TextView salePriceText = ViewUtils.findChildViewById(id, rootView);
      if (salePriceText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = ViewUtils.findChildViewById(id, rootView);
      if (taxText == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is kept as a plain View without a cast, so this
      // binding never fails on the root's type.
      return new BizComponentSkuPriceV2Binding(rootView, discountIcon, discountText,
          originPriceText, salePriceText, taxText);
    }
    // id holds the failed lookup; for example, a missing sale_price_text yields a message naming
    // it after the first three views were found, and tax_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
