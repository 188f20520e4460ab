/*
 * Wraps the view_login_x_buttons_layout tree, a LinearLayout root holding one TextView exposed as
 * tvChangeLoginType. Both inflate overloads funnel into bind, which fetches that TextView by id
 * and throws, naming the id, when it is not found.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewLoginXButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeLoginType;

  private ViewLoginXButtonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangeLoginType) {
    this.rootView = rootView;
    this.tvChangeLoginType = tvChangeLoginType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginXButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so nothing is attached and the root's own layout attributes
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginXButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_x_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginXButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_change_login_type;
      // The cast assumes the child with this id is a TextView; a different view type there throws
      // ClassCastException instead of the missing-id error.
      TextView tvChangeLoginType = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvChangeLoginType == null) {
        break missingId;
      }

      return new ViewLoginXButtonsLayoutBinding((LinearLayout) rootView, tvChangeLoginType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
