/*
 * View binding for the activity_common_otp layout under a FrameLayout root. Both inflate methods
 * inflate the layout and hand the root to bind. bind requires five child views, from btn_confirm
 * to tv_send_phone, and keeps them in final fields, while getRoot returns that FrameLayout.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButtonL2;
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView;
import com.renvovia.android.infrastructure.component.ui.header.RenvoviaPopHeader;
import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityCommonOtpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoviaPrimaryButton btnConfirm;

  @NonNull
  public final RenvoviaPrimaryButtonL2 btnSend;

  @NonNull
  public final RenvoviaHintInputView edInputOtp;

  @NonNull
  public final RenvoviaPopHeader header;

  @NonNull
  public final TextView tvSendPhone;

  private ActivityCommonOtpBinding(@NonNull FrameLayout rootView,
      @NonNull RenvoviaPrimaryButton btnConfirm, @NonNull RenvoviaPrimaryButtonL2 btnSend,
      @NonNull RenvoviaHintInputView edInputOtp, @NonNull RenvoviaPopHeader header,
      @NonNull TextView tvSendPhone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSend = btnSend;
    this.edInputOtp = edInputOtp;
    this.header = header;
    this.tvSendPhone = tvSendPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params. addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonOtpBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits the block with id still holding that view's id. For example, if
    // btn_confirm and btn_send are present but ed_input_otp is missing, the exception names
    // ed_input_otp's resource.
    missingId: {
      id = R.id.btn_confirm;
      RenvoviaPrimaryButton btnConfirm = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RenvoviaPrimaryButtonL2 btnSend = (RenvoviaPrimaryButtonL2) ViewUtils.findChildViewById(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ed_input_otp;
      RenvoviaHintInputView edInputOtp = (RenvoviaHintInputView) ViewUtils.findChildViewById(id, rootView);
      if (edInputOtp == null) {
        break missingId;
      }

      id = R.id.header;
      RenvoviaPopHeader header = (RenvoviaPopHeader) ViewUtils.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_send_phone;
      TextView tvSendPhone = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvSendPhone == null) {
        break missingId;
      }

      return new ActivityCommonOtpBinding((FrameLayout) rootView, btnConfirm, btnSend, edInputOtp,
          header, tvSendPhone);
    }
    // The message joins the fixed prefix with the full resource name returned for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
