/*
 * Inflates or wraps the login_register_fragment layout and keeps typed references to its four
 * named child views. Both inflate overloads end in bind. bind looks up each view by id in a fixed
 * order and builds the instance only when all four are found. A missing view makes bind throw a
 * NullPointerException that names the first absent id, so an instance with a null field is never
 * returned.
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
import com.renvovia.user.login.brand.view.EmailPhoneTipEditView;

/**
 * Holds login_register_fragment: the one-field login or register form.
 */
public final class LoginRegisterFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to LinearLayout,
   * so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailPhoneTipEditView edAccount;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout llThirdLoginButtons;

  @NonNull
  public final TextView tvGetHelp;

  private LoginRegisterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EmailPhoneTipEditView edAccount,
      @NonNull TextView confirmButton,
      @NonNull LinearLayout llThirdLoginButtons,
      @NonNull TextView tvGetHelp) {
    this.rootView = rootView;
    this.edAccount = edAccount;
    this.confirmButton = confirmButton;
    this.llThirdLoginButtons = llThirdLoginButtons;
    this.tvGetHelp = tvGetHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attach set to false, so the parent's layout parameters still
   * apply. It is added by hand only when attachToParent is true, and that path needs a non-null
   * parent or addView throws.
   */
  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegisterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought, so a break leaves the block with id
    // naming the missing view. For example, if ed_account and confirm_button are found but
    // ll_third_login_buttons is absent, the message carries ll_third_login_buttons' name.
    missingId: {
      id = R.id.ed_account;
      EmailPhoneTipEditView edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ll_third_login_buttons;
      LinearLayout llThirdLoginButtons = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLoginButtons == null) {
        break missingId;
      }

      id = R.id.tv_get_help;
      TextView tvGetHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvGetHelp == null) {
        break missingId;
      }

      return new LoginRegisterFragmentBinding((LinearLayout) rootView, edAccount, confirmButton, llThirdLoginButtons, tvGetHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
