/*
 * Keeps typed references to the ten named children of simple_login_otp_fragment, among them the
 * code EditText, its error text, the count-down text and the channel logo and name. Inflating goes
 * through bind, which looks the ten ids up in declaration order and constructs the object only
 * once all ten are found. A missing id ends the search at once and surfaces as a
 * NullPointerException naming that id, so callers never see a partly filled binding.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds simple_login_otp_fragment: the code entry of the one-field login.
 */
public final class SimpleLoginOtpFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final LinearLayout llOtpChannelTip;

  @NonNull
  public final ImageView ivOtpChannelLogo;

  @NonNull
  public final TextView tvOtpChannelName;

  /**
   * Typed as EditText, so callers can read and set its text directly without a cast.
   */
  @NonNull
  public final EditText edtOtp;

  @NonNull
  public final TextView tvOtpError;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvGetHelp;

  @NonNull
  public final TextView tvPolicyConditions;

  /**
   * Private, so instances come only from bind, which checks every argument first; this is what
   * keeps the NonNull marks on the fields true.
   */
  private SimpleLoginOtpFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGreeting,
      @NonNull TextView tvUserInfo,
      @NonNull LinearLayout llOtpChannelTip,
      @NonNull ImageView ivOtpChannelLogo,
      @NonNull TextView tvOtpChannelName,
      @NonNull EditText edtOtp,
      @NonNull TextView tvOtpError,
      @NonNull TextView tvCountDown,
      @NonNull TextView tvGetHelp,
      @NonNull TextView tvPolicyConditions) {
    this.rootView = rootView;
    this.tvGreeting = tvGreeting;
    this.tvUserInfo = tvUserInfo;
    this.llOtpChannelTip = llOtpChannelTip;
    this.ivOtpChannelLogo = ivOtpChannelLogo;
    this.tvOtpChannelName = tvOtpChannelName;
    this.edtOtp = edtOtp;
    this.tvOtpError = tvOtpError;
    this.tvCountDown = tvCountDown;
    this.tvGetHelp = tvGetHelp;
    this.tvPolicyConditions = tvPolicyConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, the same as calling the three-argument form with
   * null and false.
   */
  @NonNull
  public static SimpleLoginOtpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLoginOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is fixed at false whatever attachToParent says, so the inflater
    // only reads layout parameters from parent. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.simple_login_otp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLoginOtpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the failing resource. For example, if edt_otp is absent, the first five
    // lookups succeed, id is R.id.edt_otp at the break, and the later four are never tried.
    missingId: {
      id = R.id.tv_greeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_otp_channel_tip;
      LinearLayout llOtpChannelTip = ViewBindings.findChildViewById(rootView, id);
      if (llOtpChannelTip == null) {
        break missingId;
      }

      id = R.id.iv_otp_channel_logo;
      ImageView ivOtpChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOtpChannelLogo == null) {
        break missingId;
      }

      id = R.id.tv_otp_channel_name;
      TextView tvOtpChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpChannelName == null) {
        break missingId;
      }

      id = R.id.edt_otp;
      EditText edtOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp == null) {
        break missingId;
      }

      id = R.id.tv_otp_error;
      TextView tvOtpError = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpError == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_get_help;
      TextView tvGetHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvGetHelp == null) {
        break missingId;
      }

      id = R.id.tv_policy_conditions;
      TextView tvPolicyConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyConditions == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout's root
      // to be a LinearLayout.
      return new SimpleLoginOtpFragmentBinding((LinearLayout) rootView, tvGreeting, tvUserInfo, llOtpChannelTip, ivOtpChannelLogo, tvOtpChannelName, edtOtp, tvOtpError, tvCountDown, tvGetHelp, tvPolicyConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
