/*
 * Binds the add-wish-list SKU dialog layout, which exposes only its ConstraintLayout root and no
 * child views. inflate builds the layout and hands the root to bind, which checks it for null and
 * wraps it.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

public final class DialogAddWishListSkuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogAddWishListSkuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWishListSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWishListSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is explicit below, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.dialog_add_wish_list_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWishListSkuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new DialogAddWishListSkuBinding((ConstraintLayout) rootView);
  }
}
