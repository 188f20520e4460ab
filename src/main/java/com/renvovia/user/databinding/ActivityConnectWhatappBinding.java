/*
 * View binding for the activity_connect_whatapp layout under a FrameLayout root. Inflation goes
 * through the three-argument inflate, which passes the new root to bind. bind requires six
 * children, from btn_two to tv_phone_number_tips, and stores them in final fields. It fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton;
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView;
import com.renvovia.android.infrastructure.component.ui.header.RenvoviaPopHeader;
import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityConnectWhatappBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a FrameLayout cast, which runs only once every child
   * lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoviaTwoButton btnTwo;

  @NonNull
  public final RenvoviaHintInputView edPhoneNumber;

  @NonNull
  public final RenvoviaPopHeader header;

  @NonNull
  public final LinearLayout llOtp;

  @NonNull
  public final TextView tvPhoneAreaCode;

  @NonNull
  public final TextView tvPhoneNumberTips;

  private ActivityConnectWhatappBinding(@NonNull FrameLayout rootView,
      @NonNull RenvoviaTwoButton btnTwo, @NonNull RenvoviaHintInputView edPhoneNumber,
      @NonNull RenvoviaPopHeader header, @NonNull LinearLayout llOtp,
      @NonNull TextView tvPhoneAreaCode, @NonNull TextView tvPhoneNumberTips) {
    this.rootView = rootView;
    this.btnTwo = btnTwo;
    this.edPhoneNumber = edPhoneNumber;
    this.header = header;
    this.llOtp = llOtp;
    this.tvPhoneAreaCode = tvPhoneAreaCode;
    this.tvPhoneNumberTips = tvPhoneNumberTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectWhatappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectWhatappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches, though the layout params still come
    // from parent. The addView below attaches only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_connect_whatapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectWhatappBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking the view up, so a break leaves id on the missing one. If
    // btn_two, ed_phone_number and header are found but ll_otp is not, the error names ll_otp's
    // resource.
    missingId: {
      id = R.id.btn_two;
      RenvoviaTwoButton btnTwo = (RenvoviaTwoButton) ViewUtils.findChildViewById(id, rootView);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.ed_phone_number;
      RenvoviaHintInputView edPhoneNumber = (RenvoviaHintInputView) ViewUtils.findChildViewById(id, rootView);
      if (edPhoneNumber == null) {
        break missingId;
      }

      id = R.id.header;
      RenvoviaPopHeader header = (RenvoviaPopHeader) ViewUtils.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_otp;
      LinearLayout llOtp = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llOtp == null) {
        break missingId;
      }

      id = R.id.tv_phone_area_code;
      TextView tvPhoneAreaCode = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvPhoneAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_tips;
      TextView tvPhoneNumberTips = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvPhoneNumberTips == null) {
        break missingId;
      }

      return new ActivityConnectWhatappBinding((FrameLayout) rootView, btnTwo, edPhoneNumber,
          header, llOtp, tvPhoneAreaCode, tvPhoneNumberTips);
    }
    // Builds the message from the resource name of the id at which binding stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
