/*
 * Binds the empty or error state layout: a LinearLayout root with an error ImageView, an error
 * TextView and a retry button. inflate builds it and passes the root to bind, which looks up each
 * child by id and throws with the name of the first one it cannot find. The found views are kept
 * as final fields.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Holds business_load_empty_layout: error image, error text and retry button. The retry button
 * must be an RenvoviaPrimaryButton.
 */
public final class BusinessLoadEmptyLayoutBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorText;

  /**
   * Typed to the custom button class, so the view with this id must be that class for code using
   * this field.
   */
  @NonNull
  public final RenvoviaPrimaryButton tvTryClick;

  /**
   * Private so each instance goes through the lookups in bind and every field is non-null.
   */
  private BusinessLoadEmptyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivErrorImage, @NonNull TextView tvErrorText,
      @NonNull RenvoviaPrimaryButton tvTryClick) {
    this.rootView = rootView;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorText = tvErrorText;
    this.tvTryClick = tvTryClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessLoadEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static BusinessLoadEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached because attaching first would return the parent instead of the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.business_load_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_error_image, tv_error_text and tv_try_click in that order, so an earlier missing
   * view hides any later one.
   */
  @NonNull
  public static BusinessLoadEmptyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewUtils.findChildViewById(id, rootView);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewUtils.findChildViewById(id, rootView);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tv_try_click;
      RenvoviaPrimaryButton tvTryClick = ViewUtils.findChildViewById(id, rootView);
      if (tvTryClick == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new BusinessLoadEmptyLayoutBinding((LinearLayout) rootView, ivErrorImage, tvErrorText,
          tvTryClick);
    }
    // Gives the missing view's resource name instead of its number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
