/*
 * Binds a rating dialog layout, rooted in a ConstraintLayout, to typed references for its eight
 * children, among them an EditText, a FrameLayout content area, and primary and secondary buttons.
 * Both inflate overloads inflate the layout detached and pass its root to bind. bind resolves each
 * child by id and casts it to its field type. It throws a NullPointerException naming the first id
 * it cannot find, so a binding exists only when all eight were found.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.util.ViewUtils;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;

import androidx.viewbinding.ViewBinding;

public final class BizComponentRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoviaSecondaryButton bizComponentRateCancel;

  @NonNull
  public final ImageView bizComponentRateClose;

  @NonNull
  public final RenvoviaPrimaryButton bizComponentRateConfirm;

  @NonNull
  public final FrameLayout bizComponentRateContent;

  @NonNull
  public final TextView bizComponentRateDesc;

  /**
   * The only editable child; bind casts it to EditText, so the layout must place an EditText or a
   * subclass under this id.
   */
  @NonNull
  public final EditText bizComponentRateEdit;

  @NonNull
  public final ImageView bizComponentRateImg;

  @NonNull
  public final TextView bizComponentRateTitle;

  private BizComponentRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoviaSecondaryButton bizComponentRateCancel,
      @NonNull ImageView bizComponentRateClose,
      @NonNull RenvoviaPrimaryButton bizComponentRateConfirm,
      @NonNull FrameLayout bizComponentRateContent, @NonNull TextView bizComponentRateDesc,
      @NonNull EditText bizComponentRateEdit, @NonNull ImageView bizComponentRateImg,
      @NonNull TextView bizComponentRateTitle) {
    this.rootView = rootView;
    this.bizComponentRateCancel = bizComponentRateCancel;
    this.bizComponentRateClose = bizComponentRateClose;
    this.bizComponentRateConfirm = bizComponentRateConfirm;
    this.bizComponentRateContent = bizComponentRateContent;
    this.bizComponentRateDesc = bizComponentRateDesc;
    this.bizComponentRateEdit = bizComponentRateEdit;
    this.bizComponentRateImg = bizComponentRateImg;
    this.bizComponentRateTitle = bizComponentRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, which is what bind
    // needs; attaching is left to the lines below.
    View root = inflater.inflate(R.layout.biz_component_rate, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentRateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, cancel through title, with the id stored
    // before each, so a missing title is reported only after the other seven were found.
    missingId: {
      id = R.id.biz_component_rate_cancel;
      // The cast throws ClassCastException if the view under this id is not a
      // RenvoviaSecondaryButton.
      RenvoviaSecondaryButton bizComponentRateCancel = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateCancel == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_close;
      ImageView bizComponentRateClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateClose == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_confirm;
      // Cast to the primary button class, so the confirm entry must be a RenvoviaPrimaryButton or
      // a subclass.
      RenvoviaPrimaryButton bizComponentRateConfirm = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateConfirm == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_content;
      FrameLayout bizComponentRateContent = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateContent == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_desc;
      TextView bizComponentRateDesc = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateDesc == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_edit;
      // If this view is a plain TextView rather than an EditText, the cast throws
      // ClassCastException instead of reporting a missing id.
      EditText bizComponentRateEdit = (EditText) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateEdit == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_img;
      ImageView bizComponentRateImg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateImg == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_title;
      TextView bizComponentRateTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BizComponentRateBinding((ConstraintLayout) rootView, bizComponentRateCancel,
          bizComponentRateClose, bizComponentRateConfirm, bizComponentRateContent, bizComponentRateDesc,
          bizComponentRateEdit, bizComponentRateImg, bizComponentRateTitle);
    }
    // Converts the first missing id into its resource name, e.g. one ending in
    // id/biz_component_rate_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
