/*
 * Binds the associated-account code layout. bind looks up five required views below the root in
 * order and throws, naming the first one that is missing. Otherwise it passes them to the private
 * constructor, which keeps them in final fields. inflate creates the tree and then calls bind, so
 * callers get either a complete binding or an exception.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandOTPView;
import com.renvovia.user.login.brand.view.BrandPasswordView;

/**
 * Holds fragment_associated_account_otp: the code check of an associated account.
 */
public final class FragmentAssociatedAccountOtpBinding implements ViewBinding {
  /**
   * bind casts the inspected view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final BrandOTPView brandOtpView;

  @NonNull
  public final BrandPasswordView viewLoginPassword;

  @NonNull
  public final TextView tvLogin;

  /**
   * Called only from bind, after each argument was checked for null.
   */
  private FragmentAssociatedAccountOtpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName,
      @NonNull TextView tvAccountType,
      @NonNull BrandOTPView brandOtpView,
      @NonNull BrandPasswordView viewLoginPassword,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvAccountType = tvAccountType;
    this.brandOtpView = brandOtpView;
    this.viewLoginPassword = viewLoginPassword;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssociatedAccountOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociatedAccountOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; attaching is done next
    // when asked.
    View root = inflater.inflate(R.layout.fragment_associated_account_otp, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssociatedAccountOtpBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_account_type;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.brand_otp_view;
      BrandOTPView brandOtpView = ViewBindings.findChildViewById(rootView, id);
      if (brandOtpView == null) {
        break missingId;
      }

      id = R.id.view_login_password;
      // Example: if view_login_password is missing, id stays at R.id.view_login_password, the
      // exception names it, and tv_login is never searched.
      BrandPasswordView viewLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new FragmentAssociatedAccountOtpBinding((LinearLayout) rootView, tvName, tvAccountType, brandOtpView, viewLoginPassword, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
