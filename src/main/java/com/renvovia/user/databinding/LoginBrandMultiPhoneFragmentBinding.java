/*
 * Binds the multi-site phone login layout. It holds a phone field, a separate email field with its
 * title and container, OTP and CPF views, basic personal info, a separate birthday view, referral
 * and bottom views, a checkbox with its container, and several text views and an image. Unlike the
 * phone form binding, it has no XLoginButtonsView and no tv_check_tip, and personal info and
 * birthday are two views instead of one. inflate ends in bind, which resolves seventeen children
 * in declaration order and throws on the first missing one.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.renvovia.user.login.brand.view.BrandCpfView;
import com.renvovia.user.login.brand.view.BrandLoginBottomView;
import com.renvovia.user.login.brand.view.BrandOTPView;
import com.renvovia.user.login.brand.view.BrandPhoneTipEditView;
import com.renvovia.user.login.brand.view.BrandTipEmailAutoCompleteEditView;
import com.renvovia.user.login.brand.view.LoginBrandReferCodeView;

/**
 * Holds login_brand_multi_phone_fragment: the phone login form of the multi-site login.
 */
public final class LoginBrandMultiPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandPhoneTipEditView edAccount;

  /**
   * Typed as BrandTipEmailAutoCompleteEditView, so the view at tv_email_address must be that class
   * or a subclass; otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final BrandTipEmailAutoCompleteEditView tvEmailAddress;

  @NonNull
  public final BrandOTPView brandOtpView;

  @NonNull
  public final BrandCpfView brandCpfView;

  /**
   * person_info_view resolves here to BrandBasicPersonInfoView, while the other login bindings
   * expect the birthday variant at the same id; the birthday is looked up separately at
   * view_birthday.
   */
  @NonNull
  public final BrandBasicPersonInfoView personInfoView;

  @NonNull
  public final BrandBirthdayView viewBirthday;

  @NonNull
  public final LoginBrandReferCodeView brandReferCodeView;

  @NonNull
  public final BrandLoginBottomView brandLoginBottomView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final TextView tvCompleteInformation;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView igLastAccount;

  @NonNull
  public final TextView tvChangeToEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final LinearLayout llEmailAddress;

  @NonNull
  public final TextView tvEmailAddressTitle;

  @NonNull
  public final LinearLayout llCheck;

  /**
   * Private, so instances come only from bind, once all seventeen lookups have succeeded.
   */
  private LoginBrandMultiPhoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandPhoneTipEditView edAccount,
      @NonNull BrandTipEmailAutoCompleteEditView tvEmailAddress,
      @NonNull BrandOTPView brandOtpView,
      @NonNull BrandCpfView brandCpfView,
      @NonNull BrandBasicPersonInfoView personInfoView,
      @NonNull BrandBirthdayView viewBirthday,
      @NonNull LoginBrandReferCodeView brandReferCodeView,
      @NonNull BrandLoginBottomView brandLoginBottomView,
      @NonNull CheckBox cbCheck,
      @NonNull TextView tvCompleteInformation,
      @NonNull TextView confirmButton,
      @NonNull ImageView igLastAccount,
      @NonNull TextView tvChangeToEmail,
      @NonNull TextView tvPhoneNumber,
      @NonNull LinearLayout llEmailAddress,
      @NonNull TextView tvEmailAddressTitle,
      @NonNull LinearLayout llCheck) {
    this.rootView = rootView;
    this.edAccount = edAccount;
    this.tvEmailAddress = tvEmailAddress;
    this.brandOtpView = brandOtpView;
    this.brandCpfView = brandCpfView;
    this.personInfoView = personInfoView;
    this.viewBirthday = viewBirthday;
    this.brandReferCodeView = brandReferCodeView;
    this.brandLoginBottomView = brandLoginBottomView;
    this.cbCheck = cbCheck;
    this.tvCompleteInformation = tvCompleteInformation;
    this.confirmButton = confirmButton;
    this.igLastAccount = igLastAccount;
    this.tvChangeToEmail = tvChangeToEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.llEmailAddress = llEmailAddress;
    this.tvEmailAddressTitle = tvEmailAddressTitle;
    this.llCheck = llCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent no layout params are generated for the root, so its layout_ attributes
   * apply only after the caller adds it to a container.
   */
  @NonNull
  public static LoginBrandMultiPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBrandMultiPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root; addView attaches it afterwards
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.login_brand_multi_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBrandMultiPhoneFragmentBinding bind(@NonNull View rootView) {
    // id holds whichever id was tried last, so after a break the thrown message names the first
    // view in this order that the layout lacks.
    int id;
    missingId: {
      // The generic return of findChildViewById is checked against the declared type on
      // assignment, so a view of another class at ed_account throws ClassCastException here.
      id = R.id.ed_account;
      BrandPhoneTipEditView edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      BrandTipEmailAutoCompleteEditView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.brand_otp_view;
      BrandOTPView brandOtpView = ViewBindings.findChildViewById(rootView, id);
      if (brandOtpView == null) {
        break missingId;
      }

      id = R.id.brand_cpf_view;
      BrandCpfView brandCpfView = ViewBindings.findChildViewById(rootView, id);
      if (brandCpfView == null) {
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

      id = R.id.brand_refer_code_view;
      LoginBrandReferCodeView brandReferCodeView = ViewBindings.findChildViewById(rootView, id);
      if (brandReferCodeView == null) {
        break missingId;
      }

      id = R.id.brand_login_bottom_view;
      BrandLoginBottomView brandLoginBottomView = ViewBindings.findChildViewById(rootView, id);
      if (brandLoginBottomView == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tv_complete_information;
      TextView tvCompleteInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteInformation == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ig_last_account;
      ImageView igLastAccount = ViewBindings.findChildViewById(rootView, id);
      if (igLastAccount == null) {
        break missingId;
      }

      id = R.id.tv_change_to_email;
      TextView tvChangeToEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeToEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The email row and its title are required like every other field, so a layout that omits
      // ll_email_address or tv_email_address_title cannot be bound by this class.
      id = R.id.ll_email_address;
      LinearLayout llEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_email_address_title;
      TextView tvEmailAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddressTitle == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      // Many arguments share the TextView or LinearLayout type, so reordering them would still
      // compile but attach fields to the wrong views; keep the order identical to the constructor.
      return new LoginBrandMultiPhoneFragmentBinding((LinearLayout) rootView, edAccount, tvEmailAddress, brandOtpView, brandCpfView, personInfoView, viewBirthday, brandReferCodeView, brandLoginBottomView, cbCheck, tvCompleteInformation, confirmButton, igLastAccount, tvChangeToEmail, tvPhoneNumber, llEmailAddress, tvEmailAddressTitle, llCheck);
    }
    // The missing id is turned into its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
