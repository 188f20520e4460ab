/*
 * Binds a video player layout that is inflated straight into a caller-supplied container, so the
 * container itself becomes the binding root. It exposes a play button, a progress bar and a
 * UucVideoView, each checked by id in bind before the holder is created.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView;
import com.renvovia.business.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessNewVideoViewBinding implements ViewBinding {
  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final UucVideoView playerVideoView;

  /**
   * Kept as a plain View because it is whatever view bind received, which after inflate is the
   * caller's parent rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  private BusinessNewVideoViewBinding(@NonNull View rootView, @NonNull ImageButton ibPlay,
      @NonNull ProgressBar playerProgressBar, @NonNull UucVideoView playerVideoView) {
    this.rootView = rootView;
    this.ibPlay = ibPlay;
    this.playerProgressBar = playerProgressBar;
    this.playerVideoView = playerVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessNewVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so bind
    // searches parent for the ids.
    inflater.inflate(R.layout.business_new_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BusinessNewVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ib_play;
      ImageButton ibPlay = ViewUtils.findChildViewById(id, rootView);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      ProgressBar playerProgressBar = ViewUtils.findChildViewById(id, rootView);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.player_video_view;
      UucVideoView playerVideoView = ViewUtils.findChildViewById(id, rootView);
      if (playerVideoView == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts any view that contains the three ids.
      return new BusinessNewVideoViewBinding(rootView, ibPlay, playerProgressBar, playerVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
