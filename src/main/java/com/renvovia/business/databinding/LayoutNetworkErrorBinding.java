/*
 * Gives typed access to a ConstraintLayout error view with an icon, a retry button and a label.
 * inflate builds it from the layout resource and hands the root to bind. bind finds the three
 * children by id in the order icon, retry button, label, and throws an exception naming the first
 * one it cannot find.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.business.R;
import com.renvovia.theme.view.ThmPrimaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivIcon;

  public final ThmPrimaryButton tpbRetry;

  public final TextView tvLabel;

  private LayoutNetworkErrorBinding(ConstraintLayout rootView, ImageView ivIcon,
      ThmPrimaryButton tpbRetry, TextView tvLabel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tpbRetry = tpbRetry;
    this.tvLabel = tvLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutNetworkErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNetworkErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true then adds the root by
    // hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNetworkErrorBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tpb_retry;
      // The retry button must be a ThmPrimaryButton; any other view type under tpb_retry throws
      // ClassCastException at this cast, before the null check runs.
      ThmPrimaryButton tpbRetry = (ThmPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (tpbRetry == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutNetworkErrorBinding((ConstraintLayout) rootView, ivIcon, tpbRetry, tvLabel);
    }
    // The message carries the id's package:type/entry name; for example, it ends in id/tv_label
    // when the icon and button were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
