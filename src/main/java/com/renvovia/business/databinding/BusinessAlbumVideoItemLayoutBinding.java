/*
 * Binds one album video cell: a RelativeLayout root with a thumbnail ImageView, a selection-mark
 * ImageView, a duration TextView and an overlay View. inflate builds the cell and passes its root
 * to bind, which looks up each child by id and throws naming the first one it cannot find. It
 * shares pic_img, selected_img and video_overlay_view ids with the picture cell and adds
 * video_duration_tv.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Every instance comes from bind after all four lookups succeed, so no field is null.
 */
public final class BusinessAlbumVideoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final ImageView selectedImg;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final View videoOverlayView;

  private BusinessAlbumVideoItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView picImg, @NonNull ImageView selectedImg,
      @NonNull TextView videoDurationTv, @NonNull View videoOverlayView) {
    this.rootView = rootView;
    this.picImg = picImg;
    this.selectedImg = selectedImg;
    this.videoDurationTv = videoDurationTv;
    this.videoOverlayView = videoOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessAlbumVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the cell root gets no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static BusinessAlbumVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the cell root itself, which bind casts below.
    View root = inflater.inflate(R.layout.business_album_video_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks pic_img, selected_img, video_duration_tv and video_overlay_view in that order; a layout
   * with only the picture cell's three views fails at video_duration_tv.
   */
  @NonNull
  public static BusinessAlbumVideoItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pic_img;
      ImageView picImg = ViewUtils.findChildViewById(id, rootView);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.selected_img;
      ImageView selectedImg = ViewUtils.findChildViewById(id, rootView);
      if (selectedImg == null) {
        break missingId;
      }

      id = R.id.video_duration_tv;
      TextView videoDurationTv = ViewUtils.findChildViewById(id, rootView);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.video_overlay_view;
      // A plain View type, so any view class carrying this id passes.
      View videoOverlayView = ViewUtils.findChildViewById(id, rootView);
      if (videoOverlayView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown.
      return new BusinessAlbumVideoItemLayoutBinding((RelativeLayout) rootView, picImg, selectedImg,
          videoDurationTv, videoOverlayView);
    }
    // getResourceName supplies the readable name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
