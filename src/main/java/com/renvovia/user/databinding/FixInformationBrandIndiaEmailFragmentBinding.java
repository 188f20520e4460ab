/*
 * Binds the email form used to complete account information: twelve views under a LinearLayout
 * root, five of them custom view classes. inflate always goes through bind. bind looks each id up
 * from the root in field order, relies on the generic lookup to cast to each declared class, and
 * throws at the first id with no view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandBasicPersonInfoView;
import com.renvovia.user.login.brand.view.BrandBirthdayView;
import com.renvovia.user.login.brand.view.BrandOTPView;
import com.renvovia.user.login.brand.view.BrandThirdCompleteBottomFloatView;
import com.renvovia.user.login.brand.view.BrandTipEmailAutoCompleteEditView;

/**
 * Holds fix_information_brand_india_email_fragment: the email form that completes an account.
 */
public final class FixInformationBrandIndiaEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The generic lookup casts to this custom class, so a layout that puts another view class at
   * ed_email_account throws ClassCastException in bind.
   */
  @NonNull
  public final BrandTipEmailAutoCompleteEditView edEmailAccount;

  @NonNull
  public final BrandOTPView brandOtpView;

  @NonNull
  public final BrandBasicPersonInfoView personInfoView;

  @NonNull
  public final BrandBirthdayView viewBirthday;

  /**
   * This field is required: a layout without bottom_float_view makes bind throw before
   * tv_complete_information is checked.
   */
  @NonNull
  public final BrandThirdCompleteBottomFloatView bottomFloatView;

  @NonNull
  public final TextView tvCompleteInformation;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPhone;

  /**
   * llDefaultName and tvDefaultName are found separately from the root, so bind does not check
   * that the text view lies inside the row.
   */
  @NonNull
  public final LinearLayout llDefaultName;

  @NonNull
  public final TextView tvDefaultName;

  @NonNull
  public final LinearLayout llEmailAddress;

  /**
   * This is the last field checked in bind, so it is reported only when all eleven earlier views
   * are present.
   */
  @NonNull
  public final LinearLayout llOtpChannel;

  /**
   * The constructor is private, so every instance comes from bind with all twelve views already
   * checked for null.
   */
  private FixInformationBrandIndiaEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandTipEmailAutoCompleteEditView edEmailAccount,
      @NonNull BrandOTPView brandOtpView,
      @NonNull BrandBasicPersonInfoView personInfoView,
      @NonNull BrandBirthdayView viewBirthday,
      @NonNull BrandThirdCompleteBottomFloatView bottomFloatView,
      @NonNull TextView tvCompleteInformation,
      @NonNull ImageView ivEmail,
      @NonNull ImageView ivPhone,
      @NonNull LinearLayout llDefaultName,
      @NonNull TextView tvDefaultName,
      @NonNull LinearLayout llEmailAddress,
      @NonNull LinearLayout llOtpChannel) {
    this.rootView = rootView;
    this.edEmailAccount = edEmailAccount;
    this.brandOtpView = brandOtpView;
    this.personInfoView = personInfoView;
    this.viewBirthday = viewBirthday;
    this.bottomFloatView = bottomFloatView;
    this.tvCompleteInformation = tvCompleteInformation;
    this.ivEmail = ivEmail;
    this.ivPhone = ivPhone;
    this.llDefaultName = llDefaultName;
    this.tvDefaultName = tvDefaultName;
    this.llEmailAddress = llEmailAddress;
    this.llOtpChannel = llOtpChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixInformationBrandIndiaEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate with no parent and no attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixInformationBrandIndiaEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToParent true with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.fix_information_brand_india_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixInformationBrandIndiaEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks out on null, so at most one id is reported. For example,
    // with both iv_email and ll_otp_channel missing, bind reports iv_email because it comes
    // earlier.
    missingId: {
      id = R.id.ed_email_account;
      BrandTipEmailAutoCompleteEditView edEmailAccount = ViewBindings.findChildViewById(rootView, id);
      if (edEmailAccount == null) {
        break missingId;
      }

      id = R.id.brand_otp_view;
      // A missing view and a view of the wrong class fail differently: null leads to the exception
      // below, while a wrong class throws ClassCastException from this call.
      BrandOTPView brandOtpView = ViewBindings.findChildViewById(rootView, id);
      if (brandOtpView == null) {
        break missingId;
      }

      id = R.id.person_info_view;
      BrandBasicPersonInfoView personInfoView = ViewBindings.findChildViewById(rootView, id);
      if (personInfoView == null) {
        break missingId;
      }

      id = R.id.view_birthday;
      BrandBirthdayView viewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (viewBirthday == null) {
        break missingId;
      }

      id = R.id.bottom_float_view;
      BrandThirdCompleteBottomFloatView bottomFloatView = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatView == null) {
        break missingId;
      }

      id = R.id.tv_complete_information;
      TextView tvCompleteInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteInformation == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_default_name;
      LinearLayout llDefaultName = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultName == null) {
        break missingId;
      }

      id = R.id.tv_default_name;
      TextView tvDefaultName = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultName == null) {
        break missingId;
      }

      id = R.id.ll_email_address;
      LinearLayout llEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEmailAddress == null) {
        break missingId;
      }

      id = R.id.ll_otp_channel;
      LinearLayout llOtpChannel = ViewBindings.findChildViewById(rootView, id);
      if (llOtpChannel == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups returned views. The root cast then needs
      // a LinearLayout root.
      return new FixInformationBrandIndiaEmailFragmentBinding((LinearLayout) rootView, edEmailAccount, brandOtpView, personInfoView, viewBirthday, bottomFloatView, tvCompleteInformation, ivEmail, ivPhone, llDefaultName, tvDefaultName, llEmailAddress, llOtpChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with the full resource name of the first missing id,
    // for example ending in id/ed_email_account when the email field is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
