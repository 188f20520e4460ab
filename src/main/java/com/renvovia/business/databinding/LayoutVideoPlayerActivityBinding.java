/*
 * Binds layout_video_player_activity. inflate builds the layout, and bind then finds the close
 * button and the video view by id. bind returns a binding only when it finds both views, and it
 * needs the root to be a FrameLayout.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.widget.media.SimpleVideoView;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Holds layout_video_player_activity: the full-screen video view and its close button.
 */
public final class LayoutVideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final SimpleVideoView uvvVideo;

  private LayoutVideoPlayerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ibClose, @NonNull SimpleVideoView uvvVideo) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.uvvVideo = uvvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below instead.
    View root = inflater.inflate(R.layout.layout_video_player_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerActivityBinding bind(@NonNull View rootView) {
    int id;
    // A view that is not found breaks out of this block with id still holding the id just looked
    // up. The error below then names that view: with ib_close absent, the message ends in the
    // resource name of R.id.ib_close.
    missingId: {
      id = R.id.ib_close;
      ImageView ibClose = ViewUtils.findChildViewById(id, rootView);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.uvv_video;
      SimpleVideoView uvvVideo = ViewUtils.findChildViewById(id, rootView);
      if (uvvVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutVideoPlayerActivityBinding((FrameLayout) rootView, ibClose, uvvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
