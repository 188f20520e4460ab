/*
 * Wraps the details_reviews_details_item_image layout, whose root view is itself the only bound
 * view. bind casts the root to ThmPlaceholderView and stores that one object both as the root and
 * as gicPic. No child is resolved, so the missing-id error used by the other bindings cannot arise
 * here.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;
import com.renvovia.theme.view.ThmPlaceholderView;

import androidx.viewbinding.ViewBinding;

public final class DetailsReviewsDetailsItemImageBinding implements ViewBinding {
  @NonNull
  private final ThmPlaceholderView rootView;

  @NonNull
  public final ThmPlaceholderView gicPic;

  private DetailsReviewsDetailsItemImageBinding(@NonNull ThmPlaceholderView rootView,
      @NonNull ThmPlaceholderView gicPic) {
    this.rootView = rootView;
    this.gicPic = gicPic;
  }

  @Override
  @NonNull
  public ThmPlaceholderView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsReviewsDetailsItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewsDetailsItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind then casts;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.details_reviews_details_item_image, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsReviewsDetailsItemImageBinding bind(@NonNull View rootView) {
    // With no child to resolve, a null root is reported here with the message rootView rather than
    // failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ThmPlaceholderView; after it succeeds,
    // gicPic and getRoot return the same object.
    ThmPlaceholderView gicPic = (ThmPlaceholderView) rootView;

    return new DetailsReviewsDetailsItemImageBinding((ThmPlaceholderView) rootView, gicPic);
  }
}
