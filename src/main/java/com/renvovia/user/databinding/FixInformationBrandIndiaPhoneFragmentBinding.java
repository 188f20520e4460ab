/*
 * Turns the inflated phone completion layout into one typed object. inflate builds the view tree,
 * and bind finds eleven required views below the root and refuses to build the object if any is
 * absent. The private constructor only stores what bind found. Callers keep the returned binding
 * and reach children through its final fields instead of searching the tree again, and getRoot
 * gives back the top LinearLayout to place on screen.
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
import com.renvovia.user.login.brand.view.BrandPhoneTipEditView;
import com.renvovia.user.login.brand.view.BrandThirdCompleteBottomFloatView;

/**
 * Holds fix_information_brand_india_phone_fragment: the phone form that completes an account.
 */
public final class FixInformationBrandIndiaPhoneFragmentBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts the given view to LinearLayout, so a layout whose root has
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is never null, because bind throws before the constructor
   * runs when any lookup comes back empty.
   */
  @NonNull
  public final BrandPhoneTipEditView edPhoneAccount;

  @NonNull
  public final BrandOTPView brandOtpView;

  @NonNull
  public final BrandBasicPersonInfoView personInfoView;

  @NonNull
  public final BrandBirthdayView viewBirthday;

  @NonNull
  public final BrandThirdCompleteBottomFloatView bottomFloatView;

  @NonNull
  public final TextView tvCompleteInformation;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llDefaultName;

  @NonNull
  public final LinearLayout llOtpChannel;

  @NonNull
  public final LinearLayout llPhoneAddress;

  /**
   * Private, so instances come only from bind, after every argument has been checked.
   */
  private FixInformationBrandIndiaPhoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandPhoneTipEditView edPhoneAccount,
      @NonNull BrandOTPView brandOtpView,
      @NonNull BrandBasicPersonInfoView personInfoView,
      @NonNull BrandBirthdayView viewBirthday,
      @NonNull BrandThirdCompleteBottomFloatView bottomFloatView,
      @NonNull TextView tvCompleteInformation,
      @NonNull ImageView ivEmail,
      @NonNull ImageView ivPhone,
      @NonNull LinearLayout llDefaultName,
      @NonNull LinearLayout llOtpChannel,
      @NonNull LinearLayout llPhoneAddress) {
    this.rootView = rootView;
    this.edPhoneAccount = edPhoneAccount;
    this.brandOtpView = brandOtpView;
    this.personInfoView = personInfoView;
    this.viewBirthday = viewBirthday;
    this.bottomFloatView = bottomFloatView;
    this.tvCompleteInformation = tvCompleteInformation;
    this.ivEmail = ivEmail;
    this.ivPhone = ivPhone;
    this.llDefaultName = llDefaultName;
    this.llOtpChannel = llOtpChannel;
    this.llPhoneAddress = llPhoneAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixInformationBrandIndiaPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixInformationBrandIndiaPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the layout root itself. With attach on,
    // inflate would return the parent and bind would inspect the wrong view.
    View root = inflater.inflate(R.layout.fix_information_brand_india_phone_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixInformationBrandIndiaPhoneFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // The first null lookup breaks out of this labelled block and skips all later lookups; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.ed_phone_account;
      // ViewBindings.findChildViewById searches the views below rootView, never rootView itself,
      // and the result is cast to the declared type on assignment.
      BrandPhoneTipEditView edPhoneAccount = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneAccount == null) {
        break missingId;
      }

      id = R.id.brand_otp_view;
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
      // Example: if tv_complete_information is missing, the break leaves id at
      // R.id.tv_complete_information and the message names that entry. iv_email and the later ids
      // are never searched.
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

      id = R.id.ll_otp_channel;
      LinearLayout llOtpChannel = ViewBindings.findChildViewById(rootView, id);
      if (llOtpChannel == null) {
        break missingId;
      }

      id = R.id.ll_phone_address;
      LinearLayout llPhoneAddress = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneAddress == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded.
      return new FixInformationBrandIndiaPhoneFragmentBinding((LinearLayout) rootView, edPhoneAccount, brandOtpView, personInfoView, viewBirthday, bottomFloatView, tvCompleteInformation, ivEmail, ivPhone, llDefaultName, llOtpChannel, llPhoneAddress);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
