/*
 * Binds the details_item_product_detail layout, whose root is itself a TextView, so bind does no
 * child lookups and has no missing-id path. The returned holder's root and productDetailTitle are
 * the same object. Both inflate overloads end in bind.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

public final class DetailsItemProductDetailBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView productDetailTitle;

  private DetailsItemProductDetailBinding(@NonNull TextView rootView,
      @NonNull TextView productDetailTitle) {
    this.rootView = rootView;
    this.productDetailTitle = productDetailTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_item_product_detail, parent, false);
    // attachToParent true requires a non-null parent, because attaching is done by addView rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemProductDetailBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of passing silently through the
    // casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a TextView. The same view is then
    // stored under both fields.
    TextView productDetailTitle = (TextView) rootView;

    return new DetailsItemProductDetailBinding((TextView) rootView, productDetailTitle);
  }
}
