/*
 * Binds a ConstraintLayout that holds a LinearLayout, a RecyclerView and two TextViews from
 * layout_sku_style_clazz. The inflate overloads build that tree. bind resolves llv_extra_op,
 * rlv_sku_clazz_container, tv_extra_op_text and tv_style_title in that order and throws on the
 * first absent one. Callers reach the children through the public fields and the root through
 * getRoot.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LayoutSkuStyleClazzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A container found under llv_extra_op; a view of another type at that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llvExtraOp;

  /**
   * Found under rlv_sku_clazz_container.
   */
  @NonNull
  public final RecyclerView rlvSkuClazzContainer;

  @NonNull
  public final TextView tvExtraOpText;

  @NonNull
  public final TextView tvStyleTitle;

  /**
   * Private, and bind is its only caller, so each field is set to a view that was actually found.
   */
  private LayoutSkuStyleClazzBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llvExtraOp, @NonNull RecyclerView rlvSkuClazzContainer,
      @NonNull TextView tvExtraOpText, @NonNull TextView tvStyleTitle) {
    this.rootView = rootView;
    this.llvExtraOp = llvExtraOp;
    this.rlvSkuClazzContainer = rlvSkuClazzContainer;
    this.tvExtraOpText = tvExtraOpText;
    this.tvStyleTitle = tvStyleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkuStyleClazzBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Any break leaves id at the failed lookup for the message built below.
    missingId: {
      id = R.id.llv_extra_op;
      LinearLayout llvExtraOp = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llvExtraOp == null) {
        break missingId;
      }

      id = R.id.rlv_sku_clazz_container;
      RecyclerView rlvSkuClazzContainer = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rlvSkuClazzContainer == null) {
        break missingId;
      }

      id = R.id.tv_extra_op_text;
      TextView tvExtraOpText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvExtraOpText == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView tvStyleTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvStyleTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found.
      return new LayoutSkuStyleClazzBinding((ConstraintLayout) rootView, llvExtraOp,
          rlvSkuClazzContainer, tvExtraOpText, tvStyleTitle);
    }
    // getResourceName gives the full name for id, for example one ending in id/tv_extra_op_text
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSkuStyleClazzBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkuStyleClazzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, which bind searches.
    // Attachment, if requested, is done separately below.
    View root = inflater.inflate(R.layout.layout_sku_style_clazz, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
