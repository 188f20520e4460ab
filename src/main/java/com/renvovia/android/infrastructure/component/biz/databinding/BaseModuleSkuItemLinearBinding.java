/*
 * Binds a merge-style SKU item layout whose children are added straight into a caller's parent
 * rather than under a new root of their own. inflate puts the layout's views into that parent and
 * then calls bind on the parent, so the parent becomes the binding's root. bind finds five
 * required children by id: two FlexboxLayouts and three TextViews. If one is absent, it throws a
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding is only obtained through inflate or bind.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BaseModuleSkuItemLinearBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout skuItemLinearContent;

  @NonNull
  public final FlexboxLayout skuItemLinearFlex;

  @NonNull
  public final TextView skuItemLinearRecommend;

  @NonNull
  public final TextView skuItemLinearSubTitle;

  @NonNull
  public final TextView skuItemLinearTitle;

  private BaseModuleSkuItemLinearBinding(@NonNull View rootView,
      @NonNull FlexboxLayout skuItemLinearContent, @NonNull FlexboxLayout skuItemLinearFlex,
      @NonNull TextView skuItemLinearRecommend, @NonNull TextView skuItemLinearSubTitle,
      @NonNull TextView skuItemLinearTitle) {
    this.rootView = rootView;
    this.skuItemLinearContent = skuItemLinearContent;
    this.skuItemLinearFlex = skuItemLinearFlex;
    this.skuItemLinearRecommend = skuItemLinearRecommend;
    this.skuItemLinearSubTitle = skuItemLinearSubTitle;
    this.skuItemLinearTitle = skuItemLinearTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleSkuItemLinearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's children go into it and bind searches it
    // afterwards; a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null root, so the children land inside parent
    // and the returned view is not needed.
    inflater.inflate(R.layout.base_module_sku_item_linear, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleSkuItemLinearBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // id is set before each lookup so that a break leaves it holding the id that came back null;
    // if the flex lookup fails, id is still sku_item_linear_flex when the block exits. A view
    // found with the wrong class fails at its cast with ClassCastException instead.
    missingId: {
      id = R.id.sku_item_linear_content;
      FlexboxLayout skuItemLinearContent = (FlexboxLayout) ViewUtils.findChildViewById(id, rootView);
      if (skuItemLinearContent == null) {
        break missingId;
      }

      id = R.id.sku_item_linear_flex;
      FlexboxLayout skuItemLinearFlex = (FlexboxLayout) ViewUtils.findChildViewById(id, rootView);
      if (skuItemLinearFlex == null) {
        break missingId;
      }

      id = R.id.sku_item_linear_recommend;
      TextView skuItemLinearRecommend = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuItemLinearRecommend == null) {
        break missingId;
      }

      id = R.id.sku_item_linear_subTitle;
      TextView skuItemLinearSubTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuItemLinearSubTitle == null) {
        break missingId;
      }

      id = R.id.sku_item_linear_title;
      TextView skuItemLinearTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuItemLinearTitle == null) {
        break missingId;
      }

      return new BaseModuleSkuItemLinearBinding(rootView, skuItemLinearContent, skuItemLinearFlex,
          skuItemLinearRecommend, skuItemLinearSubTitle, skuItemLinearTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
