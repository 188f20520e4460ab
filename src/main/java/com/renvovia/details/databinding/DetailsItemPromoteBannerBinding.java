/*
 * Binds the details_item_promote_banner layout, whose root is a FrameLayout rather than a
 * LinearLayout, to two typed ImageView fields for the close control and the banner image. Both
 * inflate overloads end in bind. bind checks the close id and then the image id, and builds the
 * holder only when both are non-null. Otherwise it throws an exception naming the missing id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemPromoteBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView detailsItemPromoteBannerClose;

  @NonNull
  public final ImageView detailsItemPromoteBannerImg;

  private DetailsItemPromoteBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView detailsItemPromoteBannerClose,
      @NonNull ImageView detailsItemPromoteBannerImg) {
    this.rootView = rootView;
    this.detailsItemPromoteBannerClose = detailsItemPromoteBannerClose;
    this.detailsItemPromoteBannerImg = detailsItemPromoteBannerImg;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, matching the root cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemPromoteBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root stays detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemPromoteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching happens through addView when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.details_item_promote_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemPromoteBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both images are missing, only the close id is reported, because it is checked first.
      id = R.id.details_item_promote_banner_close;
      ImageView detailsItemPromoteBannerClose = (ImageView) c_2.j(id, rootView);
      if (detailsItemPromoteBannerClose == null) {
        break missingId;
      }

      id = R.id.details_item_promote_banner_img;
      ImageView detailsItemPromoteBannerImg = (ImageView) c_2.j(id, rootView);
      if (detailsItemPromoteBannerImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DetailsItemPromoteBannerBinding((FrameLayout) rootView,
          detailsItemPromoteBannerClose, detailsItemPromoteBannerImg);
    }
    // id holds the failed lookup, and getResourceName turns it into the package:type/entry name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
