/*
 * Binds the phone login and register layout: a phone field, OTP, personal info with birthday,
 * referral and bottom views, a button row, a checkbox with its container and tip, and text views
 * for completing information, confirming, switching to email and showing the number. Both inflate
 * overloads end in bind, which resolves fourteen ids in declaration order and throws on the first
 * absent one. The layout mirrors the email form binding but types edAccount as a phone field, so
 * the shared ed_account id resolves to a different class in each layout.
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
import com.renvovia.user.login.brand.view.BrandBasicPersonInfoWithBirthdayView;
import com.renvovia.user.login.brand.view.BrandLoginBottomView;
import com.renvovia.user.login.brand.view.BrandOTPView;
import com.renvovia.user.login.brand.view.BrandPhoneTipEditView;
import com.renvovia.user.login.brand.view.LoginBrandReferCodeView;
import com.renvovia.user.login.brand.view.XLoginButtonsView;

/**
 * Holds login_brand_phone_fragment: the phone login and register form.
 */
public final class LoginBrandPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BrandPhoneTipEditView, so the view at ed_account must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final BrandPhoneTipEditView edAccount;

  @NonNull
  public final BrandOTPView brandOtpView;

  @NonNull
  public final BrandBasicPersonInfoWithBirthdayView personInfoView;

  @NonNull
  public final LoginBrandReferCodeView brandReferCodeView;

  @NonNull
  public final BrandLoginBottomView brandLoginBottomView;

  @NonNull
  public final XLoginButtonsView xloginButtons;

  /**
   * cbCheck and llCheck are separate lookups over the whole tree, so the checkbox may sit anywhere
   * under the root; both ids must still exist.
   */
  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvCheckTip;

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

  /**
   * Private, so a binding exists only after bind has found all fourteen views.
   */
  private LoginBrandPhoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandPhoneTipEditView edAccount,
      @NonNull BrandOTPView brandOtpView,
      @NonNull BrandBasicPersonInfoWithBirthdayView personInfoView,
      @NonNull LoginBrandReferCodeView brandReferCodeView,
      @NonNull BrandLoginBottomView brandLoginBottomView,
      @NonNull XLoginButtonsView xloginButtons,
      @NonNull CheckBox cbCheck,
      @NonNull LinearLayout llCheck,
      @NonNull TextView tvCheckTip,
      @NonNull TextView tvCompleteInformation,
      @NonNull TextView confirmButton,
      @NonNull ImageView igLastAccount,
      @NonNull TextView tvChangeToEmail,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.edAccount = edAccount;
    this.brandOtpView = brandOtpView;
    this.personInfoView = personInfoView;
    this.brandReferCodeView = brandReferCodeView;
    this.brandLoginBottomView = brandLoginBottomView;
    this.xloginButtons = xloginButtons;
    this.cbCheck = cbCheck;
    this.llCheck = llCheck;
    this.tvCheckTip = tvCheckTip;
    this.tvCompleteInformation = tvCompleteInformation;
    this.confirmButton = confirmButton;
    this.igLastAccount = igLastAccount;
    this.tvChangeToEmail = tvChangeToEmail;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no generated layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static LoginBrandPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBrandPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root rather than the parent;
    // attaching via addView needs a non-null parent.
    View root = inflater.inflate(R.layout.login_brand_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBrandPhoneFragmentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so at the break it holds the failing id. For example, if
    // xlogin_buttons is missing, the lookups for cb_check onwards never run and the message names
    // xlogin_buttons.
    int id;
    missingId: {
      id = R.id.ed_account;
      BrandPhoneTipEditView edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.brand_otp_view;
      BrandOTPView brandOtpView = ViewBindings.findChildViewById(rootView, id);
      if (brandOtpView == null) {
        break missingId;
      }

      id = R.id.person_info_view;
      BrandBasicPersonInfoWithBirthdayView personInfoView = ViewBindings.findChildViewById(rootView, id);
      if (personInfoView == null) {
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

      id = R.id.xlogin_buttons;
      XLoginButtonsView xloginButtons = ViewBindings.findChildViewById(rootView, id);
      if (xloginButtons == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_check_tip;
      TextView tvCheckTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTip == null) {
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

      // Many parameters share the TextView type, so a swapped argument would still compile and
      // bind the wrong view; the order must follow the constructor exactly.
      return new LoginBrandPhoneFragmentBinding((LinearLayout) rootView, edAccount, brandOtpView, personInfoView, brandReferCodeView, brandLoginBottomView, xloginButtons, cbCheck, llCheck, tvCheckTip, tvCompleteInformation, confirmButton, igLastAccount, tvChangeToEmail, tvPhoneNumber);
    }
    // getResourceName maps the numeric id to its package:type/entry name; it throws
    // Resources.NotFoundException instead if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
