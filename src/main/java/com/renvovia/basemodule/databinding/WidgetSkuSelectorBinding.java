/*
 * View binding for a layout whose root view is itself the RecyclerView: inflate loads the layout
 * and hands the root to bind, which casts it and stores it twice, as root and as rlvSkuSelector,
 * so both fields always refer to one object.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

public final class WidgetSkuSelectorBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rlvSkuSelector;

  private WidgetSkuSelectorBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rlvSkuSelector) {
    this.rootView = rootView;
    this.rlvSkuSelector = rlvSkuSelector;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSkuSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSkuSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_sku_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSkuSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rlvSkuSelector = (RecyclerView) rootView;

    return new WidgetSkuSelectorBinding((RecyclerView) rootView, rlvSkuSelector);
  }
}
