/*
 * Binds a dialog layout made of a LinearLayout root that doubles as the dialog content, a close
 * image and two LinearLayout rows. inflate builds the layout and passes it to bind, which resolves
 * the three children by id and throws NullPointerException naming the first missing one.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class CameraSelectListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes the root itself as dialogContent rather than looking it
   * up.
   */
  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llPhoto;

  private CameraSelectListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogContent, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llPhoto) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.ivClose = ivClose;
    this.llCamera = llCamera;
    this.llPhoto = llPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSelectListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSelectListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; any given parent only supplies layout params, and attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.camera_select_list_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSelectListDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup and no null check for the content view; if the root is not a LinearLayout, this
      // cast throws ClassCastException before any id is searched.
      LinearLayout dialogContent = (LinearLayout) rootView;

      // Example: when iv_close resolves but ll_camera does not, ll_photo is never searched and the
      // message names ll_camera.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llPhoto == null) {
        break missingId;
      }

      return new CameraSelectListDialogBinding((LinearLayout) rootView, dialogContent, ivClose,
          llCamera, llPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
