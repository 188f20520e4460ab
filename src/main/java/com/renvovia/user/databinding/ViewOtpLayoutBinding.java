/*
 * Binds view_otp_layout, the code-entry block: a countdown view, an edit view, a tip text and two
 * LinearLayout containers. Callers build it with inflate, or with bind on a tree that already
 * exists. bind looks up each required child in turn, and the first one missing aborts the whole
 * binding with an exception that names its resource id.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandEditView;
import com.renvovia.user.login.brand.view.OTPCountDownView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewOtpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OTPCountDownView cdOtp;

  @NonNull
  public final BrandEditView edOtp;

  @NonNull
  public final LinearLayout llOtpChannel;

  @NonNull
  public final LinearLayout llOtpContent;

  @NonNull
  public final TextView tvTip;

  private ViewOtpLayoutBinding(@NonNull LinearLayout rootView, @NonNull OTPCountDownView cdOtp,
      @NonNull BrandEditView edOtp, @NonNull LinearLayout llOtpChannel,
      @NonNull LinearLayout llOtpContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.cdOtp = cdOtp;
    this.edOtp = edOtp;
    this.llOtpChannel = llOtpChannel;
    this.llOtpContent = llOtpContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater size the root from the
    // parent's layout params. The optional addView then attaches the root without changing the
    // view that bind receives.
    View root = inflater.inflate(R.layout.view_otp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtpLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the constructor call to the throw below. For example, if
    // cd_otp is present but ed_otp is not, the loop stops at the second step, and the error
    // reports ed_otp even if later views are also missing.
    missingId: {
      id = R.id.cd_otp;
      OTPCountDownView cdOtp = ViewUtils.findChildViewById(id, rootView);
      if (cdOtp == null) {
        break missingId;
      }

      id = R.id.ed_otp;
      BrandEditView edOtp = ViewUtils.findChildViewById(id, rootView);
      if (edOtp == null) {
        break missingId;
      }

      // ll_otp_channel and ll_otp_content share a type, so only their ids tell them apart.
      // Swapping the ids here would silently bind each field to the other container.
      id = R.id.ll_otp_channel;
      LinearLayout llOtpChannel = ViewUtils.findChildViewById(id, rootView);
      if (llOtpChannel == null) {
        break missingId;
      }

      id = R.id.ll_otp_content;
      LinearLayout llOtpContent = ViewUtils.findChildViewById(id, rootView);
      if (llOtpContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewUtils.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      return new ViewOtpLayoutBinding((LinearLayout) rootView, cdOtp, edOtp, llOtpChannel,
          llOtpContent, tvTip);
    }
    // This local shares its name with the block label, but labels and variables live in separate
    // namespaces in Java, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
