/*
 * Binds the add-to-cart reminder dialog layout, whose ConstraintLayout root also serves as the
 * dialogContent field. inflate builds the view tree and hands it to bind. bind fetches the close
 * and go-to-bag buttons, the icon, the button bar and the reminder text by id in a fixed order,
 * then returns an immutable holder. The first child that cannot be resolved stops binding and
 * raises a NullPointerException carrying its resource name.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class OrderDetailsCenterDialogAddToCartReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoviaSecondaryButton btnClose;

  @NonNull
  public final RenvoviaPrimaryButton btnGoToBag;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlButtonBar;

  @NonNull
  public final TextView tvReminder;

  private OrderDetailsCenterDialogAddToCartReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoviaSecondaryButton btnClose, @NonNull RenvoviaPrimaryButton btnGoToBag,
      @NonNull ConstraintLayout dialogContent, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlButtonBar, @NonNull TextView tvReminder) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGoToBag = btnGoToBag;
    this.dialogContent = dialogContent;
    this.ivIcon = ivIcon;
    this.rlButtonBar = rlButtonBar;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsCenterDialogAddToCartReminderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsCenterDialogAddToCartReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added afterwards, so the returned View is the dialog
    // root that bind casts and searches; a non-null parent still lets the inflater create matching
    // layout params.
    View root = inflater.inflate(R.layout.order_details_center_dialog_add_to_cart_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsCenterDialogAddToCartReminderBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block each null result breaks out to the throw below and skips the
    // constructor, while id keeps the last id tried.
    missingId: {
      id = R.id.btn_close;
      RenvoviaSecondaryButton btnClose = (RenvoviaSecondaryButton) c_2.j(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_go_to_bag;
      RenvoviaPrimaryButton btnGoToBag = (RenvoviaPrimaryButton) c_2.j(id, rootView);
      if (btnGoToBag == null) {
        break missingId;
      }

      // The root is the dialog content itself, so it gets no lookup and no null check, and its id
      // can never appear in the error message.
      ConstraintLayout dialogContent = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) c_2.j(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_button_bar;
      RelativeLayout rlButtonBar = (RelativeLayout) c_2.j(id, rootView);
      if (rlButtonBar == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView tvReminder = (TextView) c_2.j(id, rootView);
      if (tvReminder == null) {
        break missingId;
      }

      return new OrderDetailsCenterDialogAddToCartReminderBinding((ConstraintLayout) rootView, btnClose,
              btnGoToBag, dialogContent, ivIcon, rlButtonBar, tvReminder);
    }
    // Because the checks run close, go-to-bag, icon, button bar, then text, a layout missing both
    // iv_icon and tv_reminder reports only iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
