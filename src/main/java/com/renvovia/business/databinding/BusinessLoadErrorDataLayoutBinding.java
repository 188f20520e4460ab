/*
 * Builds a typed holder for the load-error layout, giving direct access to its image, message text
 * and primary button. Both inflate overloads end in bind, which checks every required child by id
 * and throws before constructing the holder if one is absent, so a returned binding never carries
 * null views.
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

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessLoadErrorDataLayoutBinding implements ViewBinding {
  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final RenvoviaPrimaryButton tvTryClick;

  @NonNull
  private final LinearLayout rootView;

  private BusinessLoadErrorDataLayoutBinding(@NonNull LinearLayout rootView,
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
  public static BusinessLoadErrorDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLoadErrorDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while the call still
    // returns the layout's own root, and attaching afterwards keeps bind pointed at that root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.business_load_error_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLoadErrorDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id naming the first absent
    // view, in the order image, text, button.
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

      return new BusinessLoadErrorDataLayoutBinding((LinearLayout) rootView, ivErrorImage,
          tvErrorText, tvTryClick);
    }
    // getResourceName turns the numeric id into a readable form like package:id/tv_error_text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
