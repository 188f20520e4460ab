/*
 * Gives typed access to a LinearLayout holding a primary button, two image views and a description
 * text view. inflate builds it from the layout resource and passes the root to bind, which finds
 * the four children by id in a fixed order. When all four are present it returns a binding; the
 * first one absent ends the search and raises an exception naming it.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DialogCenterNotificationPermissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RenvoviaPrimaryButton btnTurnOn;

  public final ImageView ibClose;

  public final ImageView ivTitle;

  public final TextView tvDescription;

  private DialogCenterNotificationPermissionBinding(LinearLayout rootView,
      RenvoviaPrimaryButton btnTurnOn, ImageView ibClose, ImageView ivTitle,
      TextView tvDescription) {
    this.rootView = rootView;
    this.btnTurnOn = btnTurnOn;
    this.ibClose = ibClose;
    this.ivTitle = ivTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogCenterNotificationPermissionBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCenterNotificationPermissionBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.dialog_center_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCenterNotificationPermissionBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_turn_on;
      // Each cast assumes its id refers to a view of the declared type; a view of a different type
      // throws ClassCastException rather than the missing-view exception.
      RenvoviaPrimaryButton btnTurnOn = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageView ibClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogCenterNotificationPermissionBinding((LinearLayout) rootView, btnTurnOn,
          ibClose, ivTitle, tvDescription);
    }
    // getResourceName turns the saved id into a package:type/entry string; for example, the
    // message ends with id/ib_close when only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
