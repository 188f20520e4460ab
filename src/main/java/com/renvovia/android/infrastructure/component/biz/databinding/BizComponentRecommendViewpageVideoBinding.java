/*
 * Binds a layout made of one UucVideoView at its root, exposing that same view both as the root
 * and as uvvVideo. The inflate overloads create the view and hand it to bind, which only
 * null-checks and casts.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView;

import androidx.viewbinding.ViewBinding;

public final class BizComponentRecommendViewpageVideoBinding implements ViewBinding {
  @NonNull
  private final UucVideoView rootView;

  @NonNull
  public final UucVideoView uvvVideo;

  private BizComponentRecommendViewpageVideoBinding(@NonNull UucVideoView rootView,
      @NonNull UucVideoView uvvVideo) {
    this.rootView = rootView;
    this.uvvVideo = uvvVideo;
  }

  @Override
  @NonNull
  public UucVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentRecommendViewpageVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentRecommendViewpageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the video view, not parent, is returned and passed to bind;
    // attaching happens below only when requested, and then parent must not be null.
    @NonNull View root = inflater.inflate(R.layout.biz_component_recommend_viewpage_video, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentRecommendViewpageVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is another view type; both fields end up referencing
    // this single view.
    UucVideoView uvvVideo = (UucVideoView) rootView;

    return new BizComponentRecommendViewpageVideoBinding((UucVideoView) rootView, uvvVideo);
  }
}
