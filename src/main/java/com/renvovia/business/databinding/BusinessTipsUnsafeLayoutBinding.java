/*
 * Gives typed access to a RelativeLayout holding an image and a text view. inflate builds the
 * layout and hands the root to bind, which looks up each required child by id in a fixed order. It
 * either returns a binding holding both children or throws an exception naming the first one it
 * did not find.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BusinessTipsUnsafeLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivTips;

  public final TextView tvTipsContent;

  private BusinessTipsUnsafeLayoutBinding(RelativeLayout rootView, ImageView ivTips,
      TextView tvTipsContent) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BusinessTipsUnsafeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BusinessTipsUnsafeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by hand below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.business_tips_unsafe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BusinessTipsUnsafeLayoutBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each lookup sets id before searching, and a null result leaves the block early; for example,
    // if the image is found but the text view is not, the message names tv_tips_content.
    missingId: {
      id = R.id.iv_tips;
      ImageView ivTips = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTipsContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new BusinessTipsUnsafeLayoutBinding((RelativeLayout) rootView, ivTips, tvTipsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
