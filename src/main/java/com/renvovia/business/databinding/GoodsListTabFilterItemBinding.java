/*
 * Gives typed access to a ConstraintLayout tab with an indicator image and a label. inflate builds
 * it from the layout resource and passes the root to bind. bind requires both children and checks
 * for the indicator before the label.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class GoodsListTabFilterItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivIndicator;

  public final TextView tvTab;

  private GoodsListTabFilterItemBinding(ConstraintLayout rootView, ImageView ivIndicator,
      TextView tvTab) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvTab = tvTab;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GoodsListTabFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GoodsListTabFilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent,
    // because addView below is called on it.
    View root = inflater.inflate(R.layout.goods_list_tab_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoodsListTabFilterItemBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // If the indicator is missing, the search stops at once, so the message names iv_indicator
    // even when tv_tab is missing too.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTab == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new GoodsListTabFilterItemBinding((ConstraintLayout) rootView, ivIndicator, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
