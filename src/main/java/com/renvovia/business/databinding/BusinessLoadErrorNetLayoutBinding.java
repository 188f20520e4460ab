/*
 * Wraps the network-error layout in a holder with typed references to its refresh button, image
 * and message text. inflate builds the view tree from the layout and hands its root to bind. bind
 * resolves each child by id in the order button, image, text, and throws naming the first one
 * missing, so no field is ever left null.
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

public final class BusinessLoadErrorNetLayoutBinding implements ViewBinding {
  @NonNull
  public final RenvoviaPrimaryButton btnRefresh;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  private final LinearLayout rootView;

  private BusinessLoadErrorNetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoviaPrimaryButton btnRefresh, @NonNull ImageView ivErrorImage,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessLoadErrorNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates with no parent and leaves the result unattached, so the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLoadErrorNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root, not parent. When
    // attachToParent is set, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.business_load_error_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLoadErrorNetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_refresh;
      RenvoviaPrimaryButton btnRefresh = ViewUtils.findChildViewById(id, rootView);
      if (btnRefresh == null) {
        break missingId;
      }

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

      // The root must actually be a LinearLayout, otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new BusinessLoadErrorNetLayoutBinding((LinearLayout) rootView, btnRefresh,
          ivErrorImage, tvErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
