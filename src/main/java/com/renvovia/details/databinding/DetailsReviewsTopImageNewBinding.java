/*
 * Wraps the details_reviews_top_image_new layout, whose root is a single ImageView. bind casts
 * that root and stores the same object both as the root and as reviewsTopImage, so there is no
 * child to resolve and no missing-id error.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

public final class DetailsReviewsTopImageNewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView reviewsTopImage;

  private DetailsReviewsTopImageNewBinding(@NonNull ImageView rootView,
      @NonNull ImageView reviewsTopImage) {
    this.rootView = rootView;
    this.reviewsTopImage = reviewsTopImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsReviewsTopImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewsTopImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ImageView root itself rather than parent, so
    // bind can cast it.
    View root = inflater.inflate(R.layout.details_reviews_top_image_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsReviewsTopImageNewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for a non-ImageView root; afterwards getRoot and reviewsTopImage
    // are one object.
    ImageView reviewsTopImage = (ImageView) rootView;

    return new DetailsReviewsTopImageNewBinding((ImageView) rootView, reviewsTopImage);
  }
}
