/*
 * Wraps an inflated view_otp_item_layout tree so callers reach its channel logo, status icon and
 * name through typed fields instead of repeated id lookups. Both inflate overloads end in bind,
 * which resolves every child once. It either returns a complete binding or throws, so a binding
 * never holds a null view.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewOtpItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOtpChannelLogo;

  @NonNull
  public final ImageView ivOtpChannelStatus;

  @NonNull
  public final TextView tvOtpChannelName;

  private ViewOtpItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOtpChannelLogo, @NonNull ImageView ivOtpChannelStatus,
      @NonNull TextView tvOtpChannelName) {
    this.rootView = rootView;
    this.ivOtpChannelLogo = ivOtpChannelLogo;
    this.ivOtpChannelStatus = ivOtpChannelStatus;
    this.tvOtpChannelName = tvOtpChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtpItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtpItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards. With
    // attachToRoot true, LayoutInflater returns the parent, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.view_otp_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtpItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out here and skips the return. Lookups run in a fixed order,
    // so if the status icon and the name are both absent, id still holds iv_otp_channel_status and
    // only that view is named.
    missingId: {
      id = R.id.iv_otp_channel_logo;
      ImageView ivOtpChannelLogo = ViewUtils.findChildViewById(id, rootView);
      if (ivOtpChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_otp_channel_status;
      ImageView ivOtpChannelStatus = ViewUtils.findChildViewById(id, rootView);
      if (ivOtpChannelStatus == null) {
        break missingId;
      }

      id = R.id.tv_otp_channel_name;
      TextView tvOtpChannelName = ViewUtils.findChildViewById(id, rootView);
      if (tvOtpChannelName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ViewOtpItemLayoutBinding((LinearLayout) rootView, ivOtpChannelLogo,
          ivOtpChannelStatus, tvOtpChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
