/*
 * Binds the two views of details_item_reviews_top_image_item, an image and a spacer, to final
 * fields on a LinearLayout root. inflate inflates the layout, can attach it to a parent, and hands
 * it to bind. bind looks up iv_goods and then view_space_left, and builds the binding only when
 * both exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovia.details.R;

public final class DetailsItemReviewsTopImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoods;

  /**
   * Typed as plain View, so a view of any type under view_space_left binds without a
   * ClassCastException.
   */
  @NonNull
  public final View viewSpaceLeft;

  private DetailsItemReviewsTopImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoods, @NonNull View viewSpaceLeft) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.viewSpaceLeft = viewSpaceLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemReviewsTopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemReviewsTopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-suited layout params while
    // still returning the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.details_item_reviews_top_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemReviewsTopImageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.view_space_left;
      View viewSpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceLeft == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root fails with a ClassCastException only
      // after both children have been found.
      return new DetailsItemReviewsTopImageItemBinding((LinearLayout) rootView, ivGoods,
          viewSpaceLeft);
    }
    // If iv_goods is missing, view_space_left is never searched, and the message names iv_goods
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
