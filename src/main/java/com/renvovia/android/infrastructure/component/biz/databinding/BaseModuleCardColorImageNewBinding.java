/*
 * Binds the base_module_card_color_image_new layout, whose only view is an ImageView root, so
 * ivColorImage and the root are the same object. inflate builds the view without attaching it,
 * adds it to a parent only when asked, and hands it to bind, which casts the view rather than
 * searching by id.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class BaseModuleCardColorImageNewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivColorImage;

  private BaseModuleCardColorImageNewBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivColorImage) {
    this.rootView = rootView;
    this.ivColorImage = ivColorImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the image gets no layout params from a container.
   */
  @NonNull
  public static BaseModuleCardColorImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleCardColorImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new image view; an attachToParent of true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_module_card_color_image_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id searches happen here; rootView itself must be an ImageView, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static BaseModuleCardColorImageNewBinding bind(@NonNull View rootView) {
    // Fails fast, naming the argument, when called with null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivColorImage = (ImageView) rootView;

    return new BaseModuleCardColorImageNewBinding((ImageView) rootView, ivColorImage);
  }
}
