/*
 * Gives typed, final access to the views of the base_module_bottom_sku_pop layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout without attaching it, add it to a
 * parent only on request, and pass the new root to bind. bind searches for each required child by
 * id in a fixed order. When every search succeeds it builds the binding; otherwise it throws,
 * naming the first id it could not find. The private root and the public skuPopRoot field both
 * refer to the same ConstraintLayout.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView;
import com.renvovia.android.infrastructure.component.biz.sku.view.DetailFlashBanner;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuPriceView;
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleBottomSkuPopBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddBagLinearView skuPopAddBagView;

  @NonNull
  public final ImageView skuPopClose;

  @NonNull
  public final SkuItemLinearView skuPopColorLinear;

  @NonNull
  public final DetailFlashBanner skuPopFlashBanner;

  @NonNull
  public final TextView skuPopNotifyTips;

  @NonNull
  public final SkuPriceView skuPopPriceView;

  /**
   * The same object as rootView, exposed publicly; bind takes it from the root itself instead of
   * searching for it by id.
   */
  @NonNull
  public final ConstraintLayout skuPopRoot;

  @NonNull
  public final TextView skuPopSizeGuide;

  @NonNull
  public final SkuItemLinearView skuPopSizeLinear;

  @NonNull
  public final BizTagGroup skuPopTagContainer;

  @NonNull
  public final View skuPopTitleLine;

  private BaseModuleBottomSkuPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddBagLinearView skuPopAddBagView, @NonNull ImageView skuPopClose,
      @NonNull SkuItemLinearView skuPopColorLinear, @NonNull DetailFlashBanner skuPopFlashBanner,
      @NonNull TextView skuPopNotifyTips, @NonNull SkuPriceView skuPopPriceView,
      @NonNull ConstraintLayout skuPopRoot, @NonNull TextView skuPopSizeGuide,
      @NonNull SkuItemLinearView skuPopSizeLinear, @NonNull BizTagGroup skuPopTagContainer,
      @NonNull View skuPopTitleLine) {
    this.rootView = rootView;
    this.skuPopAddBagView = skuPopAddBagView;
    this.skuPopClose = skuPopClose;
    this.skuPopColorLinear = skuPopColorLinear;
    this.skuPopFlashBanner = skuPopFlashBanner;
    this.skuPopNotifyTips = skuPopNotifyTips;
    this.skuPopPriceView = skuPopPriceView;
    this.skuPopRoot = skuPopRoot;
    this.skuPopSizeGuide = skuPopSizeGuide;
    this.skuPopSizeLinear = skuPopSizeLinear;
    this.skuPopTagContainer = skuPopTagContainer;
    this.skuPopTitleLine = skuPopTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller has to place it.
   */
  @NonNull
  public static BaseModuleBottomSkuPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is then called on
   * it; when it is false, parent may be null.
   */
  @NonNull
  public static BaseModuleBottomSkuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from that parent without adding the root to it. Adding is done separately below, so bind
    // always receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.base_module_bottom_sku_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. It is cast once for skuPopRoot and again for the root
   * field, and a view of any other type throws ClassCastException.
   */
  @NonNull
  public static BaseModuleBottomSkuPopBinding bind(@NonNull View rootView) {
    // Holds the id being searched so that the throw after the block can report which one failed.
    int id;
    // Each null search result breaks out to the throw; the constructor call is reached only when
    // all ten searched views are found.
    missingId: {
      id = R.id.sku_pop_add_bag_view;
      AddBagLinearView skuPopAddBagView = (AddBagLinearView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopAddBagView == null) {
        break missingId;
      }

      id = R.id.sku_pop_close;
      ImageView skuPopClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopClose == null) {
        break missingId;
      }

      id = R.id.sku_pop_color_linear;
      SkuItemLinearView skuPopColorLinear = (SkuItemLinearView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopColorLinear == null) {
        break missingId;
      }

      id = R.id.sku_pop_flash_banner;
      DetailFlashBanner skuPopFlashBanner = (DetailFlashBanner) ViewUtils.findChildViewById(id, rootView);
      if (skuPopFlashBanner == null) {
        break missingId;
      }

      id = R.id.sku_pop_notify_tips;
      TextView skuPopNotifyTips = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopNotifyTips == null) {
        break missingId;
      }

      id = R.id.sku_pop_price_view;
      SkuPriceView skuPopPriceView = (SkuPriceView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopPriceView == null) {
        break missingId;
      }

      // No search happens here, so this step cannot fail; id keeps the price view's id until the
      // next assignment.
      ConstraintLayout skuPopRoot = (ConstraintLayout) rootView;

      id = R.id.sku_pop_size_guide;
      TextView skuPopSizeGuide = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopSizeGuide == null) {
        break missingId;
      }

      id = R.id.sku_pop_size_linear;
      SkuItemLinearView skuPopSizeLinear = (SkuItemLinearView) ViewUtils.findChildViewById(id, rootView);
      if (skuPopSizeLinear == null) {
        break missingId;
      }

      id = R.id.sku_pop_tag_container;
      BizTagGroup skuPopTagContainer = (BizTagGroup) ViewUtils.findChildViewById(id, rootView);
      if (skuPopTagContainer == null) {
        break missingId;
      }

      id = R.id.sku_pop_title_line;
      View skuPopTitleLine = ViewUtils.findChildViewById(id, rootView);
      if (skuPopTitleLine == null) {
        break missingId;
      }

      return new BaseModuleBottomSkuPopBinding((ConstraintLayout) rootView, skuPopAddBagView,
          skuPopClose, skuPopColorLinear, skuPopFlashBanner, skuPopNotifyTips, skuPopPriceView,
          skuPopRoot, skuPopSizeGuide, skuPopSizeLinear, skuPopTagContainer, skuPopTitleLine);
    }
    // For example, if sku_pop_size_guide is absent, the first six searches succeed, id equals
    // R.id.sku_pop_size_guide, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
