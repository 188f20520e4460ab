/*
 * Binds a pop-up image layout, a ConstraintLayout with three ImageViews: a close control, a main
 * image and an extra image. inflate creates the root detached, optionally adds it to a parent, and
 * passes it to bind. bind looks up the three views by id and either returns a binding holding them
 * or throws a NullPointerException naming the first missing one.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentCommonImagePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView image;

  private BizComponentCommonImagePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView extraImage, @NonNull ImageView image) {
    this.rootView = rootView;
    this.close = close;
    this.extraImage = extraImage;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentCommonImagePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a free-standing root the caller must
    // add to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentCommonImagePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the root is added by addView
    // instead, which throws if parent is null.
    View root = inflater.inflate(R.layout.biz_component_common_image_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentCommonImagePopBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The id is assigned ahead of each lookup so that, on a break, id identifies the image view
    // that was not found; close is checked first, then extra_image, then image.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (close == null) {
        break missingId;
      }

      id = R.id.extra_image;
      ImageView extraImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, matching the type returned by
      // getRoot.
      return new BizComponentCommonImagePopBinding((ConstraintLayout) rootView, close, extraImage,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
