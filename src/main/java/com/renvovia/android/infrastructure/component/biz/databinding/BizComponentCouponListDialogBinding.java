/*
 * Binds the coupon list dialog layout, a ConstraintLayout holding a primary button, background and
 * foreground coupon images, a close icon, a RecyclerView and a title. inflate builds the root
 * detached, adds it to a parent only on request, and then binds it. bind resolves the six children
 * in a fixed order and returns a binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The binding does no setup and only
 * holds references, so callers configure the list, images and button through the public fields.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentCouponListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoviaPrimaryButton button;

  @NonNull
  public final ImageView couponBg;

  @NonNull
  public final ImageView couponFg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private BizComponentCouponListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoviaPrimaryButton button, @NonNull ImageView couponBg,
      @NonNull ImageView couponFg, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.couponBg = couponBg;
    this.couponFg = couponFg;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentCouponListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; layout attributes on the root are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentCouponListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true it is added
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.biz_component_coupon_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentCouponListDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // Each lookup first records its id, so after a break id names the failed child; for example, a
    // layout without coupon_fg stops there with id set to coupon_fg, and iv_close, recycler_view
    // and tv_title are not searched. A child found with a different class than its cast fails with
    // ClassCastException.
    missingId: {
      id = R.id.button;
      RenvoviaPrimaryButton button = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.coupon_bg;
      ImageView couponBg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (couponBg == null) {
        break missingId;
      }

      id = R.id.coupon_fg;
      ImageView couponFg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (couponFg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found, so a non-ConstraintLayout root
      // fails here and not in the lookups.
      return new BizComponentCouponListDialogBinding((ConstraintLayout) rootView, button, couponBg,
          couponFg, ivClose, recyclerView, tvTitle);
    }
    // Reached only by a break, when id still holds the missing child's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
