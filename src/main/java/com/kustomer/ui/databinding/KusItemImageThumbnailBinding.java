/*
 * Binds an image attachment thumbnail, with ivAttachment and ivRemoveImage ImageViews under a
 * CoordinatorLayout root. inflate creates it from R.layout.kus_item_image_thumbnail and passes it
 * to bind. bind looks up both children and fails with the first missing id's resource name in a
 * NullPointerException.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

public final class KusItemImageThumbnailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivRemoveImage;

  private KusItemImageThumbnailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivRemoveImage) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.ivRemoveImage = ivRemoveImage;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemImageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the CoordinatorLayout itself, which bind requires. The
    // caller's attach request is honoured with addView below.
    View root = inflater.inflate(R.layout.kus_item_image_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemImageThumbnailBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // ivAttachment is tried before ivRemoveImage, so if the layout lacks both, only ivAttachment
    // appears in the message.
    missingId: {
      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewUtils.findChildViewById(id, rootView);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivRemoveImage;
      ImageView ivRemoveImage = ViewUtils.findChildViewById(id, rootView);
      if (ivRemoveImage == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout happens only after both children are found, so a missing
      // child is reported before a wrong root type would throw ClassCastException.
      return new KusItemImageThumbnailBinding((CoordinatorLayout) rootView, ivAttachment,
          ivRemoveImage);
    }
    // Converts the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
