/*
 * Binds the base_module_recommend_color_image_item layout. The inflate overloads build the view
 * without attaching it, add it to a parent only when asked, and pass it to bind. bind wraps the
 * given view without any id searches.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.business.widget.RenvoviaCircleImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Layout consisting of a single RenvoviaCircleImageView root. ivColorImage refers to the root
 * itself.
 */
public final class BaseModuleRecommendColorImageItemBinding implements ViewBinding {
  @NonNull
  private final RenvoviaCircleImageView rootView;

  @NonNull
  public final RenvoviaCircleImageView ivColorImage;

  private BaseModuleRecommendColorImageItemBinding(@NonNull RenvoviaCircleImageView rootView,
      @NonNull RenvoviaCircleImageView ivColorImage) {
    this.rootView = rootView;
    this.ivColorImage = ivColorImage;
  }

  @Override
  @NonNull
  public RenvoviaCircleImageView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static BaseModuleRecommendColorImageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleRecommendColorImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new circle image view; an attachToParent of
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_module_recommend_color_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RenvoviaCircleImageView; any other view type makes the cast throw
   * ClassCastException.
   */
  @NonNull
  public static BaseModuleRecommendColorImageItemBinding bind(@NonNull View rootView) {
    // Fails fast, naming the argument, when called with null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RenvoviaCircleImageView ivColorImage = (RenvoviaCircleImageView) rootView;

    return new BaseModuleRecommendColorImageItemBinding((RenvoviaCircleImageView) rootView,
        ivColorImage);
  }
}
