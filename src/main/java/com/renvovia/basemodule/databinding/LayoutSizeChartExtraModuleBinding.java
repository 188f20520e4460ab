/*
 * Exposes a LinearLayout root that holds an ImageView and two TextViews from
 * layout_size_chart_extra_module. inflate builds the views, and bind finds iv_picture,
 * tv_sub_title and tv_title in that order, throwing with the name of the first missing id. Only
 * when all three exist does the private constructor run.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LayoutSizeChartExtraModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private LayoutSizeChartExtraModuleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPicture, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSizeChartExtraModuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Breaking out lands on the exception below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Checked last, so if both tv_sub_title and tv_title are absent, only tv_sub_title is named.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after the lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutSizeChartExtraModuleBinding((LinearLayout) rootView, ivPicture, tvSubTitle,
          tvTitle);
    }
    // Builds the message from the resource name of id, for example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSizeChartExtraModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSizeChartExtraModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_size_chart_extra_module, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
