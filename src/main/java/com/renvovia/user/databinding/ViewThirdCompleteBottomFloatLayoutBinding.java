/*
 * Binds the bottom floating panel of a completion screen, rooted at a LinearLayout. Callers either
 * inflate the layout through one of two overloads or hand an existing tree to bind. Both ways lead
 * to a single bind pass that looks up the children in the order checkbox, confirm button, remind
 * button and tip. The resource id of the first child that cannot be found becomes the exception
 * message.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Binding for view_third_complete_bottom_float_layout: a checkbox with its tip text and two
 * RenvoviaTransPrimaryButton buttons. All four are required, and bind throws rather than returning a partial
 * binding.
 */
public final class ViewThirdCompleteBottomFloatLayoutBinding implements ViewBinding {
  /**
   * This field is kept private and exposed only through getRoot, which returns it as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * confirmButton and doRemindButton have the same type, and only the ids in bind decide which
   * field gets which button.
   */
  @NonNull
  public final RenvoviaTransPrimaryButton confirmButton;

  @NonNull
  public final RenvoviaTransPrimaryButton doRemindButton;

  @NonNull
  public final TextView tvCheckTip;

  private ViewThirdCompleteBottomFloatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull RenvoviaTransPrimaryButton confirmButton,
      @NonNull RenvoviaTransPrimaryButton doRemindButton, @NonNull TextView tvCheckTip) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.confirmButton = confirmButton;
    this.doRemindButton = doRemindButton;
    this.tvCheckTip = tvCheckTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdCompleteBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdCompleteBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to size the root; whether it is attached is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.view_third_complete_bottom_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdCompleteBottomFloatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If, say, the checkbox and confirm button resolve but do_remind_button does not, control
    // leaves here with id set to do_remind_button. The tip lookup never runs.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewUtils.findChildViewById(id, rootView);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      RenvoviaTransPrimaryButton confirmButton = ViewUtils.findChildViewById(id, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.do_remind_button;
      RenvoviaTransPrimaryButton doRemindButton = ViewUtils.findChildViewById(id, rootView);
      if (doRemindButton == null) {
        break missingId;
      }

      id = R.id.tv_check_tip;
      TextView tvCheckTip = ViewUtils.findChildViewById(id, rootView);
      if (tvCheckTip == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a tree whose root is not a LinearLayout fails here
      // with ClassCastException, after all four children have been found.
      return new ViewThirdCompleteBottomFloatLayoutBinding((LinearLayout) rootView, cbCheck,
          confirmButton, doRemindButton, tvCheckTip);
    }
    // getResourceName turns the recorded integer id into a readable package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
