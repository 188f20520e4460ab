/*
 * Wraps the tip_brand_edit_view_layout view tree in an object exposing its BrandEditView and tip
 * TextView as fields. Both inflate overloads end in bind, which finds each child under the given
 * root in a fixed order and fails with the id of the first one that is absent.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandEditView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class TipBrandEditViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandEditView edBrand;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so every instance comes from bind after both children have been found, which keeps
   * the NonNull fields non-null.
   */
  private TipBrandEditViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandEditView edBrand, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.edBrand = edBrand;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBrandEditViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipBrandEditViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tip_brand_edit_view_layout, parent, false);
    // Attaching needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipBrandEditViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_brand;
      BrandEditView edBrand = (BrandEditView) ViewUtils.findChildViewById(id, rootView);
      if (edBrand == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; binding any other root
      // type throws ClassCastException here, after both lookups succeed.
      return new TipBrandEditViewLayoutBinding((LinearLayout) rootView, edBrand, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
