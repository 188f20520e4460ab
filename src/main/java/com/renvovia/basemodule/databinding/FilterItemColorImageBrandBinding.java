/*
 * Binds a layout made of one ImageView, which serves both as getRoot and as civLabel. bind checks
 * the view for null and casts it. Both inflate overloads build the view from
 * filter_item_color_image_brand and route it through bind.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

public final class FilterItemColorImageBrandBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same ImageView as rootView, not to a child of it.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final ImageView civLabel;

  private FilterItemColorImageBrandBinding(@NonNull ImageView rootView,
      @SuppressWarnings("NullableProblems") @NonNull ImageView civLabel) {
    this.rootView = rootView;
    this.civLabel = civLabel;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemColorImageBrandBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The exception message names the parameter, "rootView".
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ImageView civLabel = (ImageView) rootView;

    return new FilterItemColorImageBrandBinding((ImageView) rootView, civLabel);
  }

  @NonNull
  public static FilterItemColorImageBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemColorImageBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item_color_image_brand, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
