/*
 * Binds a price layout with first and second containers that is inflated directly into a
 * caller-given parent, which becomes the root. bind resolves ten required children by id: a
 * discount icon and text, two LinearLayout containers, and for both the original and the sale
 * price a prefix text, a separator view and a value text. inflate adds the views to parent and
 * binds parent; bind builds the binding only when all ten are found and otherwise throws naming
 * the first absent id.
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

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentSkuPriceV3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout firstPriceContainer;

  @NonNull
  public final TextView originPricePrefix;

  /**
   * Separators are typed as plain View, so only their presence is required, not a particular
   * class.
   */
  @NonNull
  public final View originPriceSeparator;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView salePricePrefix;

  @NonNull
  public final View salePriceSeparator;

  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final LinearLayout secondPriceContainer;

  /**
   * Argument order matches the order bind looks the children up, which is alphabetical by id;
   * several parameters share a type, so swapping two TextViews still compiles but binds the wrong
   * view.
   */
  private BizComponentSkuPriceV3Binding(@NonNull View rootView, @NonNull ImageView discountIcon,
      @NonNull TextView discountText, @NonNull LinearLayout firstPriceContainer,
      @NonNull TextView originPricePrefix, @NonNull View originPriceSeparator,
      @NonNull TextView originPriceText, @NonNull TextView salePricePrefix,
      @NonNull View salePriceSeparator, @NonNull TextView salePriceText,
      @NonNull LinearLayout secondPriceContainer) {
    this.rootView = rootView;
    this.discountIcon = discountIcon;
    this.discountText = discountText;
    this.firstPriceContainer = firstPriceContainer;
    this.originPricePrefix = originPricePrefix;
    this.originPriceSeparator = originPriceSeparator;
    this.originPriceText = originPriceText;
    this.salePricePrefix = salePricePrefix;
    this.salePriceSeparator = salePriceSeparator;
    this.salePriceText = salePriceText;
    this.secondPriceContainer = secondPriceContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentSkuPriceV3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a named exception; the layout needs somewhere to attach, and
    // parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches and returns parent, so the
    // new views are parent's children.
    inflater.inflate(R.layout.biz_component_sku_price_v3, parent);
    return bind(parent);
  }

  @NonNull
  public static BizComponentSkuPriceV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is overwritten before every lookup so the shared error path after this block can report
    // which lookup failed.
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

      id = R.id.first_price_container;
      LinearLayout firstPriceContainer = ViewUtils.findChildViewById(id, rootView);
      if (firstPriceContainer == null) {
        break missingId;
      }

      id = R.id.origin_price_prefix;
      TextView originPricePrefix = ViewUtils.findChildViewById(id, rootView);
      if (originPricePrefix == null) {
        break missingId;
      }

      id = R.id.origin_price_separator;
      View originPriceSeparator = ViewUtils.findChildViewById(id, rootView);
      if (originPriceSeparator == null) {
        break missingId;
      }

      id = R.id.origin_price_text;
      TextView originPriceText = ViewUtils.findChildViewById(id, rootView);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.sale_price_prefix;
      TextView salePricePrefix = ViewUtils.findChildViewById(id, rootView);
      if (salePricePrefix == null) {
        break missingId;
      }

      id = R.id.sale_price_separator;
      View salePriceSeparator = ViewUtils.findChildViewById(id, rootView);
      if (salePriceSeparator == null) {
        break missingId;
      }

      id = R.id.sale_price_text;
      TextView salePriceText = ViewUtils.findChildViewById(id, rootView);
      if (salePriceText == null) {
        break missingId;
      }

      id = R.id.second_price_container;
      LinearLayout secondPriceContainer = ViewUtils.findChildViewById(id, rootView);
      if (secondPriceContainer == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned views; rootView is kept uncast.
      return new BizComponentSkuPriceV3Binding(rootView, discountIcon, discountText,
          firstPriceContainer, originPricePrefix, originPriceSeparator, originPriceText,
          salePricePrefix, salePriceSeparator, salePriceText, secondPriceContainer);
    }
    // For example, with the discount views and first_price_container present but
    // origin_price_prefix missing, the message names origin_price_prefix and the six later lookups
    // are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
