/*
 * Binds one album picture cell: a RelativeLayout root with the picture ImageView, a selection-mark
 * ImageView and an overlay View. inflate builds the cell and gives its root to bind, which finds
 * each child by id and throws with the name of the first one missing. The resulting binding holds
 * the three views as final fields.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * bind is the only path to an instance, and it returns only when all three views exist.
 */
public final class BusinessAlbumPicItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final ImageView selectedImg;

  @NonNull
  public final View videoOverlayView;

  private BusinessAlbumPicItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView picImg, @NonNull ImageView selectedImg,
      @NonNull View videoOverlayView) {
    this.rootView = rootView;
    this.picImg = picImg;
    this.selectedImg = selectedImg;
    this.videoOverlayView = videoOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessAlbumPicItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied to the cell root.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static BusinessAlbumPicItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the cell root, then added to the parent by hand when
    // asked.
    View root = inflater.inflate(R.layout.business_album_pic_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up pic_img, selected_img and video_overlay_view in that order and stops at the first
   * that is absent.
   */
  @NonNull
  public static BusinessAlbumPicItemLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.video_overlay_view;
      // Typed as a plain View, so any view class with this id satisfies the lookup.
      View videoOverlayView = ViewUtils.findChildViewById(id, rootView);
      if (videoOverlayView == null) {
        break missingId;
      }

      // The cast requires the cell's root to be a RelativeLayout.
      return new BusinessAlbumPicItemLayoutBinding((RelativeLayout) rootView, picImg, selectedImg,
          videoOverlayView);
    }
    // The exception names the missing view by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
