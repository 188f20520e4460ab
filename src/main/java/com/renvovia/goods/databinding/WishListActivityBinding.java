/*
 * Wraps the wish_list_activity layout, whose root is a FrameLayout. inflate builds it detached,
 * adds it to the parent on request and calls bind, which needs no child lookup because the only
 * exposed view is the root itself.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

public final class WishListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout wishListContent;

  private WishListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout wishListContent) {
    this.rootView = rootView;
    this.wishListContent = wishListContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wish_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // wishListContent is the root cast again, not a child, so it and getRoot() return the same
    // FrameLayout. Views added through one appear in the other.
    FrameLayout wishListContent = (FrameLayout) rootView;

    return new WishListActivityBinding((FrameLayout) rootView, wishListContent);
  }
}
