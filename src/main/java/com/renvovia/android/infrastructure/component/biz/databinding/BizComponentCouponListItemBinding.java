/*
 * Binds a coupon list item layout, a LinearLayout root with four TextViews for amount, condition,
 * date and name. inflate creates the root detached, optionally adds it to a parent, and passes it
 * to bind. bind finds the four text views by id and either returns a binding holding them or
 * throws a NullPointerException naming the first one that is missing. The binding stores only view
 * references, so callers set the text through its public fields.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentCouponListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCouponCondition;

  @NonNull
  public final TextView tvCouponDate;

  @NonNull
  public final TextView tvCouponName;

  private BizComponentCouponListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvCouponCondition,
      @NonNull TextView tvCouponDate, @NonNull TextView tvCouponName) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCouponCondition = tvCouponCondition;
    this.tvCouponDate = tvCouponDate;
    this.tvCouponName = tvCouponName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentCouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the item root free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params that suit the parent
    // while keeping the root detached; with attachToParent true, addView is called on parent, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.biz_component_coupon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentCouponListItemBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The id is updated before every lookup so that a break leaves it on the absent text view;
    // tv_amount is checked first and tv_coupon_name last.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_condition;
      TextView tvCouponCondition = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvCouponCondition == null) {
        break missingId;
      }

      id = R.id.tv_coupon_date;
      TextView tvCouponDate = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvCouponDate == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvCouponName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, as getRoot declares; another class fails this cast with
      // ClassCastException.
      return new BizComponentCouponListItemBinding((LinearLayout) rootView, tvAmount,
          tvCouponCondition, tvCouponDate, tvCouponName);
    }
    // getResourceName gives the missing id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
