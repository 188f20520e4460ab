/*
 * Gives typed access to a ConstraintLayout panel with apply and clear buttons, a LinearLayout and
 * a RecyclerView of options. inflate builds it from the layout resource and hands the root to
 * bind. bind looks up apply, clear, the LinearLayout and the option list in that order, and
 * returns a binding only when all four are found.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class GoodsListTabExpansionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RenvoviaPrimaryButton btnApply;

  public final RenvoviaSecondaryButton btnClear;

  public final LinearLayout llOperation;

  public final RecyclerView rvOptions;

  private GoodsListTabExpansionBinding(ConstraintLayout rootView,
      RenvoviaPrimaryButton btnApply, RenvoviaSecondaryButton btnClear, LinearLayout llOperation,
      RecyclerView rvOptions) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
    this.llOperation = llOperation;
    this.rvOptions = rvOptions;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GoodsListTabExpansionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GoodsListTabExpansionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_list_tab_expansion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoodsListTabExpansionBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // A null from any of the four lookups exits the block with id naming that view. A view of
      // the wrong type throws ClassCastException at its cast instead.
      id = R.id.btn_apply;
      RenvoviaPrimaryButton btnApply = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      RenvoviaSecondaryButton btnClear = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvOptions == null) {
        break missingId;
      }

      return new GoodsListTabExpansionBinding((ConstraintLayout) rootView, btnApply, btnClear,
          llOperation, rvOptions);
    }
    // This line is only reached through a break, so id holds the child that was missing; for
    // example, it holds rv_options when the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
