/*
 * Binds the bottom date-selection dialog layout: a ConstraintLayout root with apply and cancel
 * Buttons, a title ConstraintLayout and a DateTimePickerView. inflate creates the layout and
 * passes its root to bind, which looks up each child by id and fails fast with the name of the
 * first one it cannot find. The binding then exposes these views as final fields.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.business.R;
import com.renvovia.business.widget.DateTimePickerView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Only bind creates instances, and only once all four views are found, so none of the public
 * fields is null.
 */
public final class BaseModuleDialogBottomDateSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final DateTimePickerView dtpvDatePicker;

  /**
   * Private so the lookup in bind cannot be skipped.
   */
  private BaseModuleDialogBottomDateSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply, @NonNull Button btnCancel, @NonNull ConstraintLayout clTitle,
      @NonNull DateTimePickerView dtpvDatePicker) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.clTitle = clTitle;
    this.dtpvDatePicker = dtpvDatePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleDialogBottomDateSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails in addView with a NullPointerException.
   */
  @NonNull
  public static BaseModuleDialogBottomDateSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached because inflating with attach set would return the parent, not the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.base_module_dialog_bottom_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_apply, btn_cancel, cl_title and dtpv_date_picker in that order and stops at the
   * first one not found.
   */
  @NonNull
  public static BaseModuleDialogBottomDateSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewUtils.findChildViewById(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewUtils.findChildViewById(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cl_title;
      // clTitle is a ConstraintLayout nested inside the root, separate from rootView.
      ConstraintLayout clTitle = ViewUtils.findChildViewById(id, rootView);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.dtpv_date_picker;
      DateTimePickerView dtpvDatePicker = ViewUtils.findChildViewById(id, rootView);
      if (dtpvDatePicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new BaseModuleDialogBottomDateSelectBinding((ConstraintLayout) rootView, btnApply,
          btnCancel, clTitle, dtpvDatePicker);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
