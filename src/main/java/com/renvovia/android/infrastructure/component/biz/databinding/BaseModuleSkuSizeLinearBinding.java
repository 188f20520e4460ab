/*
 * Binds the merge-style SKU size layout, which has two FlexboxLayouts and four TextViews, one of
 * them a help label. inflate adds the layout's views into the given parent and binds against that
 * same parent, so getRoot returns the caller's own view group. bind resolves the six children in a
 * fixed order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException carrying the name of the first missing id. No view is configured here;
 * callers fill the referenced views themselves.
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

public final class BaseModuleSkuSizeLinearBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout skuSizeContent;

  @NonNull
  public final FlexboxLayout skuSizeFlex;

  @NonNull
  public final TextView skuSizeHelp;

  @NonNull
  public final TextView skuSizeRecommend;

  @NonNull
  public final TextView skuSizeSubTitle;

  @NonNull
  public final TextView skuSizeTitle;

  private BaseModuleSkuSizeLinearBinding(@NonNull View rootView,
      @NonNull FlexboxLayout skuSizeContent, @NonNull FlexboxLayout skuSizeFlex,
      @NonNull TextView skuSizeHelp, @NonNull TextView skuSizeRecommend,
      @NonNull TextView skuSizeSubTitle, @NonNull TextView skuSizeTitle) {
    this.rootView = rootView;
    this.skuSizeContent = skuSizeContent;
    this.skuSizeFlex = skuSizeFlex;
    this.skuSizeHelp = skuSizeHelp;
    this.skuSizeRecommend = skuSizeRecommend;
    this.skuSizeSubTitle = skuSizeSubTitle;
    this.skuSizeTitle = skuSizeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleSkuSizeLinearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because both the inflation and the later lookups run inside parent; without
    // it a null would fail later and less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches the layout to parent, which is why bind is
    // handed parent rather than a new view.
    inflater.inflate(R.layout.base_module_sku_size_linear, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleSkuSizeLinearBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The lookups run in declaration order and each one records its id first, so the id reported
    // on failure matches the view that was missing. For example, a layout lacking sku_size_help
    // breaks out with id equal to that value, and the later lookups are skipped.
    missingId: {
      id = R.id.sku_size_content;
      FlexboxLayout skuSizeContent = (FlexboxLayout) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeContent == null) {
        break missingId;
      }

      id = R.id.sku_size_flex;
      FlexboxLayout skuSizeFlex = (FlexboxLayout) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeFlex == null) {
        break missingId;
      }

      id = R.id.sku_size_help;
      TextView skuSizeHelp = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeHelp == null) {
        break missingId;
      }

      id = R.id.sku_size_recommend;
      TextView skuSizeRecommend = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeRecommend == null) {
        break missingId;
      }

      id = R.id.sku_size_subTitle;
      TextView skuSizeSubTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeSubTitle == null) {
        break missingId;
      }

      id = R.id.sku_size_title;
      TextView skuSizeTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuSizeTitle == null) {
        break missingId;
      }

      return new BaseModuleSkuSizeLinearBinding(rootView, skuSizeContent, skuSizeFlex, skuSizeHelp,
          skuSizeRecommend, skuSizeSubTitle, skuSizeTitle);
    }
    // Only a failed lookup gets here, so id is always one of the six required ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
