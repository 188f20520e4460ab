/*
 * Binds a layout whose single view is a TextView, returned by getRoot and also held in tvValue.
 * bind checks for null and casts, with no search by id. inflate creates the view from
 * view_sku_style_value_item and hands it to bind.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

public final class ViewSkuStyleValueItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the root TextView itself rather than a child.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final TextView tvValue;

  private ViewSkuStyleValueItemBinding(@NonNull TextView rootView,
      @SuppressWarnings("NullableProblems") @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkuStyleValueItemBinding bind(@NonNull View rootView) {
    // Rejects a null view, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextView tvValue = (TextView) rootView;

    return new ViewSkuStyleValueItemBinding((TextView) rootView, tvValue);
  }

  @NonNull
  public static ViewSkuStyleValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkuStyleValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sku_style_value_item, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
