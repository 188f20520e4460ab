/*
 * Binds a layout whose root is itself the single ImageView, so the root and ivGoods are one and
 * the same object. inflate produces the view and bind casts it; no child lookup takes place.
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

public final class BizComponentRecommendViewpageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivGoods;

  private BizComponentRecommendViewpageBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivGoods) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentRecommendViewpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentRecommendViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent and the
    // ImageView itself is returned; a true attachToParent needs a non-null parent for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.biz_component_recommend_viewpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentRecommendViewpageBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this check gives a null root a named
    // NullPointerException; a root that is not an ImageView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivGoods = (ImageView) rootView;

    return new BizComponentRecommendViewpageBinding((ImageView) rootView, ivGoods);
  }
}
