/*
 * Binds the coupon image dialog layout, whose root is a LinearLayout containing a close ImageView
 * and a main ImageView. inflate creates the root detached and adds it to a parent only when asked,
 * then passes it to bind. bind exposes the root twice, once as rootView and once as belRoot, and
 * looks up only the two image views. A missing image view raises a NullPointerException with its
 * resource name.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentCouponImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout belRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  private BizComponentCouponImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout belRoot, @NonNull ImageView ivClose, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.belRoot = belRoot;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentCouponImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentCouponImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.biz_component_coupon_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentCouponImageDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // belRoot comes from casting the root, so it can never be the missing id in the message; a
      // root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout belRoot = (LinearLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      return new BizComponentCouponImageDialogBinding((LinearLayout) rootView, belRoot, ivClose,
          ivImage);
    }
    // id here is either iv_close or iv_image, since only those two are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
