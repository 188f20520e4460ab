/*
 * Binds a layout consisting of a single ImageView. inflate creates it from
 * R.layout.kus_item_image_view, and bind casts the given root to ImageView, exposing it both as
 * the root and as imageView.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

public final class KusItemImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same instance as rootView. There is no child lookup, so bind never reports a missing id.
   */
  @NonNull
  public final ImageView imageView;

  private KusItemImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_item_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemImageViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here, instead of a missing-view
    // NullPointerException.
    ImageView imageView = (ImageView) rootView;

    return new KusItemImageViewBinding((ImageView) rootView, imageView);
  }
}
